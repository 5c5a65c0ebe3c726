/*
 * Paged request for the user's tests, filtered by finishstatus, with action 4424 and the stored
 * token set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 
 * 我的测试
 */
public class SendMyTest extends Send {

	private String token;
	private int index;
	/**
	 * Starts at 100, so a request built without setCount still carries a count of 100.
	 */
	private int count = 100;
	/**
	 * Stays 0 unless setFinishstatus is called.
	 */
	private int finishstatus;

	{
		this.action = 4424;
		this.token = LocalStore.getToken();
	}

	public int getCount() {
		return count;
	}

	public int getFinishstatus() {
		return finishstatus;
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

	public void setFinishstatus(int finishstatus) {
		this.finishstatus = finishstatus;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
