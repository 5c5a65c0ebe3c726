/*
 * Null-tolerant string checks, plus a formatter that turns whole seconds into a clock string for
 * playback durations.
 */
package com.torrabex.app.mlc.util;

/**
 *@ClassName: StringUtils
 *@Description: 字符串操作工具包
 */
public class StringUtils {

	/**判断是否为null或空字符串*/  
	public static boolean isBlank(String str) {  
	    return str == null || str.trim().length() == 0;  
	}
	
	public static String trim(String str){
		if(str == null){
			return "";
		}
		return str.trim();
	}
	/**
	 * Splits whole seconds into h/m/s: 3725 gives 01:02:05, 125 gives 02:05, and -65 gives -
	 * 01:05. The sign comes from v and the digits from its absolute value.
	 */
	public static String formatDurationPB(int v) {
		int abs = Math.abs( v);
		int h = abs / 3600;
		int m = abs % 3600 / 60;
		int s = abs % 3600 % 60;
		String min =  String.format("%02d:%02d", m, s);
		if (h > 0)  min =  String.format("%02d:%02d:%02d", h, m, s);
		return v < 0 ? "- " + min : min;
	}
	/**
	 * Same split, but min = true always shows the hour field, so 125 gives 00:02:05.
	 */
	public static String formatDurationPB(int v, boolean min ) {
		int abs = Math.abs( v);
		int h = abs / 3600;
		int m = abs % 3600 / 60;
		int s = abs % 3600 % 60;
		String str = String.format("%02d:%02d", m, s);
		if (h > 0 || min)  str = String.format("%02d:%02d:%02d", h, m, s);
		return v < 0 ? "- " + str : str;
	}
	
}
