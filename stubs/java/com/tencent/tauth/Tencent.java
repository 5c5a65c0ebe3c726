/* Stand-in for the QQ connect SDK (not served by a registry): Tencent, the entry the app's QQAuthUtil uses. QQ is not
 * installed here: a sign-in or a share fails at once with that reason; logout has nothing to close. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	public static final int ERROR_NOT_INSTALLED = -1;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ客户端未安装"));
		}
	}

	/** No session is ever opened here, so there is none to close. */
	public void logout(Context context) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ客户端未安装"));
		}
	}
}
