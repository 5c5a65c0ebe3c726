/*
 * Request body for action 4145 holding data, ext and token. The token is copied from LocalStore
 * when the object is built, so a token stored afterwards reaches it only through setToken.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendAlterHeadPicture extends Send{
	
	private String data;
	private String ext;
	private String token;
	
	public SendAlterHeadPicture() {
		super();
		action =  4145;
		token = LocalStore.getToken();
	}
	public String getData() {
		return data;
	}
	public String getExt() {
		return ext;
	}
	public String getToken() {
		return token;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
