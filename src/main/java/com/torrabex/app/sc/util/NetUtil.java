package com.torrabex.app.sc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;

	/** 0 without a connected network, 1 on wifi, 2 on any other network. */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return NETWORN_NONE;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NETWORN_NONE;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORN_WIFI
				: NETWORN_MOBILE;
	}

	public static boolean hasNetwork(Context context) {
		return getNetworkState(context) != NETWORN_NONE;
	}
}
