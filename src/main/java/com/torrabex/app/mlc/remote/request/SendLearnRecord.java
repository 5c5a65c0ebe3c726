/*
 * Request that records learning progress for one chapter: the caller sets chapterid, play_length
 * and learntime (a string), while action 4147, the stored token and a client type are filled in on
 * construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 学习记录
 * 
 */
public class SendLearnRecord extends Send {

	/** 密文 */
	private String token;
	/** 章节的id */
	private String chapterid;
	/** 客户端类型 */
	private int client_type;
	/** 视频时长 */
	private int play_length;
	/** 统计时间 */
	private String learntime;

	{
		this.action = 4147;
		this.token = LocalStore.getToken();
		// Sets client_type to 1 by default; setClient_type replaces it.
		this.client_type = 1;
	}

	public String getChapterid() {
		return chapterid;
	}

	public int getClient_type() {
		return client_type;
	}

	public String getLearntime() {
		return learntime;
	}

	public int getPlay_length() {
		return play_length;
	}

	public String getToken() {
		return token;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public void setClient_type(int client_type) {
		this.client_type = client_type;
	}

	public void setLearntime(String learntime) {
		this.learntime = learntime;
	}

	public void setPlay_length(int play_length) {
		this.play_length = play_length;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
