/*
 * Request body for action 4105 with chapterid and the LocalStore token read in the constructor;
 * chapterid stays null until setChapterid is called.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCourseDetail  extends Send {
	private String chapterid;
	private String token;
	
	public SendCourseDetail() {
		super();
		this.action = 4105;
		this.token = LocalStore.getToken();
	}
	
	public String getChapterid() {
		return chapterid;
	}
	public String getToken() {
		return token;
	}
	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
