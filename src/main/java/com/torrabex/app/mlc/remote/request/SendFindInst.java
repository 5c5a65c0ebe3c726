/*
 * Request body for action 4103 with count, index, instid and the token LocalStore held when the
 * object was built.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendFindInst extends Send {
	/**
	 * count and index are strings and default to null; callers convert numbers before setting
	 * them.
	 */
	private String count;
	private String index;
	private String instid;
	private String token;

	public SendFindInst() {
		super();
		this.action = 4103;
		this.token = LocalStore.getToken();
	}

	public String getCount() {
		return count;
	}

	public String getIndex() {
		return index;
	}

	public String getInstid() {
		return instid;
	}

	public String getToken() {
		return token;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
