/*
 * Shows a live room in a WebView: onCreate reads the room id from the launching intent, joins it
 * with the app key, stored token and locale into a query on the live-play base URL, and loads it.
 * A JavaScript bridge named "ZttApp" is attached only while the page has the same scheme and host
 * as that base URL. updateAppInterface re-checks this before each in-page navigation and before
 * each Back step through history. The chrome client moves full-screen video views into a separate
 * container and restores the normal content when they are hidden. Closing through the title bar or
 * Back may broadcast list positions to the opener, as arranged by the five-argument show overload.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.api.FavoriteAPI;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.LanguageUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.widget.WindowView;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class LiveRoomWebActivity extends Activity implements View.OnClickListener {
	private WindowView windowView;
	private LinearLayout loadingView;
	private WebView mWebView;
	private FrameLayout mFullscreenContainer;
	private FrameLayout mContentView;
	// Non-null while a full-screen view from the page is shown; onShowCustomView refuses a second
	// one until onHideCustomView clears this.
	private View mCustomView = null;
	private WebAppInterface appInterface;
	private FavoriteAPI favoriteApi;
	private int liveid;
	// This and myLinePosition are read only when isBackDataFlag is -10; workFinishView then sends
	// them back in a broadcast.
	private int listItemPosition = -1;
	private int myLinePosition = 0;
	private int isBackDataFlag = 0;
	
	// Parses the string field Build.VERSION.SDK; if it does not parse, 0 is returned, so every ">=
	// 14" check below fails and its branch is skipped.
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		windowView = (WindowView) findViewById(R.id.windowView);
		windowView.setTitle(R.string.live);
		windowView.hideLoadingBar();
		windowView.setLeftButtonClickListener(this);
		windowView.setRightButtonSelector(R.drawable.common_colection);
		favoriteApi = new FavoriteAPI(this);
		windowView.setRightButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// liveid is assigned in onCreate after initViews returns, but the click comes
				// later, so it sends the intent's room id as text.
				favoriteApi.addFavorite(liveid+"", "", "", 40300);
			}
		});
		loadingView = (LinearLayout) findViewById(R.id.ll_live_room_loading);

		mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		mContentView = (FrameLayout) findViewById(R.id.main_content);
		mWebView = (WebView) findViewById(R.id.webview_player);
		// Exposes this activity to page scripts; share has an empty body, so share calls from the
		// page do nothing.
		appInterface = new WebAppInterface() {
			
			@Override
			public Activity getActivity() {
				return LiveRoomWebActivity.this;
			}

			@Override
			public void share(ShareInfo shareInfo,int targetType) {
				
			}
		};
		// Attached from the start because the first URL loaded is built on MH5_LIVE_PLAY_NEW and
		// so passes the check in updateAppInterface.
		mWebView.addJavascriptInterface(appInterface, "ZttApp");
	}

	// Scheme and host are both compared without regard to case. A target with the same host in
	// other letter case and any path keeps the bridge. The same host over another scheme drops it,
	// and so does a null url or a URL with no host.
	private void updateAppInterface(String url) {
		Uri base = Uri.parse(URLRecord.MH5_LIVE_PLAY_NEW);
		Uri target = url == null ? null : Uri.parse(url);
		if (target != null && base.getHost() != null && base.getScheme() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme().equalsIgnoreCase(target.getScheme())) {
			mWebView.addJavascriptInterface(appInterface, "ZttApp");
		} else {
			mWebView.removeJavascriptInterface("ZttApp");
		}
	}

	// Both the chrome client and the view client are installed here; they must be set before
	// loadURL in onCreate so that the first page start shows the loading view.
	private void initWebView() {
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setAllowFileAccess(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBlockNetworkLoads(false);
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true); // 支持js
	}

	// roomid goes through Integer.parseInt, so non-numeric text throws NumberFormatException
	// before any activity is started.
	static public void show(Context context, String title, String roomid) {
		Intent intent = new Intent(context, LiveRoomWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("liveid", Integer.parseInt(roomid));
		intent.putExtra("isBackDataFlag", 0);
		context.startActivity(intent);
	}

	// Shows the loading view when a page starts and hides it when the page finishes.
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			loadingView.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingView.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The bridge is updated for the new URL before that URL is loaded in this same view.
			updateAppInterface(url);
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		private CustomViewCallback mCustomViewCallback;
		/**
		 * Stays -1 until a custom view is first shown; onShowCustomView(View, CustomViewCallback)
		 * forwards whatever value it holds.
		 */
		private int mOriginalOrientation = -1;

		/**
		 * On levels below 14 the view is neither shown nor given its hidden callback.
		 */
		@SuppressLint("Override")
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			if (getPhoneAndroidSDK() >= 14) {
				mFullscreenContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				// Records the current requested orientation and re-applies that same value below,
				// so showing the view leaves orientation unchanged; onHideCustomView restores it
				// again.
				mOriginalOrientation = getRequestedOrientation();
				mContentView.setVisibility(View.INVISIBLE);
				mFullscreenContainer.setVisibility(View.VISIBLE);
				mFullscreenContainer.bringToFront();
				setRequestedOrientation(mOriginalOrientation);
			}
		}

		@SuppressLint("Override")
		public void onShowCustomView(View view, CustomViewCallback callback) {
			onShowCustomView(view, mOriginalOrientation, callback);
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			mContentView.setVisibility(View.VISIBLE);
			if (mCustomView == null)
				return;
			mCustomView.setVisibility(View.GONE);
			mFullscreenContainer.removeView(mCustomView);
			mCustomView = null;
			mFullscreenContainer.setVisibility(View.GONE);
			try {
				mCustomViewCallback.onCustomViewHidden();
			} catch (Exception e) {
			}
			setRequestedOrientation(mOriginalOrientation);
		}

		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page's title replaces the title taken from the intent.
			windowView.setTitle(title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	// The loading view is shown at once, without waiting for onPageStarted.
	public void loadURL(String url) {
		mWebView.loadUrl(url);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		workFinishView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initViews();
		initWebView();
		// 开启硬件加速
		if (getPhoneAndroidSDK() >= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		Intent intent = getIntent();
		liveid = intent.getIntExtra("liveid", 0);
		listItemPosition = intent.getIntExtra("myAdPosition", -1);
		myLinePosition = intent.getIntExtra("myLinePosition", 0);
		isBackDataFlag = intent.getIntExtra("isBackDataFlag", 0);
		String title = intent.getStringExtra("title");
		windowView.setTitle(title);
		// For liveid 7 this yields the base URL followed by "?liveid=7&appkey=…&token=…&locale=…",
		// using the values held at this moment.
		String url = URLRecord.MH5_LIVE_PLAY_NEW+
						"?liveid="+liveid
						+"&appkey="+ZttUtils.AppKey
						+"&token="+LocalStore.getToken()
						+"&locale="+LanguageUtils.getLanguage(this)
						;
		loadURL(url);
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}

	// Back with history looks up the entry one step before the current one, sets the bridge for
	// its URL, goes back, and returns true to consume the key. Back with no history runs
	// workFinishView and still returns false, as every other key does.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			WebBackForwardList history = mWebView.copyBackForwardList();
			WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
			if (previous != null) {
				updateAppInterface(previous.getUrl());
			}
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			workFinishView();
		}

		return false;
	}
	
	// -10 is set only by the five-argument show overload; any other value just finishes.
	private void workFinishView(){
		// 广播列表数据更新标记
		if (isBackDataFlag == -10) {
			Intent bIntent = new Intent("sendCastLiveStreamUpdateDataFlag");
			bIntent.putExtra("myAdPosition", listItemPosition);
			bIntent.putExtra("myLinePosition", myLinePosition);
			sendBroadcast(bIntent);
		}
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused and resumed together with the activity.
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	// Resolves the string resource and delegates to the String overload.
	static public void show(Context context, int title, int liveid) {
		String ntitle = context.getResources().getString(title);
		show(context, ntitle, liveid);
	}

	static public void show(Context context, String title, int liveid) {
		Intent intent = new Intent(context, LiveRoomWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("liveid", liveid);
		intent.putExtra("isBackDataFlag", 0);
		context.startActivity(intent);
	}

	// The only launcher that passes list positions and sets the -10 flag, so closing reports the
	// positions back.
	static public void show(Context context, int title, int liveid,
			int position, int parentPosition) {
		Intent intent = new Intent(context, LiveRoomWebActivity.class);
		intent.putExtra("title", context.getResources().getString(title));
		intent.putExtra("liveid", liveid);
		intent.putExtra("myAdPosition", position);
		intent.putExtra("myLinePosition", parentPosition);
		intent.putExtra("isBackDataFlag", -10);
		context.startActivity(intent);
	}
}
