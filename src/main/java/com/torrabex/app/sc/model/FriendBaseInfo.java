/*
 * Request object with action code 0x2005 that carries a token and one zttid as a string.
 */
package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

public class FriendBaseInfo extends Send {

	private String zttid;
	private String token;

	public FriendBaseInfo() {
		action = 0X2005;
	}

	public String getToken() {
		return token;
	}

	public String getZttid() {
		return zttid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setZttid(String zttid) {
		this.zttid = zttid;
	}
}
