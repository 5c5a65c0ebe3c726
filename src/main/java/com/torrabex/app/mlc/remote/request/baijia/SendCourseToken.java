/*
 * Request payload asking for a course token for one video id, with a fixed action code and the
 * token that LocalStore returns at construction.
 */
package com.torrabex.app.mlc.remote.request.baijia;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

/**
 * 课程token，播放录像会话获取唯一标识码
 */

public class SendCourseToken extends Send {

	private String videoId;
	private String token;

	public SendCourseToken() {
		super();
		// This is assigned after super(), so it replaces any action the no-arg Send constructor
		// set.
		this.action = 20754;
		this.token = LocalStore.getToken();
	}

	public String getToken() {
		return token;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * videoId stays null until this setter is called.
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

}
