/*
 * Logout request that holds the IMEI, the isEncry flag, device info, the token and the username.
 * Only action 4433 is set on construction, so the caller supplies the token along with every other
 * field.
 */
package com.torrabex.app.mlc.remote.request;

public class SendLoginOut extends Send {

	// imei :手机的imei
	private String imei;
	// isEncry :是否加密
	private String isEncry;
	// mobileinfo :手机的信息参数 json 格式
	private HandsetInfo mobileinfo;
	/** token */
	private String token;
	/** username */
	private String username;

	{
		// Runs for every constructor, so action is 4433 before any setter is called.
		this.action = 4433;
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

	public String getToken() {
		return token;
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

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
