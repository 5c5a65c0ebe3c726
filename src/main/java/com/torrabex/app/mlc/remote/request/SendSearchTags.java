package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 热门搜索词请求（GET）。
 * The token is read from LocalStore at construction.
 */
public class SendSearchTags extends Send {

	/** token */
	private String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4121;
	}

	public SendSearchTags() {
		this.token = LocalStore.getToken();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
