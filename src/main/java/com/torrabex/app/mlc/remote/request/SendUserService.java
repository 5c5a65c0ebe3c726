package com.torrabex.app.mlc.remote.request;

/**
 * 用户服务状态请求。
 */
public class SendUserService extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4160;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
