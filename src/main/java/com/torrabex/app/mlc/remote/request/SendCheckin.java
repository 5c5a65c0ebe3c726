package com.torrabex.app.mlc.remote.request;

/**
 * 签到请求。
 */
public class SendCheckin extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4129;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
