package com.torrabex.app.mlc.remote.request;

/**
 * 个人资料请求（GET）。
 */
public class SendGetPersonalUserInfo extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4102;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
