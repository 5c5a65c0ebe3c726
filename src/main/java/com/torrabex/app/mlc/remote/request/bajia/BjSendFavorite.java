/*
 * Favorite request payload. The caller gives the action code, token and favorite type up front,
 * while favorite_id, title and imagUrl stay null until their setters fill them.
 */
package com.torrabex.app.mlc.remote.request.bajia;

import com.torrabex.app.mlc.remote.request.Send;

public  class BjSendFavorite  extends Send{
	
	

	public BjSendFavorite(int action, String token,int type) {
		super(action);
		this.token=token;
		this.type=type;
	}

	/**
	 * Here the token comes from the constructor argument, not from LocalStore.
	 */
	private String token;
	private String favorite_id;
	private String title;
	private String imagUrl;
	private int type;	//收藏类型

	public String getFavorite_id() {
		return favorite_id;
	}
	
	public String getImagUrl() {
		return imagUrl;
	}
	
	public String getTitle() {
		return title;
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
	
	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	

}
