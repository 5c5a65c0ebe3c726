/*
 * Request for a related list keyed by type and msgkey; action 16384 and the token from LocalStore
 * are set when the object is built.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 
 * 获取dts列表(相关)
 * 
 */
public class SendHotMsgRel extends Send {

	/** 类型 */
	private int type;

	/** msgkey值 */
	private String msgkey;

	/** 密文 */
	private String token;

	{
		this.action = 16384;
		// The token is captured here once; any later change in LocalStore needs setToken.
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
