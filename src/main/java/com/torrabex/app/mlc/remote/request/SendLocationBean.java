/*
 * Request for the local city, sending an area code and the stored token.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 获取当地市
 * 
 */
public class SendLocationBean extends Send {
	/** 密文 */
	private String token;
	/** 地区编号 */
	private String adcode;

	/**
	 * Passes action to the Send constructor, keeps adcode as given (null included) and reads the
	 * token from LocalStore.
	 */
	public SendLocationBean(int action,String adcode) {
		super(action);
		this.adcode = adcode;
		token = LocalStore.getToken();
	}

	public String getAdcode() {
		return adcode;
	}

	public String getToken() {
		return token;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
