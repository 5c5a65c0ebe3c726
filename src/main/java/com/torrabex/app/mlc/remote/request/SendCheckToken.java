/*
 * Request body for action 4434 with imei, username, tokenUC, isEncry and a HandsetInfo. Unlike
 * most request bodies here, the constructor reads no token from LocalStore, so each field stays
 * null until its setter runs.
 */
package com.torrabex.app.mlc.remote.request;

public class SendCheckToken extends Send {

	private String imei;
	//Is Encry ========================================================================================
	private String username;
	private String tokenUC;
	
	/**
	 * isEncry is kept as text, not a boolean; whatever string the caller sets is stored unchanged.
	 */
	private String isEncry;
	//Is Encry ========================================================================================
	
	private HandsetInfo mobileinfo;

	/**
	 * Send's constructor runs first implicitly, so the action assigned here is the one the object
	 * keeps.
	 */
	public SendCheckToken() {
		action =  4434;
	}

	public String getImei() {
		return imei;
	}
	
	//Is Encry ========================================================================================
	public String getIsEncry() {
		return isEncry;
	}
	//Is Encry ========================================================================================

	public HandsetInfo getMobileinfo() {
		// Returns the same HandsetInfo instance given to setMobileinfo, so later changes to that
		// object show here.
		return mobileinfo;
	}

	//Is Encry ========================================================================================
	public String getTokenUC() {
		return tokenUC;
	}

	public String getUsername() {
		return username;
	}
	//Is Encry ========================================================================================

	public void setImei(String imei) {
		this.imei = imei;
	}
	
	//Is Encry ========================================================================================
	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}
	//Is Encry ========================================================================================

	public void setMobileinfo(HandsetInfo mobileinfo) {
		this.mobileinfo = mobileinfo;
	}
	
	//Is Encry ========================================================================================
	public void setTokenUC(String tokenUC) {
		this.tokenUC = tokenUC;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	//Is Encry ========================================================================================
}
