package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 添加收藏请求。type: 40100 项目, 40300 直播, 40900 图文。
 */
public class SendFavoriteAdd extends Send {

	/** token */
	private String token;

	/** favorite_id */
	private String favorite_id;

	/** type */
	private int type;

	/** title */
	private String title;

	/** imgurl */
	private String imgurl;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 16480;
	}

	public String getFavorite_id() {
		return favorite_id;
	}

	public String getImgurl() {
		return imgurl;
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

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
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

	/**
	 * Takes the token of the signed-in user from LocalStore.
	 */
	public void setToken() {
		this.token = LocalStore.getToken();
	}

}
