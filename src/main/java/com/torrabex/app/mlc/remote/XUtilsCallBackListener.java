/*
 * Adapts ZttCallBackListener to xUtils by using one type T for both of its type parameters. It
 * sends GET and POST through XUtilsHttpUtil with itself as the listener.
 */
package com.torrabex.app.mlc.remote;

import android.content.Context;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.remote.response.HttpResult;

/**
 * Xutils和自定义扩展类回调监听器
 */
public abstract class XUtilsCallBackListener<T> extends ZttCallBackListener<T, T> {
	@SuppressWarnings("hiding")
	public XUtilsCallBackListener(Class<T> classT) {
		super(classT, classT);
	}

	@Override
	public void Get(Context context, Send sendObject) {
		XUtilsHttpUtil.doGetHttpRequest(context, sendObject, this);
	}

	@Override
	public void Post(Context context, Send sendObject) {
		XUtilsHttpUtil.doPostHttpRequest(context, sendObject, this);
	}

	/**
	 * Wraps the generic ZttResult in an HttpResult. It then passes it to the abstract overload
	 * that subclasses implement.
	 */
	@Override
	public void refreshUI(ZttResult<T, T> result) {
		refreshUI(new HttpResult<T>(result));
	}

	public abstract void refreshUI(HttpResult<T> result);
}
