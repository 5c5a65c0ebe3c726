/*
 * Request body for action 4165 with discussid and the token copied from LocalStore when the object
 * is created; setToken replaces it.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendDiscussPraise extends Send {
	
	private String discussid;
	private String token;

	public SendDiscussPraise() {
		super();
		this.action = 4165;
		this.token = LocalStore.getToken();
	}

	public String getDiscussid() {
		return discussid;
	}

	public String getToken() {
		return token;
	}

	public void setDiscussid(String discussid) {
		this.discussid = discussid;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
