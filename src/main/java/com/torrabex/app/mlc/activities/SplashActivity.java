/*
 * Shows the splash screen, then after a delay opens either the first-install screen or the main
 * screen and closes itself. initView picks the delay from a cached start picture, queues the
 * navigation message on the handler and posts a runnable that requests the auxiliary server URL.
 * The handler reads audioId, which onCreate takes from the launching link. downloadPic saves a new
 * start picture and records its URL and display time for later launches. Pressing Back sets
 * is_exit so the queued message no longer navigates.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.mlc.listener.UrlTestListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendAuxServerUrl;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.StartPic;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;

import java.io.File;

/**
 * 欢迎界面
 * 
 * @ClassName: SplashActivity
 */
public class SplashActivity extends Activity {
	/**
	 * Set when Back is pressed. The handler checks it so that a message still queued after the
	 * user has left does not open another screen.
	 */
	private boolean is_exit = false;
	public static final int MSG_LOGIN_OK = 0;
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN_OK:
				if (!is_exit) {
					// A fresh install goes to FirstInstallActivity without audioId, and any other
					// launch goes to MainActivity with it.
					if (LocalStore.getInstance().isFirstInstall(
							getApplicationContext())) {
						Intent skipIntent = new Intent();
						skipIntent.setClass(SplashActivity.this,
								FirstInstallActivity.class);
						skipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(skipIntent);

					} else {
						Intent skipIntent = new Intent();
						skipIntent.setClass(SplashActivity.this,
								MainActivity.class);

						Bundle extra = new Bundle();
						extra.putString("audioId", audioId);

						skipIntent.putExtras(extra);
						skipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(skipIntent);
					}
					finish();// 关闭启动页

				}
			}// end switch
			super.handleMessage(msg);
		}
	};

	private String audioId = "";

	private UrlTestListener listener = new UrlTestListener() {
		@Override
		public void doSomething() {
			initView();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		// If the intent only brings an existing task to the front, the app is already running, so
		// the splash closes at once without scheduling navigation.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		initView();

		// Launched from a link: pick up the audioId query parameter
		Uri uri = getIntent().getData();

		// This runs after initView has queued the message, which works because the handler reads
		// audioId only when that delayed message fires. A link without the parameter makes
		// getQueryParameter return null, so audioId becomes null.
		if (uri != null) {
			audioId = uri.getQueryParameter("audioId");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			is_exit = true;
			finish();
		}
		// Back still gets the default handling after finish(), and is_exit is what stops the later
		// navigation.
		return super.onKeyDown(keyCode, event);
	}

	private void downloadPic(final HttpResult<StartPic> info) {
		// The picture URL is both the download source and the key that Util.getStartFilePath turns
		// into the local file path.
		String url = info.data.picurl;

		HttpUtils httpUtils = new HttpUtils();
		String target = Util.getStartFilePath(this, url);

		httpUtils.download(url, target, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> response) {
						// The URL and showtime are stored only after the file is saved, so
						// initView later finds both. A failed download leaves the previous
						// settings unchanged.
						UserSharedPerferences
								.setStartPicUrl(SplashActivity.this,
										info.data.picurl, Integer.valueOf(info.data.showtime));
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			loadAuxServerUrl();

			XUtilsCallBackListener<StartPic> callback = new XUtilsCallBackListener<StartPic>(
					StartPic.class) {
				@Override
				public void refreshUI(HttpResult<StartPic> info) {
					if (info != null) {
						String realurl = info.data.picurl;
						if (!TextUtils.isEmpty(realurl)
								&& !UserSharedPerferences
										.getStartPicUrl(SplashActivity.this)
										.equals(realurl)) {
							downloadPic(info);
						}
					}
				}
			};
			callback.setShowDialog(false);
			callback.setShowToast(false);
			callback.setShowReLogin(false);
		}
	};

	private void initView() {
		// With a stored URL whose file exists, the delay is the stored showtime in seconds, so 3
		// gives 3000 ms. A stored URL without its file, or no URL at all, falls back to 2000 ms.
		if (!TextUtils.isEmpty(UserSharedPerferences
				.getStartPicUrl(SplashActivity.this))) {
			int showtime = UserSharedPerferences
					.getStartTime(SplashActivity.this);
			File tmp = new File(Util.getStartFilePath(this,
					UserSharedPerferences.getStartPicUrl(SplashActivity.this)));
			if (tmp.exists()) {
				Message msg = handler.obtainMessage();
				msg.what = MSG_LOGIN_OK;
				handler.sendMessageDelayed(msg, showtime * 1000);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = MSG_LOGIN_OK;
				handler.sendMessageDelayed(msg, 2 * 1000);
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MSG_LOGIN_OK;
			handler.sendMessageDelayed(msg, 2 * 1000);
		}

		// Posted without delay, so the runnable runs on the main thread before the navigation
		// message.
		handler.post(runnable);
	}

	public void loadAuxServerUrl() {
		SendAuxServerUrl request = new SendAuxServerUrl();

		ZttCallBackListener<AuxServerUrl, AuxServerUrl> callBack = new XUtilsCallBackListener<AuxServerUrl>(
				AuxServerUrl.class) {
			@Override
			public void refreshUI(HttpResult<AuxServerUrl> result) {

				// A missing response or missing data leaves the stored auxiliary URL as it was.
				if (result == null || result.data == null) {
					return;
				}
				LocalStore.getInstance().setAuxServerUrl(SplashActivity.this,
						result.data);

				Log.e("test", result.data.toString());
			}
		};
		// Dialog, toast and re-login prompts are turned off so the request runs silently behind
		// the splash screen.
		callBack.setShowDialog(false);
		callBack.setShowToast(false);
		callBack.setShowReLogin(false);

		XUtilsHttpUtil.doGetHttpRequest(this, request, callBack);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush is told of each pause and resume of this screen.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
