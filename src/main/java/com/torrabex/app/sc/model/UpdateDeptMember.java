/*
 * Request object with action code 0x2008 that carries a token, a department, an index and a
 * maxvertime string. It has DeptMember's fields plus maxvertime, but here the token starts null.
 */
package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

public class UpdateDeptMember extends Send {
	
	private String token;
	private String dept;
	private String index;
	private String maxvertime;
	
	public UpdateDeptMember() {
		action = 0x2008;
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

	public String getMaxvertime() {
		return maxvertime;
	}

	public void setMaxvertime(String maxvertime) {
		this.maxvertime = maxvertime;
	}
	
}
