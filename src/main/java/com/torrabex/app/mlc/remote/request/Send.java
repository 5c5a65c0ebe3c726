package com.torrabex.app.mlc.remote.request;

/**
 * 请求基类：action 选定 URLRecord 中的接口地址。
 * Holds no other field and keeps Object.toString: XUtilsHttpUtil builds a GET query from the
 * declared fields of the concrete class through their getters and finds the class by the name
 * that toString gives.
 */
public class Send {

	/** action */
	public int action;

	public Send() {
	}

	public Send(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

}
