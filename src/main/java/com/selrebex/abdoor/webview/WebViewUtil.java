package com.selrebex.abdoor.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.util.NetworkUtil;
import com.selrebex.abdoor.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads pages into the panel's web views, filling the ${AB_key} placeholders of an address from
 * the host's jump parameters, and builds the javascript: calls made into pages.
 */
public class WebViewUtil {

	/** The address last given to a web view (placeholders filled). */
	public static String loadUrl = "";

	private static volatile WebViewUtil instance = null;

	private HashMap<String, String> jumpParameters = null;

	private WebViewUtil() {
	}

	public static WebViewUtil getInstance() {
		if (instance == null) {
			synchronized (WebViewUtil.class) {
				if (instance == null) {
					instance = new WebViewUtil();
				}
			}
		}
		return instance;
	}

	public void setJumpParameters(HashMap<String, String> jumpParameters) {
		this.jumpParameters = jumpParameters;
	}

	public HashMap<String, String> getJumpParameters() {
		return jumpParameters;
	}

	/**
	 * Loads the address into the web view. With no address or no network the error layout is
	 * shown instead (it offers the retry).
	 */
	public void initWebView(Activity activity, SafeWebView webView, String url, LinearLayout errorLayout) {
		if (webView == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (!NetworkUtil.isAvailable(activity)) {
			Toast.makeText(activity, R.string.net_no, Toast.LENGTH_SHORT).show();
			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		loadUrl = StringUtil.fillURLTemplate(url, jumpParameters);
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(loadUrl);
	}

	/**
	 * "javascript:fn('a','b')" for the function and arguments, each argument quoted as a JS string.
	 */
	public static String getNewsJavascriptUrl(String functionName, List<String> args) {
		StringBuilder sb = new StringBuilder("javascript:").append(functionName).append("(");
		if (args != null) {
			for (int i = 0; i < args.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				String arg = args.get(i) == null ? "" : args.get(i);
				sb.append("'").append(arg.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r")).append("'");
			}
		}
		return sb.append(")").toString();
	}
}
