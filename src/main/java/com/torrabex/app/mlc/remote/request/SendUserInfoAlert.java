package com.torrabex.app.mlc.remote.request;

/**
 * 修改个人资料请求。mobile 与 mail 以 DES 加密发送（isEncry 为 "1"）。
 */
public class SendUserInfoAlert extends Send {

	/** token */
	private String token;

	/** nickname */
	private String nickname;

	/** sex */
	private int sex;

	/** qq */
	private String qq;

	/** mobile */
	private String mobile;

	/** mail */
	private String mail;

	/** activecode */
	private String activecode;

	/** isEncry */
	private String isEncry;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4166;
	}

	public String getActivecode() {
		return activecode;
	}

	public String getIsEncry() {
		return isEncry;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getQq() {
		return qq;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public void setActivecode(String activecode) {
		this.activecode = activecode;
	}

	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
