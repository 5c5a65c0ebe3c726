/*
 * Request for the users related to a topic, keyed by type and msgkey; action 16385 and the stored
 * token are set at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 话题相关用户的获取dts
 * 
 */
public class SendHotMsgRelUser extends Send {

	/** 类型 */
	private int type;

	/** msgkey值 */
	private String msgkey;

	/** 密文 */
	private String token;

	{
		this.action = 16385;
		// The token is read from LocalStore only here; setToken overrides it.
		this.token = LocalStore.getToken();
	}

	public String getMsgkey() {
		return msgkey;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setMsgkey(String msgkey) {
		this.msgkey = msgkey;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

}
