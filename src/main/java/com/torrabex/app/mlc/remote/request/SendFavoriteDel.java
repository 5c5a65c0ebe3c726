/*
 * Request body for action 16481 with favorite_id, an int type and the token read from LocalStore
 * at construction.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendFavoriteDel extends Send {
	private String favorite_id;
	private String token;
	/**
	 * type is a primitive int, so it is 0 when setType is never called.
	 */
	private int type;

	public SendFavoriteDel() {
		super();
		action =  16481;
		this.token = LocalStore.getToken();
	}

	public String getFavorite_id() {
		return favorite_id;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	};

}
