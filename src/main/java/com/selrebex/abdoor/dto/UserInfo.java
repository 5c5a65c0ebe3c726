/*
 * Holds a user name, a token and a head image address as strings that default to empty; it has no
 * parsing or Parcel support and is filled only through its setters.
 */
package com.selrebex.abdoor.dto;

public class UserInfo {
	private String userName = "";
	private String token = "";
	private String userHeadImgUrl = "";

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHeadImgUrl() {
		return userHeadImgUrl;
	}

	public void setUserHeadImgUrl(String userHeadImgUrl) {
		this.userHeadImgUrl = userHeadImgUrl;
	}
}
