package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * Request of the user's group chats (GET /sc/qun/list).
 */
public class FriendQunInfo extends Send {

	private String token;

	public FriendQunInfo() {
		action = 0x2006;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
