/* Stand-in for the vendor live-class UI library (not served by a registry): ThemeDataUtil, drawables taken from
 * the current theme. */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ThemeDataUtil {

	/** The theme's window background. */
	public static Drawable getCommonWindowBg(Context context) {
		TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		try {
			return array.getDrawable(0);
		} finally {
			array.recycle();
		}
	}
}
