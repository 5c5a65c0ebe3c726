/*
 * Request for a topic's course list, sending a string projectid with the stored token, with action
 * 4136 set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 专题详情 子专题列表
 * 
 */
public class SendProjectCourseList extends Send {

	/** token */
	private String token;

	/** 专题id */
	private String projectid;

	{
		this.action = 4136;
		// The token is read from LocalStore only here; setToken replaces it.
		this.token = LocalStore.getToken();
	}

	public String getProjectid() {
		return projectid;
	}

	public String getToken() {
		return token;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
