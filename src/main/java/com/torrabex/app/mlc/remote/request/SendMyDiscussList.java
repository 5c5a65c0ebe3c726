/*
 * Paged request for the user's discussions, carrying index and count, with action 16464 and the
 * stored token set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 我的讨论
 * 
 */
public class SendMyDiscussList extends Send {

	/** token */
	private String token;

	/** index */
	private int index;

	/** count */
	private int count;

	{
		this.action = 16464;
		// Read once from LocalStore; index and count stay 0 unless set.
		this.token = LocalStore.getToken();
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
