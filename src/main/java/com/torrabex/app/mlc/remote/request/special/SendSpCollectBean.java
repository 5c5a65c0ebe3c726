/*
 * Collect request payload for an item named by tuwenId. The token comes from a field initializer,
 * and type and tuwenId are filled by setters.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

public class SendSpCollectBean extends Send {
	/**
	 * Field initializers run after super(action) returns, so each instance reads LocalStore once,
	 * before the rest of the constructor body.
	 */
	private String token = LocalStore.getToken();
	private int type;//	收藏类型
	private String tuwenId;// specialpicrepo id

	public SendSpCollectBean( int action) {
		super(action);
	}

	public String getToken() {
		return token;
	}

	public String getTuwenId() {
		return tuwenId;
	}

	public int getType() {
		return type;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTuwenId(String tuwenId) {
		this.tuwenId = tuwenId;
	}

	public void setType(int type) {
		this.type = type;
	}

}
