/*
 * Holds the integer status codes that server responses are compared against: 10000 marks success,
 * and the others are error codes named only by their number.
 */
package com.torrabex.app.mlc.util;

/**
 * 关于返回刷的参数
 * 
 */
public class ResponseUtil {
	// 执行成功
	public static final int HTTP_SUCCESS = 10000;
	// 执行失败
	public static final int HTTP_ERROR = 4369;
	public static final int HTTP_ERROR_10003 = 10003;

	public static final int HTTP_ERROR_20002 = 20002;
	public static final int HTTP_ERROR_20003 = 20003;
	public static final int HTTP_ERROR_20300 = 20300;
	public static final int HTTP_ERROR_50003 = 50003;
	public static final int HTTP_ERROR_30030 = 30030;
	public static final int HTTP_ERROR_90009 = 90009;
	public static final int HTTP_ERROR_80008 = 80008;
}
