/*
 * Request object that carries a token and sets the inherited action code to 0x2000.
 */
package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

public class DeptGroup extends Send {
	
	private String token;
	
	public DeptGroup() {
		action = 0x2000;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
