package com.torrabex.app.mlc.remote.request;

/**
 * 注销帐号请求。
 */
public class SendUnRegister extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4435;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
