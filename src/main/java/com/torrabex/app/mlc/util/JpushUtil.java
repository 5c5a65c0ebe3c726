package com.torrabex.app.mlc.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Push set-up, run again when the user turns push back on in the settings. */
public class JpushUtil {

	public static void initJpushZttConf(Context context) {
		JPushInterface.init(context.getApplicationContext());
	}
}
