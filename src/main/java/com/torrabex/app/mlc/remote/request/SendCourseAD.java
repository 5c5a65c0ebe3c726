/*
 * Request body for action 16448 with mainid and a construction-time token from LocalStore.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCourseAD extends Send {

	/**
	 * Both fields are public, so direct writes bypass the setters.
	 */
	public String mainid;
	public String token;
	
	public SendCourseAD() {
		super();
		this.action = 16448;
		this.token = LocalStore.getToken();
	}

	public String getMainid() {
		return mainid;
	}

	public String getToken() {
		return token;
	}

	public void setMainid(String mainid) {
		this.mainid = mainid;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
