/* Stand-in for the CC video SDK (not served by a registry): HttpUtil, the log level switch this app sets. */
package com.bokecc.sdk.mobile.live.util;

public class HttpUtil {

	public enum HttpLogLevel {
		NONE, GENERAL, DETAIL
	}

	public static HttpLogLevel LOG_LEVEL = HttpLogLevel.NONE;
}
