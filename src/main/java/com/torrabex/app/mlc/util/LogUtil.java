package com.torrabex.app.mlc.util;

import android.util.Log;

/** Logging for the chat code; silent unless Util.IS_DEBUG. */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (Util.IS_DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (Util.IS_DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
