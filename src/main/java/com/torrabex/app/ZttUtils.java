package com.torrabex.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.UserSharedPerferences;

/**
 * App-wide settings (server root, keys, feature switches) and the logging helper used by the
 * whole tree.
 */
public class ZttUtils {

	private static final String TAG = "ZttUtils";

	/** Sent as the appkey header and query parameter. */
	public static String AppKey = "YOUR_APP_KEY";
	/** Find tab: true shows the web page (FoundFragment), false the native one (NearFragment). */
	public static boolean UseH5Found = false;
	/** Shows the hot key words on the search screen. */
	public static boolean ShowSearchKeyWord = true;

	/**
	 * Build settings. HOME_ROOT_URL is the default server root; the test-server address saved in
	 * the settings (UserSharedPerferences.getUrlTest) takes its place, see getHOME_ROOT_URL.
	 */
	public static class config {
		public static String HOME_ROOT_URL = "http://127.0.0.1:8080";
		/** DES key for the user name, mobile, mail and password fields sent to the server. */
		public static String LOGIN_DES = "YOUR_LOGIN_DES_KEY";
		/** Custom environment prefix of the live SDK; empty uses its default. */
		public static String ZHUANSHU_DOMAIN_PREFIX = "";
		public static String WXAUTH_ID = "YOUR_WX_APP_ID";
		public static String WEIBO_KEY = "YOUR_WEIBO_KEY";
		public static String WEIBO_REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
		/** QQ, WeChat and Weibo login and share. */
		public static boolean isShow3pLogin = false;
		/** Test (UAT) environment: the mine pages open the test web addresses. */
		public static boolean isUat = true;

		/** True for addresses on the app's own server, which may be given the token and appkey. */
		public static boolean isSafeUrl(String url) {
			if (TextUtils.isEmpty(url)) return false;
			String host = Uri.parse(url).getHost();
			String root = Uri.parse(getHOME_ROOT_URL()).getHost();
			return host != null && host.equalsIgnoreCase(root);
		}
	}

	/** The chat (XMPP) server, as stored from the aux-server answer. */
	public static class OpenfireConfig {
		/** Domain of the chat server, the part after "@" in a JID. */
		public static String getServer() {
			String server = null;
			if (MyApplication.getContext() != null) {
				AuxServerUrl aux = LocalStore.getAuxServerUrl();
				if (aux != null) server = aux.ofserver;
			}
			if (TextUtils.isEmpty(server)) server = getHOME_ROOT_URL();
			// The stored default is the whole root address; a JID takes only its host.
			if (server.contains("://")) server = Uri.parse(server).getHost();
			return server;
		}
	}

	/** Server root: the test-server address saved in the settings, else the built-in root. */
	public static String getHOME_ROOT_URL() {
		Context context = MyApplication.getContext();
		if (context != null) {
			String url = UserSharedPerferences.getUrlTest(context);
			if (!TextUtils.isEmpty(url)) {
				return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
			}
		}
		return config.HOME_ROOT_URL;
	}

	public static boolean isShow3pLogin() {
		return config.isShow3pLogin;
	}

	/** Registration is offered on the login screen. */
	public static boolean isShowReg() {
		return true;
	}

	/** Chat account: the logged-in user's zttid, "" when logged out. */
	public static String getZttid(Context context) {
		if (!LocalStore.getInstance().isLogin(context)) return "";
		return LocalStore.getInstance().getUserInfo(context).zttid;
	}

	/** Chat password: the logged-in user's token, "" when logged out. */
	public static String getToken(Context context) {
		if (!LocalStore.getInstance().isLogin(context)) return "";
		return LocalStore.getInstance().getUserInfo(context).token;
	}

	public static String getCC_USERID() {
		return "YOUR_CC_USERID";
	}

	public static String getCC_API_KEY() {
		return "YOUR_CC_API_KEY";
	}

	/** One argument logs it; with more, the first is the tag and the rest the message. */
	public static void println(Object... args) {
		if (args == null || args.length == 0) return;
		if (args.length == 1) {
			Log.i(TAG, String.valueOf(args[0]));
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			if (i > 1) sb.append(' ');
			sb.append(args[i]);
		}
		Log.i(String.valueOf(args[0]), sb.toString());
	}
}
