/*
 * Request body for action 4162 with code, mobile, newpwd, newpwdUC and isEncry. No token is read
 * in the constructor, so every field stays null until set.
 */
package com.torrabex.app.mlc.remote.request;

public class SendForgetByPhone extends Send{
	
	private String code;
	private String mobile;
	/**
	 * newpwd and newpwdUC are separate fields; setting one does not change the other, so each has
	 * to be set on its own.
	 */
	private String newpwd;
	//Is Encry ========================================================================================
	private String newpwdUC;
	/**
	 * isEncry holds text rather than a boolean and is stored as given.
	 */
	private String isEncry;
	//Is Encry ========================================================================================
		
	public SendForgetByPhone() {
		// The explicit super() runs Send's constructor before the action is assigned, so 4162 is
		// the value kept.
		super();
		this.action = 4162;
	}
	
	public String getCode() {
		return code;
	}
	
	//Is Encry ========================================================================================
	public String getIsEncry() {
		return isEncry;
	}
	//Is Encry ========================================================================================
	
	public String getMobile() {
		return mobile;
	}
	public String getNewpwd() {
		return newpwd;
	}
	
	//Is Encry ========================================================================================
	public String getNewpwdUC() {
		return newpwdUC;
	}
	//Is Encry ========================================================================================
	
	public void setCode(String code) {
		this.code = code;
	}
	
	//Is Encry ========================================================================================
	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}
	//Is Encry ========================================================================================

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}
	
	//Is Encry ========================================================================================
	public void setNewpwdUC(String newpwdUC) {
		this.newpwdUC = newpwdUC;
	}
	//Is Encry ========================================================================================
	
	
}
