package com.ralretec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: JavaScript and DOM storage on, a home URL that goHome reloads, and a file
 * chooser that picks an image through the hosting activity (request code 1; the activity hands
 * the result to mUploadMessage).
 */
public class ZttWebView extends WebView {
	public static final int FILECHOOSER_RESULTCODE = 1;
	public ValueCallback<Uri> mUploadMessage;
	private Activity activity;
	private String home;

	public ZttWebView(Context context) {
		this(context, null);
	}

	public ZttWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebChromeClient(new ZttWebChromeClient());
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getHome() {
		return home;
	}

	/**
	 * Loads the home URL again (start and refresh).
	 */
	public void goHome() {
		if (home != null) {
			loadUrl(home);
		}
	}

	private void chooseImage(ValueCallback<Uri> uploadMsg) {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
		}
		mUploadMessage = uploadMsg;
		if (activity == null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, null), FILECHOOSER_RESULTCODE);
	}

	private class ZttWebChromeClient extends WebChromeClient {
		@Override
		public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			chooseImage(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri value) {
					filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
				}
			});
			return true;
		}
	}
}
