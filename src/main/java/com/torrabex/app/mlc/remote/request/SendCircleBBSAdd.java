/*
 * Request body for action 4176 holding a list of CircleAttachsData, content, type and the token
 * LocalStore held at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

import java.util.ArrayList;

public class SendCircleBBSAdd extends Send {
	/**
	 * Null until setAttachs is called; the list passed in is kept by reference, so later edits to
	 * it show here.
	 */
	private ArrayList<CircleAttachsData> attachs;
	private String content;
	private String token;
	private String type;

	public SendCircleBBSAdd() {
		super();
		this.action =  4176;
		this.token = LocalStore.getToken();
	}

	public ArrayList<CircleAttachsData> getAttachs() {
		return attachs;
	}

	public String getContent() {
		return content;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public void setAttachs(ArrayList<CircleAttachsData> attachs) {
		this.attachs = attachs;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
}
