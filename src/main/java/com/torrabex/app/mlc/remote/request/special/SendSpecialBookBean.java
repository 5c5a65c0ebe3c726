/*
 * Booking request payload carrying a status and class id from the caller, plus the token that
 * LocalStore returns during construction.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

public class SendSpecialBookBean extends Send {
	
	/**
	 * The argument order is action, status, classid; all three are ints, so swapping two still
	 * compiles with no warning.
	 */
	public SendSpecialBookBean(int action ,int status,int classid) {
		super(action);
		this.status=status;
		this.classid=classid;
		this.token = LocalStore.getToken();
	}
	
    private int status ;//预约状态
    private String token ;
    
    private int classid ;
	
	public int getClassid() {
		return classid;
	}

	public int getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

    

}
