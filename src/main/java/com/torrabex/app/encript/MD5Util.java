package com.torrabex.app.encript;

import com.torrabex.app.mlc.util.Util;

/** MD5 of a string as 32 lower-case hex digits (used for cache file names). */
public class MD5Util {

	public static String getMD5Str(String str) {
		return Util.md5(str);
	}
}
