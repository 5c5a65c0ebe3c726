package com.torrabex.app.mlc.remote.request;

/**
 * 通过邮箱找回密码请求。
 */
public class SendFindByMail extends Send {

	/** mail */
	private String mail;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4152;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

}
