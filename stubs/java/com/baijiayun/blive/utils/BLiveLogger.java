/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveLogger. */
package com.baijiayun.blive.utils;

import android.util.Log;

public class BLiveLogger {
	private static final String TAG = "BLive";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
