/*
 * WeChat login request that sends the login code, the IMEI and device info. ostype starts at 1 and
 * action is fixed at 4161.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 微信的登录发送的code
 * 
 */
public class SendLoginWeixin extends Send {

	// code :微信登录的code
	private String code;
	// ostype :系统类型
	private int ostype = 1;
	// imei :手机的imei
	private String imei;
	// mobileinfo :手机的信息参数 json 格式
	private HandsetInfo mobileinfo;

	{
		// Field initializers run before this block, so ostype is already 1 here.
		this.action = 4161;
	}

	public String getCode() {
		return code;
	}

	public String getImei() {
		return imei;
	}

	public HandsetInfo getMobileinfo() {
		return mobileinfo;
	}

	public int getOstype() {
		return ostype;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobileinfo(HandsetInfo mobileinfo) {
		this.mobileinfo = mobileinfo;
	}

	/**
	 * Replaces the default of 1.
	 */
	public void setOstype(int ostype) {
		this.ostype = ostype;
	}

}
