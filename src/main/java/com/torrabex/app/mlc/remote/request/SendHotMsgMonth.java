/*
 * Request for a month's list: the caller sets year and month, while action 16387 and the token
 * from LocalStore are filled in at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 月获取dts列表
 * 
 */
public class SendHotMsgMonth extends Send {

	/** YEAR 年份 */
	public int year;

	/** MONTH 月份 */
	public int month;

	/** 密文 */
	public String token;

	{
		this.action = 16387;
		// The token is read once when the object is built; setToken replaces that captured value.
		this.token = LocalStore.getToken();
	}

	public int getMonth() {
		return month;
	}

	public String getToken() {
		return token;
	}

	public int getYear() {
		return year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setYear(int year) {
		this.year = year;
	}

}
