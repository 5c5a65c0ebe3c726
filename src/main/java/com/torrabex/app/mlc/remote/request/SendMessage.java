/*
 * Request for the message list whose token comes from the caller instead of LocalStore.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 获取消息列表。
 * 
 */
public class SendMessage extends Send {

	private String token;

	public SendMessage(String token) {
		super();
		// Set after super() returns, so this value replaces whatever Send assigned.
		this.action = 21249;
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
