/*
 * Paged request for the user's courses within a topic: the caller sets index, count and zttid,
 * while action 21504 and the stored token are set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * token :密文 index : zttid : 专题id count
 * 
 */
public class SendMyCourse extends Send {

	/** 密文 */
	private String token;

	/** index */
	private int index;

	/** 专题id */
	private int zttid;

	/** count */
	private int count;

	{
		this.action = 21504;
		// The token is captured once here; setToken overrides it.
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
		// Keeps the topic id as given; ints default to 0 if never set.
		this.zttid = zttid;
	}
}
