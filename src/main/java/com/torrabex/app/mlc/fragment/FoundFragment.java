/*
 * Shows a web page for the classroom section inside a ZttWebView, with a search bar in the
 * WindowView header and a "last studied course" banner above it. onActivityCreated calls initView
 * once the layout exists. initView binds the views, wires pull-to-refresh and search, installs a
 * ZttWebViewClient and a JavaScript bridge, and loads the first page. reload always loads the URL
 * from getBaseUrl with the default HTTP headers. It runs on refresh, on new messages and when back
 * navigation leaves the error page. The banner is rebuilt from preferences on every resume.
 */
package com.torrabex.app.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralretec.view.ZttWebView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.SearchResultActivity;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.sh.js.ZttWebViewClient;
import com.torrabex.app.widget.WindowView;

import java.util.Map;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class FoundFragment extends  BaseFragment {
	private static String ERR_TITLE = "找不到网页";
	// The failing URL is appended to this prefix, so back handling can spot the error page with a
	// startsWith test on the current URL.
	private static String ERR_HTML = "file:///android_asset/html/news_err.html?url=";
	ZttWebView webview;
	EditText focusET;
	LinearLayout laststudy_layout;
	WindowView windowView;
	SwipeRefreshLayout swipeLayout;
	WebAppInterface webAppInterface;
	// Reads the last studied course from preferences. A null or empty id hides the banner.
	// Otherwise the title and time fill the laststudy format string, and a tap opens that course's
	// detail screen. It runs from initView, onResume and receiveNewMsg, so the text and listener
	// are replaced each time.
	private void initLastStudy() {
		Map<String,String> studyCourseMap=PrefUtils.getLastStudyCourse(getActivity());
		// Declared final so the click listener below can capture it.
		final String courseId=studyCourseMap.get("last_study_course_id");
		String title=studyCourseMap.get("last_study_course_title");
		String lastStudyTime=studyCourseMap.get("last_study_course_TIME");
		
		ZttUtils.println("initLastStudy:"+courseId+","+title+","+lastStudyTime);
		if (TextUtils.isEmpty(courseId)) {
			laststudy_layout.setVisibility(View.GONE);
		} else {
			TextView lastStudyTV=(TextView) getView().findViewById(R.id.laststudy_tv);
			lastStudyTV.setText(getString(R.string.laststudy, title,lastStudyTime));
			laststudy_layout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Util.startClassRoomDetailIntent(getActivity(), courseId);
				}});
			laststudy_layout.setVisibility(View.VISIBLE);
		}
	}
	// Back logic shared by onBackPressed and the back-key handler. With no history it does
	// nothing. If the current page is the error page, it reloads the base URL instead of stepping
	// through history.
	private View.OnClickListener backClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(webview.canGoBack()){
				if(webview.getUrl().startsWith(ERR_HTML)){
					reload();
				}else{
					webview.goBack();
				}
			}
		}
	};
	// Shows the loading bar while a page loads, hides it and checks the network when loading ends,
	// routes load errors to the error page and handles unhandled back keys.
	private WebViewClient webViewClient=new WebViewClient(){

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			windowView.hideLoadingBar();
			windowView.checkNetStatus();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			windowView.showLoadingBar();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.loadUrl(ERR_HTML+failingUrl);
		}

		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&webview.canGoBack()){
				if(webview.getUrl().startsWith(ERR_HTML)){
					reload();
				}else{
					webview.goBack();
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs that the config rejects are handed to another app with ACTION_VIEW. Returning
            // true keeps the WebView from loading them. If no app can take the intent, the URL is
            // only logged.
            if (!ZttUtils.config.isSafeUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ZttUtils.println("no activity for url:" + url);
                }
                return true;
            }
            // Accepted URLs are loaded explicitly in the same view.
            view.loadUrl(url);
            return false;
		}};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView calls getView(), which is only set after onCreateView has returned, so it runs
		// here.
		initView();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onBackPressed() {
		// Read before the listener runs, because going back or reloading changes the history. The
		// result tells whether there was history to act on.
		boolean canGoback = webview.canGoBack();
		backClickListener.onClick(getView());
		return canGoback;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the root element are ignored.
		return inflater.inflate(R.layout.fragmengt_find, null);
	}
	@Override
	public void onExit() {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		initLastStudy();
		focusET.requestFocus();
	}
	public void initView(){
		swipeLayout=(SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
		laststudy_layout=(LinearLayout) getView().findViewById(R.id.laststudy_layout);
		webview=(ZttWebView) getView().findViewById(R.id.webView1);
		focusET = (EditText) getView().findViewById(R.id.focusET);
		// Pull-to-refresh reloads the base URL and stops the spinner at once, without waiting for
		// the page to finish.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				reload();
				swipeLayout.setRefreshing(false);
			}
		});
		swipeLayout.setRefreshing(false);
		// All four spinner colours are the transparent colour resource.
		swipeLayout.setColorScheme(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
		
		windowView=(WindowView) getView().findViewById(R.id.windowView);
		windowView.hideLeftButton();
		windowView.setRightButtonVisibility(View.GONE);
		windowView.showSearchLayout();
		windowView.setSearchClickListener(new WindowView.OnSearchListener(){

			@Override
			public void onSearchClick(View view, CharSequence cs) {
                // Concatenating with "" turns the CharSequence into a String; a null becomes the
                // text "null".
                String text = cs+"";
                // 关闭软键盘
                ((InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The soft keyboard is hidden first, then the search results screen opens with the
                // typed text.
                SearchResultActivity.show(getActivity(), text, 0);

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		ZttWebViewClient zttWebViewClient=new ZttWebViewClient(windowView);
		webview.setWebViewClient(zttWebViewClient);
		// The bridge is exposed to page JavaScript as "ZttApp". share does nothing here, and
		// getActivity returns the hosting activity.
		webAppInterface=new WebAppInterface() {
			
			@Override
			public void share(ShareInfo shareInfo, int type) {
				
			}
			
			@Override
			public Activity getActivity() {
				return FoundFragment.this.getActivity();
			}
		};
		webview.addJavascriptInterface(webAppInterface, "ZttApp");
		initLastStudy();
		// The first load happens after the client and bridge are installed, so the first page can
		// already reach both.
		reload();
	}

	@Override
	public void receiveNewMsg() {
		reload();
		initLastStudy();
	}

	@Override
	public int getNewMsgNum() {
		return 0;
	}
	// Produces MH5_CLASSROOM + "?appkey=" + AppKey + "&token=" + token. The token is read on every
	// call, so the next reload picks up a changed login.
	public String getBaseUrl(){
		return URLRecord.MH5_CLASSROOM+
		"?appkey="+ZttUtils.AppKey+
		"&token="+
		LocalStore.getToken();
		}

	public void reload() {
		String url=getBaseUrl();
		ZttUtils.println("reload:"+url);
		// The page is requested with the default header map from XUtilsHttpUtil.
		webview.loadUrl(url,XUtilsHttpUtil.getDefaultHeader());
		
	}

	@Override
	public int beforeActivity() {
		return 0;
	}

	@Override
	public void onLogin() {
		
	}
}
