/*
 * Request for a paged live-video list whose action code comes from the caller, not from a fixed
 * value.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * @description 获取直播视频列表
 */
public class SendLiveListBean extends Send {

	private String token;
	private int bscode;
	private int index;
	private int count;

	/**
	 * Hands action to the Send constructor, then stores bscode, index and count with no range
	 * check and reads the token last; for example (a, 3, 0, 20) holds bscode 3, index 0, count 20.
	 */
	public SendLiveListBean(int action,int bscode,int index,int count) {
		super(action);
		this.bscode = bscode;
		this.index = index;
		this.count = count;
		token = LocalStore.getToken();
	}

	public int getBscode() {
		return bscode;
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setBscode(int bscode) {
		this.bscode = bscode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
