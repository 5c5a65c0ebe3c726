/*
 * Record request payload holding only a token and a tuwenId, both null until the caller sets them;
 * the constructor just forwards the action code.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;

public class SendSpecialPicRecord extends Send {

	public SendSpecialPicRecord(int action) {
		super(action);
	}

	private String token;
	private String tuwenId; // specialpicrepo id

	public String getToken() {
		return token;
	}

	public String getTuwenId() {
		return tuwenId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTuwenId(String tuwenId) {
		this.tuwenId = tuwenId;
	}

}
