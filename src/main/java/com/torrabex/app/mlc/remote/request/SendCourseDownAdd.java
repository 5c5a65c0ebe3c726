/*
 * Request body for action 4148 with chapterid and a token copied from LocalStore at construction.
 * It has the same fields as the action 4149 body, which adds status.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCourseDownAdd extends Send {

	private String chapterid;
	private String token;
	
	public SendCourseDownAdd() {
		super();
		this.action = 4148;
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



	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}
	
}
