package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * Request of recommended friends (POST /sc/addr/recommend); with action 0x2004 and a key it is the
 * friend search (POST /sc/addr/find).
 */
public class BaseFriendInfo extends Send {

	private String token;
	private String index;
	private String key;

	public BaseFriendInfo() {
		action = 0x2003;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
