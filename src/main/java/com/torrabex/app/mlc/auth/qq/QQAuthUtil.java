package com.torrabex.app.mlc.auth.qq;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.HandsetInfo;
import com.torrabex.app.mlc.remote.request.SendQQAuthInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PhoneInfoUtil;

import org.json.JSONObject;

/**
 * QQ登陆分享. The app id is read from the manifest meta-data "QQ_APP_ID". A sign-in result (a JSON
 * object with openid, nickname, figureurl, gender) is sent to the server (4113); its answer is
 * stored as the logged-in user and the activity, when it is an ActivityFinishListener, is finished.
 */
public class QQAuthUtil {

	public static final String SCOPE = "all";

	/** Keys of the share bundle. */
	public static final String SHARE_TITLE = "title";
	public static final String SHARE_SUMMARY = "summary";
	public static final String SHARE_TARGET_URL = "targetUrl";
	public static final String SHARE_IMAGE_URL = "imageUrl";

	private final Activity activity;
	private final Tencent mTencent;

	public QQAuthUtil(Activity activity) {
		this.activity = activity;
		mTencent = Tencent.createInstance(getAppId(activity), activity.getApplicationContext());
	}

	private static String getAppId(Activity activity) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("QQ_APP_ID") != null) {
				return String.valueOf(info.metaData.get("QQ_APP_ID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			ZttUtils.println("QQAuthUtil.getAppId:" + e);
		}
		return "";
	}

	/**
	 * QQ登陆
	 */
	public void LoginWithQQ(final Activity loginActivity) {
		mTencent.login(loginActivity, SCOPE, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				if (response instanceof JSONObject) {
					sendAuthInfo(loginActivity, (JSONObject) response);
				} else {
					Toast.makeText(loginActivity, "QQ授权失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(loginActivity, "QQ授权失败：" + e.errorMessage, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(loginActivity, "QQ授权取消", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void sendAuthInfo(final Activity loginActivity, JSONObject response) {
		String openid = response.optString("openid");
		if (openid.isEmpty()) {
			Toast.makeText(loginActivity, "QQ授权失败", Toast.LENGTH_LONG).show();
			return;
		}
		SendQQAuthInfo send = new SendQQAuthInfo();
		send.setOpenid(openid);
		send.setNickname(response.optString("nickname"));
		send.setHeadimgurl(response.optString("figureurl"));
		send.setSex(response.optString("gender"));
		send.setImei(PhoneInfoUtil.geiIMEI(loginActivity));
		HandsetInfo info = new HandsetInfo();
		info.setImei(PhoneInfoUtil.geiIMEI(loginActivity));
		info.setMac(PhoneInfoUtil.getLocalMacAddress(loginActivity));
		info.setModel(Build.MANUFACTURER);
		info.setOs("android " + Build.VERSION.RELEASE);
		info.setOstype("1");
		info.setVer(Build.MANUFACTURER + " " + Build.VERSION.RELEASE);
		send.setMobileinfo(info);
		XUtilsHttpUtil.doPostHttpRequest(loginActivity, send,
				new XUtilsCallBackListener<LoginUserInfo>(LoginUserInfo.class) {
					@Override
					public void refreshUI(HttpResult<LoginUserInfo> result) {
						if (result == null) {
							return;
						}
						LocalStore.getInstance().setUserInfo(loginActivity, result.data);
						LocalStore.getInstance().setLoginType(loginActivity, LocalStore.LOGIN_TYPE_QQ);
						if (loginActivity instanceof ActivityFinishListener) {
							((ActivityFinishListener) loginActivity).finishActivity();
						}
					}
				});
	}

	/**
	 * QQ注销
	 */
	public void LogoutQQ() {
		mTencent.logout(activity.getApplicationContext());
	}

	/**
	 * 分享到QQ
	 */
	public void shar(ShareInfo info) {
		Bundle params = new Bundle();
		params.putString(SHARE_TITLE, info.title);
		params.putString(SHARE_SUMMARY, info.description);
		params.putString(SHARE_TARGET_URL, info.url);
		params.putString(SHARE_IMAGE_URL, info.picurl);
		mTencent.shareToQQ(activity, params, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(activity, "分享失败：" + e.errorMessage, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
			}
		});
	}
}
