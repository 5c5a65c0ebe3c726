/*
 * Request body for action 4119 keyed by courseid rather than chapterid, with the token LocalStore
 * held at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCourseTest extends Send {
	private String courseid;
	private String token;
	
	public SendCourseTest() {
		super();
		this.action = 4119;
		this.token = LocalStore.getToken();
	}
	
	public String getCourseid() {
		return courseid;
	}

	public String getToken() {
		return token;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setToken(String token) {
		this.token = token;
	}
	

}
