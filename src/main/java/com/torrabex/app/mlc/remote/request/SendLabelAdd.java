/*
 * Adds a label: callers write the public label_id and label fields, and action 16434 and the
 * stored token are set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 添加标签
 * 
 */
public class SendLabelAdd extends Send {

	/** 密文 */
	public String token;
	/** 标签id */
	public int label_id;
	/** 标签名字 */
	public String label;

	{
		this.action = 16434;
		this.token = LocalStore.getToken();
	}

}
