/*
 * Paged request for items related to a project, keyed by an int projectid, with action 16514 and
 * the stored token set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 项目的相关的
 * 
 */
public class SendProjectRel extends Send {

	/** 密文 */
	private String token;

	private int index;

	/** 项目id */
	private int projectid;

	/** count */
	private int count;

	{
		this.action = 16514;
		// The token is captured once here; index, count and projectid default to 0 until set.
		this.token = LocalStore.getToken();
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public int getProjectid() {
		return projectid;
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

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
