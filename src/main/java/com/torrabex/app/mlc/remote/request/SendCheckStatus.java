package com.torrabex.app.mlc.remote.request;

/**
 * 签到状态请求。
 */
public class SendCheckStatus extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4128;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
