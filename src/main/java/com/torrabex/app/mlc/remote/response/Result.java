/*
 * Plain holder of a result code, login return code and message.
 */
package com.torrabex.app.mlc.remote.response;

public class Result {
	public int rescode;
	public int loginCode;// 调用登陆接口时的发生登陆返回值
	public String msg;
}
