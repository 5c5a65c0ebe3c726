package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 热门标签列表请求（GET，分页）。
 */
public class SendLabelHotList extends Send {

	/** token */
	private String token;

	/** type */
	public int type;

	/** index */
	public int index;

	/** count */
	public int count;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 16433;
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

	public int getType() {
		return type;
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

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Takes the token of the signed-in user from LocalStore.
	 */
	public void setToken() {
		this.token = LocalStore.getToken();
	}

}
