/*
 * Request body for action 4169 with an index string and the token taken from LocalStore at
 * construction; index stays null until set.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCircleFeeds extends Send {
	private String index;
	private String token;

	public SendCircleFeeds() {
		super();
		this.action = 4169;
		this.token = LocalStore.getToken();
	}

	public String getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
