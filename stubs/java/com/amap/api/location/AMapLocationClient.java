/* Stand-in for the AMap location SDK (not served by a registry): AMapLocationClient, only the members this app
 * calls. There is no location source here: after start, each interval delivers a result with
 * ERROR_CODE_NO_FIX on the main thread, until stopped (once for a single-fix option). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			AMapLocation location = new AMapLocation(AMapLocation.ERROR_CODE_NO_FIX, "no location source", "");
			for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
				l.onLocationChanged(location);
			}
			if (option.isOnceLocation()) {
				started = false;
			} else if (started) {
				handler.postDelayed(this, option.getInterval());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void startLocation() {
		if (started) {
			return;
		}
		started = true;
		handler.post(tick);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public void onDestroy() {
		stopLocation();
		listeners.clear();
	}
}
