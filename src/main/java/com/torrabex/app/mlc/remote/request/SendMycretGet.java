/*
 * Request for the user's certificate for one project, sending projectid and the stored token with
 * action 4135.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 我的证书
 * 
 */
public class SendMycretGet extends Send {

	/** 密文 */
	private String token;
	/** 项目id */
	private String projectid;

	{
		this.action = 4135;
		// The token is read once at construction; setToken overrides it.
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
