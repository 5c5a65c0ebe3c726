/*
 * Integer codes for cache modes. Only short, mid and long produce a max-age in
 * EasyCacheInterceptor.
 */
package com.teltevik.cache;

public class EasyCacheType {
    public static final int CACHE_TYPE_NO_SETTING = -1;
    public static final int CACHE_TYPE_DEFAULT = 0;
    public static final int CACHE_TYPE_SHORT = 1;
    public static final int CACHE_TYPE_MID = 2;
    public static final int CACHE_TYPE_LONG = 3;
}
