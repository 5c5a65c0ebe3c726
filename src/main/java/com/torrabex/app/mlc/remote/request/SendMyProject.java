/*
 * Paged request for the user's projects: the caller sets index, count and zttid, while action 4137
 * and the stored token are set when the object is built.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * token :密文 index：当前页 count：每页大小 公共
 * 
 */
public class SendMyProject extends Send {

	/** 密文 */
	private String token;
	/**
	 * 每页大小 公共
	 */
	private int count;
	/** index：当前页 */
	private int index;
	/** zttid */
	private int zttid;

	{
		this.action = 4137;
		// The token is captured here once; setToken replaces it later if needed.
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

	public int getZttid() {
		return zttid;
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

	public void setZttid(int zttid) {
		// Stored as given; it stays 0 if never set.
		this.zttid = zttid;
	}
}
