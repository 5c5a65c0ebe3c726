/*
 * Login request that holds the username, two password fields, the isEncry flag, the IMEI and a
 * HandsetInfo object, with action 4100 set on construction.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 登录帐号请求类。
 * 
 */
public class SendLogin extends Send {

	/** username */
	private String username;

	/** passwordUC */
	private String passwordUC;

	/** password */
	private String password;

	/** isEncry */
	private String isEncry;

	/** mobileinfo */
	private HandsetInfo mobileinfo;

	/** imei */
	private String imei;

	{
		this.action = 4100;
	}

	public String getImei() {
		return imei;
	}

	public String getIsEncry() {
		return isEncry;
	}

	public HandsetInfo getMobileinfo() {
		return mobileinfo;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordUC() {
		return passwordUC;
	}

	public String getUsername() {
		return username;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}

	public void setMobileinfo(HandsetInfo mobileinfo) {
		this.mobileinfo = mobileinfo;
	}

	public void setPassword(String password) {
		// Upper-cases the password in the default locale before storing it, so "abc" is kept as
		// "ABC"; a null argument throws NullPointerException. passwordUC keeps whatever its own
		// setter receives.
		this.password = password.toUpperCase();
	}

	public void setPasswordUC(String passwordUC) {
		this.passwordUC = passwordUC;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
