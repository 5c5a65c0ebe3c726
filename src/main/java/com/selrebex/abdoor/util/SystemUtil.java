package com.selrebex.abdoor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.UUID;

/**
 * Process-wide helper of the panel. The host sets the Application once in its onCreate
 * (every process runs it, the web process too), before the panel's first use: SPUtil and the
 * server parameters read it from here.
 */
public class SystemUtil {

	/** Name suffix of the process that the panel's web activities run in (see the manifest). */
	public static final String WEBVIEW_PROCESS_SUFFIX = ":abdoor_web";

	/** Browser toolbar style used when a product gives none of B01..B04. */
	public static String headStyle = "B03";

	private static final long DOUBLE_CLICK_TIME = 800;
	private static final long DOUBLE_CLICK_TIME_5000 = 5000;
	private static long lastClickTime = 0;
	private static long lastClickTime5000 = 0;

	private static volatile SystemUtil instance = null;

	private Application application;
	/** Activities of this process between onStart and onStop. */
	private int startedActivities = 0;

	private SystemUtil() {
	}

	public static SystemUtil getInstance() {
		if (instance == null) {
			synchronized (SystemUtil.class) {
				if (instance == null) {
					instance = new SystemUtil();
				}
			}
		}
		return instance;
	}

	public void setApplication(Application application) {
		if (this.application == application) {
			return;
		}
		this.application = application;
		startedActivities = 0;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				startedActivities++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (startedActivities > 0) {
					startedActivities--;
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * The device serial number sent as "sn": made once and kept in the panel's system preferences,
	 * so it stays the same across starts.
	 */
	public synchronized String getUuid() {
		String uuid = SPUtil.getValue("ABDoorSystemSP", "uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			SPUtil.putValue("ABDoorSystemSP", "uuid", uuid);
		}
		return uuid;
	}

	/** The device id sent as "deviceAppId": the system's Android id, else the serial number. */
	public String getDeviceID() {
		String id = null;
		try {
			id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(id) ? getUuid() : id;
	}

	/**
	 * True while an activity of the app is started: one of this process, or another process of the
	 * app (the web process) in the foreground.
	 */
	public boolean isAppOnForeground() {
		if (startedActivities > 0) {
			return true;
		}
		if (application == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = getRunningProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = application.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid != Process.myPid() && info.processName != null
					&& info.processName.startsWith(packageName)
					&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/** Ends the web process, and with it every web page of the panel; the calling process stays. */
	public void killWebViewProcess() {
		if (application == null) {
			return;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = getRunningProcesses();
		if (processes == null) {
			return;
		}
		String webProcess = application.getPackageName() + WEBVIEW_PROCESS_SUFFIX;
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (webProcess.equals(info.processName) && info.pid != Process.myPid()) {
				Process.killProcess(info.pid);
			}
		}
	}

	private List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
		try {
			ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
			return am == null ? null : am.getRunningAppProcesses();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Lets the view take every touch in its area, so that taps on it never reach the host's
	 * views below it.
	 */
	public void clearOnTouch(View view) {
		if (view == null) {
			return;
		}
		view.setClickable(true);
	}

	/** True when called again within a short time of the last accepted call (repeated tap). */
	public static synchronized boolean isDoubleClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < DOUBLE_CLICK_TIME && now >= lastClickTime) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** As isDoubleClick, with a five-second window (ID-card scan requests). */
	public static synchronized boolean isDoubleClick5000() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime5000 < DOUBLE_CLICK_TIME_5000 && now >= lastClickTime5000) {
			return true;
		}
		lastClickTime5000 = now;
		return false;
	}

	public static boolean isAppInstalled2(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Pressed look of a tile. A tile with a colour and no image gets that colour, darker while
	 * pressed; any other tile (image background, or none) is dimmed by an overlay while pressed.
	 */
	public static void setSelectBg(Context context, View view, String imgUrl, String bgRgb) {
		if (view == null) {
			return;
		}
		Integer color = parseColor(bgRgb);
		if (TextUtils.isEmpty(imgUrl) && color != null) {
			view.setBackground(pressedList(color));
		} else {
			setPressedOverlay(view);
		}
	}

	/** Background of the given colour, darker while pressed. */
	public static void setSelectBg(Context context, View view, String color) {
		Integer c = parseColor(color);
		if (view == null || c == null) {
			return;
		}
		view.setBackground(pressedList(c));
	}

	/**
	 * Right-page tile: its background image, else its colour, else the slot's default colour,
	 * with a pressed look that follows that source.
	 */
	public static void setRightSelectBg(Context context, View view, String bgImageUrl, String bgRgb, String defaultColor) {
		if (view == null) {
			return;
		}
		if (!TextUtils.isEmpty(bgImageUrl)) {
			setPressedOverlay(view);
			return;
		}
		Integer color = parseColor(bgRgb);
		if (color == null) {
			color = parseColor(defaultColor);
		}
		if (color != null) {
			view.setBackground(pressedList(color));
		} else {
			setPressedOverlay(view);
		}
	}

	private static Integer parseColor(String color) {
		if (TextUtils.isEmpty(color)) {
			return null;
		}
		try {
			return Color.parseColor(color.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static StateListDrawable pressedList(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = hsv[2] * 0.85f;
		int pressed = Color.HSVToColor(Color.alpha(color), hsv);
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
		drawable.addState(new int[]{}, new ColorDrawable(color));
		return drawable;
	}

	private static void setPressedOverlay(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StateListDrawable overlay = new StateListDrawable();
			overlay.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x33000000));
			overlay.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
			view.setForeground(overlay);
		}
	}
}
