/* Stand-in for the Weibo SDK (not served by a registry): IWeiboShareAPI, the share entry the app's WeiBoSharUtil uses. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();
	boolean registerApp();
	/** Passes a share result carried by the intent to the handler; false when it carries none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
	boolean sendRequest(Activity activity, Bundle message);
}
