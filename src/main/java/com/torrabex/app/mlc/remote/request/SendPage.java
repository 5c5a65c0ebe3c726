/*
 * General paged request: the action code, index and count come from the caller, and the token is
 * taken from LocalStore.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 
 * 带分页参数的通用请求
 */
public class SendPage extends Send {

	/** token */
	private String token;

	/** index */
	private int index;

	/** count */
	private int count;

	/**
	 * Calls the no-argument Send constructor, then overwrites action with the argument. The token
	 * is read once here and has no setter.
	 */
	public SendPage(int action,int index,int count) {
		super();
		this.action = action;
		this.index = index;
		this.count = count;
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
