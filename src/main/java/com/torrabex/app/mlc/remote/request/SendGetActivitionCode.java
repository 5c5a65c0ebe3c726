/*
 * Builds the request for a verification code: the caller picks a scene from the three constants
 * and sets mobile and isEncry, while action is fixed at 4098 for every instance.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 获取验证码
 * 
 */
public class SendGetActivitionCode extends Send {

	/** 1注册验证码 */
	public static final String ACTIVITION_REGISTER = "1";

	/** 2忘记密码验证码 */
	public static final String ACTIVITION_FORGET = "2";

	/** 3绑定手机验证码 */
	public static final String ACTIVITION_MOBILE = "3";

	/** ISENCRY 是否加密 */
	private String isEncry;
	/** SCENE 场景:1注册验证码 2忘记密码验证码 3绑定手机验证码 */
	private String scene;
	/** 用户的手机号 */
	private String mobile;

	{
		// An instance initializer runs during every constructor, so callers never set action
		// themselves.
		this.action = 4098;
	}

	public String getIsEncry() {
		return isEncry;
	}

	public String getMobile() {
		return mobile;
	}

	public String getScene() {
		return scene;
	}

	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

}
