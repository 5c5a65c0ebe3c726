/*
 * Request body for action 4131 with content, a list of UploadImageResult attachments and the token
 * read from LocalStore at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.model.UploadImageResult;

import java.util.List;

public class SendFeedBack extends Send {
	private String content;
	private String token;
	/**
	 * Null unless setAttachs runs; the list given is kept by reference, so later changes to it are
	 * reflected.
	 */
	private List<UploadImageResult> attachs;

	public SendFeedBack() {
		super();
		action =  4131;
		this.token = LocalStore.getToken();
	}

	public List<UploadImageResult> getAttachs() {
		return attachs;
	}

	public String getContent() {
		return content;
	}

	public String getToken() {
		return token;
	}

	public void setAttachs(List<UploadImageResult> attachs) {
		this.attachs = attachs;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
