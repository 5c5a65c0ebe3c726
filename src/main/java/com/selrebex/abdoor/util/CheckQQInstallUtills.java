package com.selrebex.abdoor.util;

import android.content.Context;

/**
 * Whether a QQ client that opens mqqwpa:// chat links is installed.
 */
public class CheckQQInstallUtills {

	private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim"};

	public static boolean isQQAvilible(Context context) {
		for (String pkg : QQ_PACKAGES) {
			if (SystemUtil.isAppInstalled2(context, pkg)) {
				return true;
			}
		}
		return false;
	}
}
