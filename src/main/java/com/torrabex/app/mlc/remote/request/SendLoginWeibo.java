/*
 * Weibo login request that holds the account id, avatar URL, nickname, IMEI, device info and a
 * numeric sex string, with action 4144 set on construction.
 */
package com.torrabex.app.mlc.remote.request;

import android.text.TextUtils;

/**
 * SendLoginWeibo
 * 
 */
public class SendLoginWeibo extends Send {
	/**
	 * 男
	 */
	public static final String SEX_MEN = "f";
	/**
	 * 女
	 */
	public static final String SEX_WOMEN = "m";
	/**
	 * 保密
	 */
	public static final String SEX_NULL = "n";

	// 微博id
	private String weiboid;
	// 头像
	private String headimgurl;
	// 微博昵称
	private String nickname;
	// 性别 1表示男性，2表示女性 4 保密
	private String sex;
	// imei :手机的imei
	private String imei;
	// mobileinfo :手机的信息参数 json 格式
	private HandsetInfo mobileinfo;

	{
		this.action = 4144;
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

	public String getSex() {
		return sex;
	}

	public String getWeiboid() {
		return weiboid;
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

	/**
	 * Turns a one-letter code into the string the request carries: SEX_MEN gives "1", SEX_WOMEN
	 * gives "2" and SEX_NULL gives "4". TextUtils.equals accepts null without throwing. Any other
	 * code, null included, leaves sex as it was, so it stays null if no earlier call matched.
	 */
	public void setSex(String sexCode) {
		// 1表示男性，2表示女性 4 保密
		if (TextUtils.equals(SEX_MEN, sexCode)) {
			this.sex = "1";
		} else if (TextUtils.equals(SEX_WOMEN, sexCode)) {
			this.sex = "2";
		} else if (TextUtils.equals(SEX_NULL, sexCode)) {
			this.sex = "4";
		}
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

}
