package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 专栏图文列表请求（GET）。
 */
public class SendSpecialPic extends Send {

	/** token */
	private String token;

	/** id */
	private int id;

	/** type */
	private int type;

	public SendSpecialPic(int action, String token, int id, int type) {
		super(action);
		this.token = token;
		this.id = id;
		this.type = type;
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
