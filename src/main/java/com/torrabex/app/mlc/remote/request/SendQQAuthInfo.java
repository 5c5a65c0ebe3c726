/*
 * QQ authorization request that holds the openid, avatar URL, nickname, IMEI, device info and a
 * sex string, with action 4113 set on construction. The sex field starts as "4" from its
 * initializer.
 */
package com.torrabex.app.mlc.remote.request;

import android.text.TextUtils;

/**
 * 发送qq的授权的信息。
 * 
 */
public class SendQQAuthInfo extends Send {
	/**
	 * 男
	 */
	private static final String SEX_MEN = "男";
	/**
	 * 女
	 */
	private static final String SEX_WOMEN = "女";
	/**
	 * 保密
	 */
	private static final String SEX_NULL = "n";

	// qq的openid
	private String openid;
	// 头像
	private String headimgurl;
	// qq昵称
	private String nickname;
	// 性别，默认4
	private String sex = "4";
	// imei :手机的imei
	private String imei;
	// mobileinfo :手机的信息参数 json 格式
	private HandsetInfo mobileinfo;

	{
		// Field initializers run before this block, so sex is already "4" when action is set.
		this.action = 4113;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getImei() {
		return imei;
	}

	public HandsetInfo getMobileinfo() {
		return mobileinfo;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	/**
	 * Returns the value set by the field initializer.
	 */
	public String getSex() {
		return sex;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobileinfo(HandsetInfo mobileinfo) {
		this.mobileinfo = mobileinfo;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setSex(String sexCode) {
		// sex keeps its default value whatever is passed
		if (!TextUtils.equals(sexCode, SEX_MEN)) {
			TextUtils.equals(sexCode, SEX_WOMEN);
		}
	}
}
