/* Stand-in for the playback SDK (not served by a registry): DisplayUtils, dp conversion. */
package com.baijiayun.playback.util;

import android.content.Context;

public class DisplayUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
