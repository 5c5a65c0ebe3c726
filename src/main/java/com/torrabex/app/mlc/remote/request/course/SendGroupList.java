package com.torrabex.app.mlc.remote.request.course;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 集团课程分组列表请求；action 由调用者给出（21761）。
 */
public class SendGroupList extends Send {

	/** token */
	private String token;

	public SendGroupList(int action) {
		super(action);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
