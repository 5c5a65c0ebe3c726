/*
 * Requests the user's own labels with action 16432, and its only payload is the stored token.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 自己标签
 * 
 */
public class SendLabelMy extends Send {

	/** 密文 */
	public String token;

	{
		this.action = 16432;
		this.token = LocalStore.getToken();
	}

	public String getToken() {
		return token;
	}

	/**
	 * Takes no argument: it re-reads the token from LocalStore.
	 */
	public void setToken() {
		this.token = LocalStore.getToken();
	}

}
