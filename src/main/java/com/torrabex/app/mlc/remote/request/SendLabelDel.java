/*
 * Request that deletes a label chosen by type and label_id, with action 16435 and the stored token
 * set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 删除标签
 * 
 */
public class SendLabelDel extends Send {

	/** 密文 */
	public String token;
	/** 类型 */
	public int type;
	/** 标签id */
	public int label_id;

	{
		this.action = 16435;
		this.token = LocalStore.getToken();
	}

	public int getLabel_id() {
		return label_id;
	}

	/**
	 * Reads LocalStore on each call instead of the token field, so the result follows the store
	 * rather than what setToken wrote.
	 */
	public String getToken() {
		return LocalStore.getToken();
	}

	public int getType() {
		return type;
	}

	public void setLabel_id(int label_id) {
		this.label_id = label_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}
}
