package com.torrabex.app.mlc.remote.request;

/**
 * 圈子消息提醒请求。
 */
public class SendCircleNotice extends Send {

	/** token */
	private String token;

	/** index */
	private String index;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4180;
	}

	public String getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
