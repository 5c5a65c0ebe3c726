/*
 * Resolves string resources through MyApplication's context, with an overload that fills in format
 * arguments.
 */
package com.torrabex.app.mlc.util;

import com.iglobalview.app.mlc.MyApplication;

public class AppString {

    public static String getStr(int resId) {
        return MyApplication.getContext().getString(resId);
    }

    public static String getStr(int resId, Object... formatArgs) {
        return MyApplication.getContext().getString(resId, formatArgs);
    }
}
