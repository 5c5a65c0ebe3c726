package com.torrabex.app.mlc.bjl.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sizes chat pictures: fits a width/height pair between a smallest and a largest side, and asks
 * the picture's cloud storage for a scaled copy instead of the full file.
 */
public class BjlAliCloudImageUtil {

    /**
     * Changes wh (width, height) in place, keeping its ratio where it can: the longer side is at
     * most maxPx and the shorter side at least minPx (the longer then capped at maxPx again).
     */
    public static void calculateImageSize(int[] wh, int maxPx, int minPx) {
        if (wh == null || wh.length < 2) {
            return;
        }
        float w = wh[0];
        float h = wh[1];
        if (w <= 0 || h <= 0) {
            wh[0] = minPx;
            wh[1] = minPx;
            return;
        }
        float longer = Math.max(w, h);
        if (longer > maxPx) {
            float scale = maxPx / longer;
            w *= scale;
            h *= scale;
        }
        float shorter = Math.min(w, h);
        if (shorter < minPx) {
            float scale = minPx / shorter;
            w = Math.min(w * scale, maxPx);
            h = Math.min(h * scale, maxPx);
        }
        wh[0] = Math.round(w);
        wh[1] = Math.round(h);
    }

    /**
     * The URL of the picture scaled and cut to a square of dp (in pixels of this screen), or the
     * URL itself when it is not a web address.
     */
    public static String getRectScaledUrl(Context context, String url, int dp) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        int px = BjlDisplayUtils.dip2px(context, dp);
        String process = "x-oss-process=image/resize,m_fill,w_" + px + ",h_" + px;
        return url + (url.contains("?") ? "&" : "?") + process;
    }
}
