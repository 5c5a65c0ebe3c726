/* Stand-in for the VOD player SDK (not served by a registry): VideoPlayerUtils, the screen width. */
package com.baijiayun.videoplayer.util;

import android.content.Context;

public class VideoPlayerUtils {

	public static int getScreenWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
