/*
 * Request object with action code 0x2001 that carries a token, a department and an index string.
 */
package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

public class DeptMember extends Send {
	
	/**
	 * Starts as an empty string rather than null, unlike the other fields.
	 */
	private String token = "";
	private String dept;
	private String index;
	
	public DeptMember() {
		action = 0x2001;
	}
	

	public String getDept() {
		return dept;
	}



	public String getIndex() {
		return index;
	}



	public String getToken() {
		return token;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
