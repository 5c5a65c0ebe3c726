/*
 * Request payload holding a class id and a token, both supplied by the caller, with the action
 * code forwarded to Send; nothing is read from LocalStore.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;

public class SendNoticeBean extends Send {
	
	public SendNoticeBean(int action, int classId, String token) {
		super(action);
		this.classId = classId;
		this.token = token;
		
	}
	
	private int  classId ;
    private String  token ;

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
