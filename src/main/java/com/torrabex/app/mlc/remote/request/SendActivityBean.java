package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 活动弹窗请求（GET）；action 由调用者给出（28673/28675/28676）。
 */
public class SendActivityBean extends Send {

	/** token */
	private String token;

	public SendActivityBean(int action, String token) {
		super(action);
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
