package com.torrabex.app.mlc.auth.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.Util;

/**
 * 微博分享. The share result comes back in an intent, which the activity hands to
 * handleWeiboResponse.
 */
public class WeiBoSharUtil {

	/** Keys of the share message. */
	public static final String SHARE_TITLE = "title";
	public static final String SHARE_TEXT = "text";
	public static final String SHARE_URL = "url";
	public static final String SHARE_THUMB = "thumb";

	private final Activity activity;
	private final IWeiboShareAPI mWeiboShareAPI;

	public WeiBoSharUtil(Activity activity) {
		this.activity = activity;
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, WeiboAuthUtil.WEIBO_KEY);
		mWeiboShareAPI.registerApp();
	}

	/**
	 * Passes a share result carried by the intent to the handler. A null intent carries none.
	 */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
		return mWeiboShareAPI.handleWeiboResponse(intent, response);
	}

	/**
	 * 分享到微博: title, description and url as the text, with the share image as the thumbnail.
	 */
	public void shar(ShareInfo info) {
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Toast.makeText(activity, "未安装微博客户端", Toast.LENGTH_LONG).show();
			return;
		}
		Bundle message = new Bundle();
		message.putString(SHARE_TITLE, info.title);
		message.putString(SHARE_TEXT, info.title + " " + (info.description == null ? "" : info.description) + " " + info.url);
		message.putString(SHARE_URL, info.url);
		message.putByteArray(SHARE_THUMB, Util.bmpToByteArray(info.getImage(), false));
		if (!mWeiboShareAPI.sendRequest(activity, message)) {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
		}
	}
}
