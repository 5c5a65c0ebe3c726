/*
 * Request body for action 4163 holding mail and isEncry, with no token: the constructor sets only
 * the action.
 */
package com.torrabex.app.mlc.remote.request;

public class SendForgetMail extends Send{
	private String mail;
	
	//Is Encry ========================================================================================
	private String isEncry;
	//Is Encry ========================================================================================

	public SendForgetMail() {
		super();
		action =  4163;
	}
	public String getMail() {
		return mail;
	}
	

	//Is Encry ========================================================================================	
	public String getIsEncry() {
		return isEncry;
	}
	
	//Is Encry ========================================================================================
	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}
	//Is Encry ========================================================================================
	
	public void setMail(String mail) {
		this.mail = mail;
	}
	
	
}
