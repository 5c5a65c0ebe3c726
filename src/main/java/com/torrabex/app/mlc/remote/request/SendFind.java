package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 发现页机构与课程请求（GET）。
 * The token is read from LocalStore at construction.
 */
public class SendFind extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4101;
	}

	public SendFind() {
		this.token = LocalStore.getToken();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
