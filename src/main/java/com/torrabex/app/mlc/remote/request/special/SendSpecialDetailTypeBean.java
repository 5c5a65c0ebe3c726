package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

/**
 * 专栏分类内容请求（GET）；type: 1 课程 2 图文 3 沙龙 4 直播 5 考试 6 音频。
 * The token is read from LocalStore at construction.
 */
public class SendSpecialDetailTypeBean extends Send {

	/** token */
	private String token;

	/** id */
	private int id;

	/** type */
	private int type;

	public SendSpecialDetailTypeBean(int action, int id, int type) {
		super(action);
		this.id = id;
		this.type = type;
		this.token = LocalStore.getToken();
	}

	public int getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

}
