package com.torrabex.app.mlc.remote.request;

/**
 * 支付价格列表请求。
 */
public class SendPayOrder extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4132;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
