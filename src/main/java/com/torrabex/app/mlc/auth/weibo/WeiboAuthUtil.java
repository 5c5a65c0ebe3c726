/*
 * Wraps Sina Weibo SSO login around one Activity. The constructor loads whatever token
 * AccessTokenKeeper holds and builds an AuthInfo from the configured key, the redirect URL and the
 * "all" scope. login() replaces the AuthInfo and the SsoHandler, then starts authorization with a
 * WBAuthListener that carries the current finishListener. The host Activity must forward its
 * onActivityResult to onActiviytResult so that the latest handler can finish the flow.
 */
package com.torrabex.app.mlc.auth.weibo;

import android.app.Activity;
import android.content.Intent;

import com.iglobalview.app.mlc.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.util.AccessTokenKeeper;
import com.torrabex.app.mlc.util.Util;

/**
 * 微博认证
 */
public class WeiboAuthUtil {

	/**
	 * Read once from ZttUtils.config when the class initializes, so later config changes are not
	 * picked up.
	 */
	public static final String REDIRECT_URL = ZttUtils.config.WEIBO_REDIRECT_URL;
	public static final String WEIBO_KEY = ZttUtils.config.WEIBO_KEY;  //微博KEY 

	// 通过SCOPE设置您需要访问的信息
	public static final String SCOPE = "all";

	/** 微博授权凭证 获取成功后需要保存 */
	private Oauth2AccessToken mAccessToken;

	/** 微博授权信息 封装了登陆信息 */
	private AuthInfo mAuthInfo;

	/** 微博SSO登陆 */
	private SsoHandler mSsoHandler;

	/** 登陆启动Activity */
	private Activity activity;
	private ActivityFinishListener finishListener;

	public WeiboAuthUtil(Activity activity) {
		this.activity = activity;
		// Loaded here so that a stored token is held in memory before any login call.
		mAccessToken = AccessTokenKeeper.readAccessToken(activity);
		mAuthInfo = new AuthInfo(activity, WEIBO_KEY, REDIRECT_URL, SCOPE);
		mSsoHandler = new SsoHandler(activity, mAuthInfo);
	}

	public ActivityFinishListener getFinishListener() {
		return finishListener;
	}

	/**
	 * 用户信息
	 */
	public void getUserInfo() {
		mAccessToken = AccessTokenKeeper.readAccessToken(activity);
	}

	/**
	 * 微博登陆
	 */
	public void login() {
		Util.showToast(activity, R.string.waitForLoading);
		mAuthInfo = new AuthInfo(activity, WEIBO_KEY, REDIRECT_URL, SCOPE);
		// A new handler is made on each login, and onActiviytResult forwards to whichever handler
		// is newest.
		mSsoHandler = new SsoHandler(activity, mAuthInfo);
		// The listener reference is captured now, so setFinishListener must run before login() for
		// this authorization to see it.
		mSsoHandler.authorize(new WBAuthListener(activity, finishListener));
		mAccessToken = AccessTokenKeeper.readAccessToken(activity);
		if (mAccessToken.isSessionValid()) {
			// 已经登录
		}
	}

	/**
	 * 注销
	 */
	public void loglout() {
		AccessTokenKeeper.clear(activity.getApplicationContext());
		// The stored copy is cleared through the application context, and the field gets an empty
		// token rather than null.
		mAccessToken = new Oauth2AccessToken();
	}
	
	/**
	 * 调用activity的onActivityResult(...)后需要回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActiviytResult(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void setFinishListener(ActivityFinishListener finishListener) {
		this.finishListener = finishListener;
	}
}
