/*
 * Detail request payload for one topic. It pairs the constructor's class id with the token
 * LocalStore returns at that moment and forwards the action code to Send.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

public class SendSpecialDetailBean extends Send {
	public SendSpecialDetailBean(int action, int classId) {
		super(action);
		this.classId = classId;
		this.token = LocalStore.getToken();

	}

	private int classId;// 专题ID
	private String token;// 用户会话标识

	public int getClassId() {
		return classId;
	}

	public String getToken() {
		return token;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
