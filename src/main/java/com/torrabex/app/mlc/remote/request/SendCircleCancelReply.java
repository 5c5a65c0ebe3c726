/*
 * Request body for action 4185 with cid and rid, plus the token LocalStore held when the object
 * was created; setToken replaces it.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCircleCancelReply extends Send {
	private String cid;
	private String rid;
	private String token;

	public SendCircleCancelReply() {
		super();
		this.action = 4185;
		this.token = LocalStore.getToken();
	}

	public String getCid() {
		return cid;
	}

	public String getRid() {
		return rid;
	}

	public String getToken() {
		return token;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
