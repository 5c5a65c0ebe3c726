package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 点赞（18433）/点赞数（18434）请求（GET）；type 40400 为课程。
 * The token is read from LocalStore at construction.
 */
public class SendPraiseInfo extends Send {

	/** id */
	private String id;

	/** type */
	private int type;

	/** token */
	private String token;

	public SendPraiseInfo(int action) {
		super(action);
		this.token = LocalStore.getToken();
	}

	public String getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

}
