package com.torrabex.app.mlc.remote.request;

/**
 * 我的收藏列表请求（GET，分页）。type: 40100 项目, 40200 沙龙, 40300 直播, 40400 课程, 40900 图文。
 */
public class SendFavoriteMyList extends Send {

	/** token */
	private String token;

	/** index */
	private int index;

	/** count */
	private int count;

	/** type */
	private int type;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 16482;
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

}
