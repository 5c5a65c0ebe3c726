/*
 * Request body for action 4149 with chapterid, status and the LocalStore token read in the
 * constructor.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCourseDownupdate extends Send {

	private String chapterid;
	/**
	 * status is free text; the class does not check its value, and it stays null until setStatus
	 * runs.
	 */
	private String status;
	private String token;
	
	public SendCourseDownupdate() {
		super();
		this.action = 4149;
		this.token = LocalStore.getToken();
	}

	/**
	 * @return the chapterid
	 */
	public String getChapterid() {
		return chapterid;
	}



	/**
	 * @param chapterid the chapterid to set
	 */
	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}



	public String getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
