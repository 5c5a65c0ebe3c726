/*
 * Base for the app's screens. onCreate sets the layout from loadLayout, wires an optional back
 * button, registers the activity with ActivityManagers and then calls initViews, so subclasses can
 * look up views there. It binds to ChatService on create, on a new intent, on resume and when the
 * window gains focus, and it unbinds when focus is lost or on destroy; once connected, it logs in
 * through the service. A static list of BackPressHandler objects hears every pause and resume, and
 * share sends content to a helper chosen by type.
 */
package com.torrabex.app.mlc.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.auth.qq.QQAuthUtil;
import com.torrabex.app.mlc.auth.weibo.WeiBoSharUtil;
import com.torrabex.app.mlc.auth.weibo.WeiboSharListener;
import com.torrabex.app.mlc.auth.wx.WXAuthUtil;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LanguageUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.service.IConnectionStatusCallback;
import com.torrabex.app.sc.util.JidUtil;

import java.util.ArrayList;

abstract public class BaseActivity extends FragmentActivity {

	protected LayoutInflater lInflater;
	private InputMethodManager inputMethodManager ;

	private final View.OnClickListener onBaseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * Static, so a handler added here is told of pause and resume by every activity that extends
	 * this class, not only the one that added it, until it is removed.
	 */
	public static ArrayList<BackPressHandler> mListeners = new ArrayList<BackPressHandler>() ;
	public abstract int loadLayout();

	public abstract void initViews();

	/**
	 * 启动chatService并建立链接
	 */
	protected void bindXMPPService() {
		try {
			Intent mServiceIntent = new Intent(this, ChatService.class);
			// The service intent carries, as its data URI, the JID built from the stored id.
			mServiceIntent.setData(Uri.parse(JidUtil.getJid(LocalStore.getZttid())));
			bindService(mServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 断开chatService链接
	 */
	protected void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound, for
			// example when a focus loss has already unbound it, so that case is ignored.
			unbindService(mServiceConnection);
		} catch (IllegalArgumentException e) {
			// not bound
		}
	}



	protected LayoutInflater getLayoutflater() {
		return lInflater;
	}

	/**
	 * Hides the soft keyboard
	 */
	public void hideKeyboard() {
		if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if(getCurrentFocus()!=null) {
				// Call only after onCreate has returned, because inputMethodManager is assigned
				// after initViews.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected.
	 */
	public ChatService chatService;
	public ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// chatService is now alive!
			chatService = ((ChatService.ChatBinder) service).getService();
			// The registered callback ignores every status change; it is removed again in
			// onServiceDisconnected.
			chatService.registerConnectionStatusCallback(new IConnectionStatusCallback() {
				@Override
				public void connectionStatusChanged(int connectedState, String reason) {
				}
			});
			// A service that is already authenticated is not asked to log in again.
			if (!chatService.isAuthenticated()) {
				chatService.Login();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Runs before the field is cleared, because it needs the service reference.
			chatService.unRegisterConnectionStatusCallback();
			chatService = null;
		}
	};
	private WeiboSharListener sharListener;
	private WeiBoSharUtil weiboSharUtil;
	private QQAuthUtil qqAuth;
	private String curlanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById below and before initViews, or they find no views.
		setContentView(loadLayout());
		lInflater = LayoutInflater.from(this);
		Button topbarLeft = (Button) findViewById(R.id.topbar_left);
		// A layout without a topbar_left button is allowed; when the button exists, tapping it
		// finishes the activity.
		if (null != topbarLeft) {
			topbarLeft.setOnClickListener(onBaseClickListener);
		}
		ActivityManagers.getInstance().pushActivity(this);



		initViews();
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

		sharListener = new WeiboSharListener(this);
		if (savedInstanceState != null && weiboSharUtil != null) {
			weiboSharUtil.handleWeiboResponse(this.getIntent(), sharListener);
		}
		// Saved so that onResume can see a language change.
		curlanguage = LanguageUtils.getLanguage(this);
		// 启动并绑定XMPPService
		bindXMPPService();

	}

	@Override
	protected void onDestroy() {
		ActivityManagers.getInstance().popActivity(this);
		super.onDestroy();
		// Unbinds here only while the window still has focus; losing focus has already unbound in
		// onWindowFocusChanged.
		if(hasWindowFocus()) {
			unbindXMPPService();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (weiboSharUtil != null) {
			weiboSharUtil.handleWeiboResponse(intent, sharListener);
		}
		// 重新启动并绑定XMPPService
		bindXMPPService();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(mListeners.size()>0){
			for(BackPressHandler handler : mListeners){
				handler.activityOnPause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Resources are reloaded only when the current language differs from the one saved in
			// onCreate.
			if (!curlanguage.equalsIgnoreCase(LanguageUtils.getLanguage(this))) {
				LanguageUtils.updateResources(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mListeners.size()>0){
			for(BackPressHandler handler : mListeners){
				handler.activityOnResume();
			}
		}
		// 重新绑定XMPPService
		bindXMPPService();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus binds to the chat service and losing focus unbinds it.
		if(hasFocus){
			bindXMPPService();
		}else{
			unbindXMPPService();
		}
	}

	public interface BackPressHandler{
		void activityOnPause();
		void activityOnResume();
	}

	// type is the share target code
	public void share(ShareInfo shareInfo, int type) {
		// The QQ and Weibo helpers are created on first use and then reused. A new WXAuthUtil is
		// made on each call and receives the type, which tells SHAR_TYPE_WX from
		// SHAR_TYPE_WX_FRIEND. Any other type does nothing.
		if (type == SharListener.SHAR_TYPE_QQ) {
			if (qqAuth == null) {
				qqAuth = new QQAuthUtil(this);
			}
			qqAuth.shar(shareInfo);
		} else if (type == SharListener.SHAR_TYPE_WB) {
			if (weiboSharUtil == null) {
				weiboSharUtil = new WeiBoSharUtil(this);
			}
			weiboSharUtil.shar(shareInfo);
		} else if (type == SharListener.SHAR_TYPE_WX) {
			new WXAuthUtil(this).shar(shareInfo, type);
		} else if (type == SharListener.SHAR_TYPE_ZTT) {
			// The in-app share dialog opens only when showNotLoginTip returns true.
			if (LocalStore.showNotLoginTip(this)) {
				new DialogUtil(this).showSharEditDialog(shareInfo, shareInfo.ShareReason);
			}
		} else if (type == SharListener.SHAR_TYPE_WX_FRIEND) {
			new WXAuthUtil(this).shar(shareInfo, type);
		}
	}
}
