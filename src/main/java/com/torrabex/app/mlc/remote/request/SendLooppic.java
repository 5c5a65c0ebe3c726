/*
 * Request for the home carousel whose token comes from the caller, not LocalStore.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 获取首页的轮播图。
 * 
 */
public class SendLooppic extends Send {

	private String token;

	public SendLooppic(String token) {
		super();
		// Sets action after super(), in the constructor rather than in an initializer.
		this.action = 4133;
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
