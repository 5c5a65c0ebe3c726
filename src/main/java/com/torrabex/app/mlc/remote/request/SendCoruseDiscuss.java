/*
 * Request body for action 4112 with chapterid, count, index and the token LocalStore held at
 * construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendCoruseDiscuss extends Send {

	private String chapterid;
	/**
	 * count and index are strings, so numeric values must be converted by the caller before
	 * setCount and setIndex; unset ones stay null.
	 */
	private String count;
	private String index;
	private String token;
	
	public SendCoruseDiscuss() {
		super();
		this.action = 4112;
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



	public String getCount() {
		return count;
	}

	public String getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
