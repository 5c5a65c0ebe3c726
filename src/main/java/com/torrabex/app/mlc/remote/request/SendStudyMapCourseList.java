package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 学习地图课程列表请求（GET，分页）；id 为学习地图 id。
 */
public class SendStudyMapCourseList extends Send {

	/** token */
	private String token;

	/** id */
	private int id;

	/** count */
	private int count;

	/** index */
	private int index;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 16498;
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Takes the token of the signed-in user from LocalStore.
	 */
	public void setToken() {
		this.token = LocalStore.getToken();
	}

}
