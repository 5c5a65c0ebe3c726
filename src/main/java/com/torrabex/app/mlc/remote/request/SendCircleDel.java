/*
 * Request body for action 4179 with cid and the token taken from LocalStore at construction;
 * setToken overrides that token.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCircleDel extends Send {
	private String cid;
	private String token;
	
	public SendCircleDel() {
		super();
		this.action = 4179;
		token = LocalStore.getToken();
	}
	public String getCid() {
		return cid;
	}
	public String getToken() {
		return token;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
