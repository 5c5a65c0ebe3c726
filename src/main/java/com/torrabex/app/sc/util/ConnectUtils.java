package com.torrabex.app.sc.util;

import android.content.Context;

public class ConnectUtils {
	/** True while a network connection is up. */
	public static boolean IsConnection(Context context) {
		return NetUtil.hasNetwork(context);
	}
}
