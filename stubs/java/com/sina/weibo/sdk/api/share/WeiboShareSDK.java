/* Stand-in for the Weibo SDK (not served by a registry): WeiboShareSDK. The API it gives reports that the Weibo app is
 * not installed and sends nothing; a share result put in an intent under EXTRA_ERR_CODE/EXTRA_ERR_MSG
 * is still read back. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WeiboShareSDK {

	public static final String EXTRA_ERR_CODE = "weibo_share_err_code";
	public static final String EXTRA_ERR_MSG = "weibo_share_err_msg";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean registerApp() {
				return false;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
				resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
				handler.onResponse(resp);
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, Bundle message) {
				return false;
			}
		};
	}
}
