/*
 * A pager page that shows one web address in a ZttWebView inside a pull-to-refresh layout. The
 * constructor sets the title from a resource, stores the address and runs init. init inflates the
 * layout, wires the web view client, exposes a JavaScript bridge named ZttApp and sets the refresh
 * handler. Nothing loads until initData or a pull calls reload, which requests getBaseUrl with the
 * default HTTP headers. The address given to setHome carries only searchText, while the loaded
 * address also adds appkey and token.
 */
package com.ralretec.view.pager;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralretec.view.ZttWebView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.sh.js.ZttWebViewClient;
import com.torrabex.app.widget.WindowView;

import java.util.Map;

public class WebPagerView extends BasePagerView {

	ZttWebView webview ;
	private String url;
	SwipeRefreshLayout swipeLayout;
	WindowView windowView;
	WebAppInterface webAppInterface;
			
	/**
	 * @param context
	 * @param title 标题名称
	 * @param home 页面地址
	 */
	public WebPagerView(Activity context, int title, String home) {
		super(context);
        // No listener is attached yet, so the title is only stored.
        this.setTitle(title);
		this.url = home;
		init();
	}
	
	private String searchText = "";

	@Override
	protected void init() {
		setLayoutView(R.layout.activity_webview);
		windowView = (WindowView) findViewById(R.id.windowView);
		windowView.hide();
		webview = (ZttWebView) findViewById(R.id.webView1);
		ZttWebViewClient zttWebViewClient = new ZttWebViewClient(windowView);
		webview.setWebViewClient(zttWebViewClient);
		webAppInterface = new WebAppInterface() {

			@Override
			public Activity getActivity() {
				// The bridge gets its Activity through the page, so it falls back to
				// MainActivity.instance when none was set.
				return WebPagerView.this.getActivity();
			}

			@Override
			public void share(ShareInfo info, int shareType) {
				
			}
			
		};
		webview.addJavascriptInterface(webAppInterface, "ZttApp");
		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);
		// A '?' already in the address makes the parameter join with '&': page?id=1 becomes
		// page?id=1&searchText=..., while page becomes page?searchText=....
		String home = url +(url.indexOf("?")>-1?"&":"?") + "searchText="+searchText;
		webview.setHome(home);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			public void onRefresh() {
				// The spinner is cleared right after the load starts, not when the page finishes.
				reload();
				swipeLayout.setRefreshing(false);
			}
		});

		swipeLayout.setRefreshing(false);
		// All four spinner colours use the same transparent resource.
		swipeLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.transparent),
				getContext().getResources().getColor(R.color.transparent),
				getContext().getResources().getColor(R.color.transparent), 
				getContext().getResources().getColor(R.color.transparent));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history first; returning false lets the key pass on once
		// there is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {	// 网页内部后退了
			webview.goBack();
			return true;
		}
		return false;
	}
	
	public void initData() {
		super.initData();
		reload();
	}

	public void reload() {
		ZttUtils.println("ZttWebActivity.url:"+url);
		// These headers come from the shared HTTP helper and go with every reload.
		Map<String, String> headers = XUtilsHttpUtil.getDefaultHeader();
		
		webview.loadUrl(getBaseUrl(),headers);
	}

	public static final String ERR_HTML = "file:///android_asset/html/news_err.html?url=";

	public String getBaseUrl() {
		// The address is built fresh on each call, so a changed token or searchText is picked up
		// by the next reload. The join character follows the same '?' rule as the home address.
		return url
				+ (url.indexOf("?") > -1 ? "&" : "?")
				+ "appkey=" + ZttUtils.AppKey + "&token=" + LocalStore.getToken()+"&searchText="+searchText;
	}
}
