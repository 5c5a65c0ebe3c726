/*
 * Base listener for remote calls: Get and Post pass it to XUtilsHttpUtil, and
 * XUtilsRequestCallBack reads its three flags and calls setResponse, doFaild or doBjlLiveError.
 * setResponse stores the raw body, then recove unescapes it, strips HTML through Html.fromHtml,
 * builds a ZttResult from classes t and v, and calls refreshUI.
 */
package com.torrabex.app.mlc.remote;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.request.Send;

public abstract class ZttCallBackListener<T, V> {
	Class<T> t;
	Class<V> v;

	private boolean isShowDialog = true;
	private boolean isShowToast = true;
	private boolean isShowReLogin = true;
	private String response;

	public ZttCallBackListener(Class<T> t, Class<V> v) {
		this.t = t;
		this.v = v;
	}

	/**
	 * Replaces each sequence of a backslash, the letter u and four hex digits with that character,
	 * so u followed by 0041 after a backslash gives A; the loop's i++ plus i += 5 skips all six
	 * characters. A non-hex digit or an all-zero value leaves the sequence as written.
	 */
	public static String decode2(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			if (ch == '\\' && chars[i + 1] == 'u') {
				char hex = 0;
				for (int j = 0; j < 4; j++) {
					char ch_x = Character.toLowerCase(chars[i + 2 + j]);
					if (ch_x >= '0' && ch_x <= '9' || ch_x >= 'a'
							&& ch_x <= 'f') {
						hex |= (Character.digit(ch_x, 16) << (4 * (3 - j)));
					} else {
						hex = 0;
						break;
					}
				}
				if (hex > 0) {
					i += 5;
					sb.append(hex);
					continue;
				}
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * If parsing fails, result stays null and refreshUI is still called with null, so every
	 * refreshUI must handle a null result.
	 */
	private void recove(final String response) {
		ZttResult<T, V> result = null;
		try {
			String str = !TextUtils.isEmpty(response)?decode2(response): response;
			result = new ZttResult<T, V>(Html.fromHtml(str).toString(), t, v);

			ZttUtils.println("recove.ZttResult:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			refreshUI(result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public abstract void refreshUI(ZttResult<T, V> result);
	public void doFaild(int statusCode) {}
	public void doBjlLiveError(String message) {}

	public void Get(Context c, Send s) {
		XUtilsHttpUtil.doGetHttpRequest(c, s, this);
	}

	public void Post(Context c, Send s) {
		XUtilsHttpUtil.doPostHttpRequest(c, s, this);
	}

	public String getResponse() {
		return response;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public boolean isShowReLogin() {
		return isShowReLogin;
	}

	public boolean isShowToast() {
		return isShowToast;
	}

	public void setResponse(String response) {
		this.response = response;
		recove(response);
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public void setShowReLogin(boolean isShowReLogin) {
		this.isShowReLogin = isShowReLogin;
	}

	public void setShowToast(boolean isShowToast) {
		this.isShowToast = isShowToast;
	}

}
