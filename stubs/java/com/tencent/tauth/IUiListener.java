/* Stand-in for the QQ connect SDK (not served by a registry): IUiListener, the result of a sign-in or a share. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);
	void onError(UiError e);
	void onCancel();
}
