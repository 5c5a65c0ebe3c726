/*
 * Plain holder for a result code, a message code and a body, all strings that default to empty; it
 * has no parsing logic of its own, so callers fill it through the setters.
 */
package com.selrebex.abdoor.dto;

public class ResultBean {
	private String resultCode = "";
	private String messageCode = "";
	private String body = "";


	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
