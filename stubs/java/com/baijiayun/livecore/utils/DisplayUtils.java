/* Stand-in for the live-class core SDK (not served by a registry): DisplayUtils, screen size and dp conversion. */
package com.baijiayun.livecore.utils;

import android.content.Context;

public class DisplayUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenHeightPixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
