package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 考试详情请求。
 */
public class SendTestBean extends Send {

	/** token */
	private String token;

	/** testId */
	private String testId;

	public SendTestBean(int action, String token, String testId) {
		super(action);
		this.token = token;
		this.testId = testId;
	}

	public String getTestId() {
		return testId;
	}

	public String getToken() {
		return token;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
