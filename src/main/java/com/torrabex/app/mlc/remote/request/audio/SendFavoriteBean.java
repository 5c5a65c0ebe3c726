package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

/**
 * 我收藏的音频列表请求（分页）。
 * The token is read from LocalStore at construction.
 */
public class SendFavoriteBean extends Send {

	/** 起始点 */
	private int index;

	/** 每次获取量 */
	private int count;

	/** token */
	private String token;

	public SendFavoriteBean(int index, int count) {
		super(331845);
		this.index = index;
		this.count = count;
		this.token = LocalStore.getToken();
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
