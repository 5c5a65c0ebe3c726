/*
 * Request body with cid and the construction-time token from LocalStore; the constructor picks the
 * action from praise.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCirclePraise extends Send {

	// 加赞和取消赞：0 加赞，其他取消赞
	private String cid;
	private String token;

	public SendCirclePraise(int praise) {
		super();
		// praise 0 selects 4178; any other value, such as 1 or -1, selects 4184.
		if (praise == 0) {
			this.action = 4178;
		} else {
			this.action = 4184;
		}
		this.token = LocalStore.getToken();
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
