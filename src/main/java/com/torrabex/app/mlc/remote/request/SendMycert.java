package com.torrabex.app.mlc.remote.request;

/**
 * 我的证书请求（GET）。
 */
public class SendMycert extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4134;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
