/*
 * Cache lifetimes in seconds: 30 seconds, one hour and six hours.
 */
package com.teltevik.cache;

public class EasyCacheTime {
    public static final int CACHE_TIME_SHORT = 30;
    public static final int CACHE_TIME_MID = 60*60;
    public static final int CACHE_TIME_LONG = 6*60*60;
}
