package com.torrabex.app.mlc.bjl.util;

import android.content.Context;

/**
 * dp to pixel conversion for the live-room views.
 */
public class BjlDisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
