/*
 * Storage path constants: the external storage root with a trailing slash, and a cache folder for
 * each of the short, mid and long types, suffixed with the type number.
 */
package com.teltevik.cache;

import android.os.Environment;

public class EasyCacheDir {
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath()+"/";
    public static final String CACHE_SHORT_DIR = "/cache/http.cache."+EasyCacheType.CACHE_TYPE_SHORT;
    public static final String CACHE_MID_DIR = "/cache/http.cache."+EasyCacheType.CACHE_TYPE_MID;
    public static final String CACHE_LONG_DIR = "/cache/http.cache."+EasyCacheType.CACHE_TYPE_LONG;
}
