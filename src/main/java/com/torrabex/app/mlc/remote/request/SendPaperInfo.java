/*
 * Daily practice request that sends a paper id with the stored token, with action 16416 set on
 * construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 每日一练
 * 
 */
public class SendPaperInfo extends Send {

	/** 密文 */
	private String token;
	/** 每日一练的id */
	private String paperid;

	{
		this.action = 16416;
		// The token is captured once here; setToken overrides it.
		this.token = LocalStore.getToken();
	}

	public String getPaperid() {
		return paperid;
	}

	public String getToken() {
		return token;
	}

	public void setPaperid(String paperid) {
		this.paperid = paperid;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
