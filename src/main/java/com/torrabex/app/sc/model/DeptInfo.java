/*
 * Request object with action code 0x2002 that carries a token and a comma-separated zttid string,
 * set directly or built from a list.
 */
package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

import java.util.List;

public class DeptInfo extends Send {
	
	private String zttids;
	private String token;
	
	public DeptInfo() {
		action = 0x2002;
	}

	public String getToken() {
		return token;
	}
	
	public String getZttids() {
		return zttids;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setZttids(String zttids) {
		this.zttids = zttids;
	}
	
	/**
	 * Joins with commas and drops the trailing one, e.g. ["7","9"] gives "7,9"; an empty list
	 * gives "", and a null list throws NullPointerException.
	 */
	public void setZttids(List<String> zttidlist) {
		StringBuffer buffer = new StringBuffer();
		
		for (String string : zttidlist) {
			buffer.append(string).append(",");
		}
		if(buffer.length()!=0){
			buffer.deleteCharAt(buffer.length()-1);
			this.zttids = buffer.toString();
		}else{
			this.zttids = "";
		}
	}
}
