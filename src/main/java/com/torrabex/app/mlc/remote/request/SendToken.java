package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 只带 token 的请求；action 由调用者给出。
 * The token is read from LocalStore at construction.
 */
public class SendToken extends Send {

	/** token */
	private String token;

	public SendToken(int action) {
		super(action);
		this.token = LocalStore.getToken();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
