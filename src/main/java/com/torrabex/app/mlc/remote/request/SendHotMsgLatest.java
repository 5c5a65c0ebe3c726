package com.torrabex.app.mlc.remote.request;

/**
 * 最新热点消息请求（GET）。
 */
public class SendHotMsgLatest extends Send {

	/** token */
	public String token;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 16386;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
