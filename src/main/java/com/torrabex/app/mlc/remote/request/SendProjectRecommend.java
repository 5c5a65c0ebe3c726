/*
 * Paged recommendation request that carries index and count, with action 16512 and the stored
 * token set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * SendProjectRecommend
 * 
 */
public class SendProjectRecommend extends Send {

	/** 密文 */
	private String token;
	private int index;
	private int count;

	{
		this.action = 16512;
		// The token has no setter, so the value read here is the one sent.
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

}
