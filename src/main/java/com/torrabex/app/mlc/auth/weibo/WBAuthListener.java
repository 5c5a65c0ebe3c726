package com.torrabex.app.mlc.auth.weibo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.HandsetInfo;
import com.torrabex.app.mlc.remote.request.SendLoginWeibo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PhoneInfoUtil;

/**
 * 微博授权回调. A valid token is sent to the server (4144) with the Weibo uid; its answer is stored
 * as the logged-in user and finishListener, when set, finishes the login screen.
 */
public class WBAuthListener implements WeiboAuthListener {

	private final Activity activity;
	private final ActivityFinishListener finishListener;

	public WBAuthListener(Activity activity, ActivityFinishListener finishListener) {
		this.activity = activity;
		this.finishListener = finishListener;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		if (!token.isSessionValid()) {
			Toast.makeText(activity, "微博授权失败", Toast.LENGTH_LONG).show();
			return;
		}
		SendLoginWeibo send = new SendLoginWeibo();
		send.setWeiboid(token.getUid());
		send.setNickname(values.getString("screen_name"));
		send.setHeadimgurl(values.getString("avatar_url"));
		send.setSex(values.getString("gender"));
		send.setImei(PhoneInfoUtil.geiIMEI(activity));
		HandsetInfo info = new HandsetInfo();
		info.setImei(PhoneInfoUtil.geiIMEI(activity));
		info.setMac(PhoneInfoUtil.getLocalMacAddress(activity));
		info.setModel(Build.MANUFACTURER);
		info.setOs("android " + Build.VERSION.RELEASE);
		info.setOstype("1");
		info.setVer(Build.MANUFACTURER + " " + Build.VERSION.RELEASE);
		send.setMobileinfo(info);
		XUtilsHttpUtil.doPostHttpRequest(activity, send, new XUtilsCallBackListener<LoginUserInfo>(LoginUserInfo.class) {
			@Override
			public void refreshUI(HttpResult<LoginUserInfo> result) {
				if (result == null) {
					return;
				}
				LocalStore.getInstance().setUserInfo(activity, result.data);
				LocalStore.getInstance().setLoginType(activity, LocalStore.LOGIN_TYPE_WB);
				if (finishListener != null) {
					finishListener.finishActivity();
				}
			}
		});
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "微博授权取消", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "微博授权失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
