/*
 * Singleton that lays an overlay panel over the host Activity, fetches home-page data before it
 * builds or refreshes that panel, and passes login, ID, sharing and native-jump requests on to
 * listeners the host registers. initABDoor stores the Activity and calls createABDoor, which calls
 * createABDoorView. That method asks the server for the home page, parses it into AppConfig, and
 * builds the frame through createABDoorEntryView and createABDoorMainView. The entry frame then
 * calls onLoadCompleted, which clears isCreatingView and either expands the panel or shows the
 * bottom entry. setAccountInfo drives login and logout through LocalConfig, replays any
 * pendingProductFront, and destroying the registered Activity drops the Activity, views and
 * listeners.
 */
package com.selrebex.abdoor;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrebex.abdoor.animation.ABDoorAnimation;
import com.selrebex.abdoor.dto.ABDoorEventEnum;
import com.selrebex.abdoor.dto.ABDoorViewConfig;
import com.selrebex.abdoor.dto.AccountInfo;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.LocalConfig;
import com.selrebex.abdoor.dto.NativeJumpInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ShareInfo;
import com.selrebex.abdoor.dto.UnionAccountCoreSSOAccount;
import com.selrebex.abdoor.interfaces.OnForcedLoginListener;
import com.selrebex.abdoor.interfaces.OnIDNumberRequestedListener;
import com.selrebex.abdoor.interfaces.OnNativeJumpListener;
import com.selrebex.abdoor.interfaces.OnOptionalLoginListener;
import com.selrebex.abdoor.interfaces.OnSharingListener;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.frame.ABDoorEntryFrame;
import com.selrebex.abdoor.ui.frame.ABDoorMainFrame;
import com.selrebex.abdoor.ui.util.LoadingDialog;
import com.selrebex.abdoor.util.FileUtil;
import com.selrebex.abdoor.util.SPUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * ABDoor后台管理类：负责视图初始化、数据管理
 */
public class ABDoorManager implements ABDoorEntryFrame.OnLoadCompletedListener {

	/* instance */
	private static volatile ABDoorManager instance = null;

	/* 根视图 */
	private View homeView;

	/* 插件弹出界面 */
	private ABDoorMainFrame mainFrame;

	/*进度条*/
	private LoadingDialog progressDialog;

	/*是否正在展示进度条*/
	private boolean progressDialogShow = false;
	
	/* ABDoor当前是否显示 */
	private boolean abDoorShown = false;

	/* 是否处于展开状态 */
	private boolean isMainFrameExpanding = false;

	/* 插件配置信息 */
	private ABDoorViewConfig abDoorViewConfig;

	/* listener and flag for public methods */
	private OnForcedLoginListener onForcedLoginListener = null;

	private OnOptionalLoginListener onOptionalLoginListener = null;

	private OnIDNumberRequestedListener onIDNumberRequestedListener = null;

	private OnNativeJumpListener onNativeJumpListener = null;

	private OnSharingListener onSharingListener = null;

	private AccountInfo accountInfo = null;

	/**
	 * Only stored and returned here; nothing in this class reads the map.
	 */
	private HashMap<String, String> jumpParameters = null;
	
	/**
	 * Read once, when the singleton is created. setOnSharingListener writes the stored preference
	 * and this field, so isComponentBased() returns the value most recently set.
	 */
	private boolean isComponentBased=SPUtil.getValue("shareConfig", "isComponentBased", false);

	/* pending product front */
	private ProductFront pendingProductFront = null;

	/**
	 * Set by initABDoor and cleared when that Activity is destroyed, so getActivity returns null
	 * before init and after destroy; createABDoor, createABDoorEntryView and fullUpdate stop early
	 * on null.
	 */
	private Activity activity;
	
	/**
	 * Guards createABDoorView so that only one home-page request and build runs at a time. It
	 * stays true after a successful fetch until onLoadCompleted clears it, and a failed fetch
	 * clears it at once.
	 */
	private boolean isCreatingView = false;

	/**
	 * Copy of the isUpdate argument from the latest successful fetch; onLoadCompleted reads it to
	 * choose between expanding the panel and only showing the bottom entry.
	 */
	private boolean isUpdate2=false;

	/**
	 * Stops clickEntryFrame from asking the host for optional login more than once; a failed token
	 * registration resets it so the next click asks again.
	 */
	private boolean isOptionalLoginDone = false;

	/**
	 * Set when clickEntryFrame starts an optional login. The next successful token registration
	 * sends one LOGIN/AUTOSYN stat and clears it; collapsing or changing visibility also clears
	 * it.
	 */
	private boolean isAutoSync = false;

	/**
	 * Set by the dialog's cancel listener and reset when showProgressDialog actually shows the
	 * dialog, so callers can tell whether the user dismissed the current loading state.
	 */
	private boolean isProgressDialogCanceled = false;

	/**
	 * Private so getInstance is the only way to create the manager.
	 */
	private ABDoorManager() {

	}


	/**
	 * Detaches the frame and drops the Activity, homeView and every listener, but keeps mainFrame,
	 * progressDialog, abDoorViewConfig and account data. If mainFrame is null, the resulting
	 * exception is caught and the clearing still runs.
	 */
	private void cleanAllReferences(){
		try {
			if(mainFrame.getParent()!=null){
				((ViewGroup) mainFrame.getParent()).removeView(mainFrame);
			}
		} catch (Exception e) {
		}
		activity = null;
		homeView = null;
		onForcedLoginListener = null;

		onOptionalLoginListener = null;

		onIDNumberRequestedListener = null;

		onNativeJumpListener = null;

		onSharingListener = null;
		// 清理内存
		SystemUtil.getInstance().killWebViewProcess();
		System.gc();
		System.runFinalization();

	}

	/**
	 * Does nothing without an Activity or config. If a frame already exists, it is shown again and
	 * the build is routed as an update when it is still attached, or as a fresh build when it is
	 * detached.
	 */
	private void createABDoor() {
		if (getActivity() == null) {
			return;
		}
		if (abDoorViewConfig != null) {
			//判断mainFrame是否已经被创建
			if (mainFrame != null) {
				// 重新显示
				setABDoorVisibility(true);
				// Cleared here so that the createABDoorView call just below is not blocked by a
				// guard left set by an earlier build.
				isCreatingView = false;


				if (mainFrame.getParent() != null) {
					// 移除后创建
					createABDoorView(true);
				} else {
					// 重新创建
					createABDoorView(false);
				}
			} else {
				createABDoorView(false);
			}
		}
	}

	/**
	 * Returns null when there is no Activity; otherwise it builds the main view and returns this
	 * manager.
	 */
	private ABDoorManager createABDoorEntryView() {
		if (getActivity() == null) {
			return null;
		} else {
			createABDoorMainView();
			return this;
		}
	}

	/**
	 * Builds a new frame with the application context and throws when no config was given. The
	 * frame starts in the expanded state but invisible, and is attached to the window at the end.
	 */
	private ABDoorManager createABDoorMainView() {
		if (abDoorViewConfig == null) {
			throw new IllegalArgumentException(
					"ABDoorViewConfig must not be null!");
		}

		// 初始化框架
		mainFrame = new ABDoorMainFrame(getActivity().getApplicationContext(), abDoorViewConfig);

		if(mainFrame.getABDoorEntryFrame()!=null) {
			// Registers this manager so that onLoadCompleted runs once the entry frame has
			// finished loading.
			mainFrame.getABDoorEntryFrame().setOnLoadCompletedListener(this);
		}


		// 初始化动画控件
		progressDialog = new LoadingDialog(getActivity().getApplicationContext(), R.layout.dialog_custom_progress);

		progressDialog.setCancelable(true);

		progressDialog.setCancelOnTouch(true);

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isProgressDialogCanceled = true;
			}
		});

		// 设置ABDoor状态
		abDoorShown = true;

		// 设置当前状态
		setMainFrameExpanding(true);

		// 默认不可见
		setMainFrameVisible(false);

		// 设置显示参数
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The frame fills its parent minus the configured margins; for example, a topPadding of
		// 100 and a bottomPadding of 50 leave 100px free above the frame and 50px below it.
		lp.gravity = Gravity.BOTTOM;
		lp.topMargin = abDoorViewConfig.getTopPadding();
		lp.bottomMargin = abDoorViewConfig.getBottomPadding();

		// 添加到Activity中
		if (homeView == null) {
			// Without a homeView the frame is laid over the Activity content. Otherwise it is
			// added beside homeView in homeView's parent, and any failure there is ignored, which
			// leaves the frame unattached.
			getActivity().getWindow().addContentView(mainFrame, lp);
		} else {
			try {
				((ViewGroup) homeView.getParent()).addView(mainFrame, lp);
			} catch (Exception e) {

			}
		}
		return this;
	}

	/**
	 * On the update path the current frame is hidden first and is removed only after new data
	 * arrives, so a failed fetch leaves it in place but invisible. On success the frame is
	 * replaced by a new one.
	 */
	private synchronized void createABDoorView(final boolean isUpdate) {
		if(isCreatingView){
			return;
		}
		isCreatingView = true;
		if (isUpdate) {
			setMainFrameVisible(false);
		}
		ServerInterfaces.getInstance().initHomePage(new ServerCallback() {
			
			@Override
			public void onSuccess(ResultBean result) {
				String jsonStr = result.getBody();
				AppConfig.getInstance().parseHomeData(jsonStr);
				// 移除掉mainFrame
				if (isUpdate && mainFrame.getParent() != null) {
					((ViewGroup) mainFrame.getParent()).removeView(mainFrame);
				}
				isUpdate2 = isUpdate;
				createABDoorEntryView();
			}
			
			@Override
			public boolean onFailure(String errorCode, String errorMsg) {
				// Clearing the guard on failure lets a later fullUpdate or createABDoor try again.
				isCreatingView = false;
				return false;
			}
		});

	}

	/**
	 * 获取单例
	 * 
	 * @return ABDoorManager实例
	 */
	public static final ABDoorManager getInstance() {
		// Double-checked locking on the volatile field creates only one instance, even when
		// several threads call this at once.
		if (instance == null) {
			synchronized (ABDoorManager.class) {
				if (instance == null) {
					instance = new ABDoorManager();
				}
			}
		}
		return instance;
	}


	/**
	 * Registers accountInfo's SSO token with the server. The response body holds tokenId plus
	 * either a unionAccountCoreSSOAccount object, which also carries personal-center and avatar
	 * URLs, or a plain coreSSOAccount object.
	 */
	private void getUnionAccountToken(){
		ServerInterfaces.getInstance().registerUnionAccountToken(new ServerCallback() {

			@Override
			public void onSuccess(ResultBean result) {
				String jsonResult = result.getBody();

				JSONObject jsonAccount = JSON.parseObject(jsonResult);

				String token = jsonAccount.getString("tokenId");
				System.out.println("----------------------token"+"getUnionAccountToken");
				LocalConfig.getInstance().setPlugin_Token(token);

				String certificateNumber = "";
				String certificateType   = "";
				String accountName = "";
				String accountCode = "";
				JSONObject jsonUnionAccount = jsonAccount.getJSONObject("unionAccountCoreSSOAccount");
				if (jsonUnionAccount != null) {
					UnionAccountCoreSSOAccount account = UnionAccountCoreSSOAccount.parse(jsonUnionAccount);
					if (account != null && account.getCoreSSOAccount()!=null) {
						certificateNumber = account.getCoreSSOAccount().getCertificateNumber();
						certificateType   = account.getCoreSSOAccount().getCertificateType();
						accountName       = account.getCoreSSOAccount().getAccountName();
						LocalConfig.getInstance().setPersonalCenterURL(account.getUrl());
						LocalConfig.getInstance().setUserHeadPortraitURL(account.getUserHeadPortraitUrl());
					}

					accountCode = account.getMaskAccountName();
				}else{
					JSONObject jsonCoreAccount = jsonAccount.getJSONObject("coreSSOAccount");
					certificateNumber = jsonCoreAccount.getString("certificateNumber");
					certificateType   = jsonCoreAccount.getString("certificateType");
					accountName       = jsonCoreAccount.getString("accountName");
					accountCode = accountName;
				}

				// The ID flag is true only when certificate number, type and account name are all
				// non-empty; with a number and type but an empty name it is false.
				if(!TextUtils.isEmpty(certificateNumber)&&!TextUtils.isEmpty(certificateType)){
					if(!TextUtils.isEmpty(accountName)){
						LocalConfig.getInstance().setIDFlag(true);
					}else{
						LocalConfig.getInstance().setIDFlag(false);
					}
				}else{
					LocalConfig.getInstance().setIDFlag(false);
				}

				// A null account code skips the stat, the refresh and the pending-jump replay, and
				// pendingProductFront stays set.
				if (accountCode != null) {
					LocalConfig.getInstance().setAPP_AccountCode(accountCode);

					if(isAutoSync) {
						isAutoSync = false;
						ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
							@Override
							public void onSuccess(ResultBean result) {
							}

							@Override
							public boolean onFailure(String resultCode, String message) {
								return false;
							}
						}, "LOGIN", "AUTOSYN");
					}

					fullUpdate();

					if(pendingProductFront!=null){

						// For WebViewLogin the SSO token is appended to the redirect; for example,
						// "page?a=1" becomes "page?a=1&bhtTokenId=T&from=app", and "page" becomes
						// "page?bhtTokenId=T&from=app".
						if(pendingProductFront.getAuthority().equals("WebViewLogin")){
							if(!TextUtils.isEmpty(pendingProductFront.getRedirectURL())){
								String redirectURL = pendingProductFront.getRedirectURL();
								if(redirectURL.contains("?")){
									redirectURL+= "&bhtTokenId=" + accountInfo.getSSOToken() + "&from=app";
								}else{
									redirectURL+= "?bhtTokenId=" + accountInfo.getSSOToken() + "&from=app";
								}

								pendingProductFront.setRedirectURL(redirectURL);
							}
						}
						// The pending target is posted whatever its authority and is then cleared,
						// so it is replayed once per login.
						ServerInterfaces.getInstance().goToUrl_Post(getActivity(), pendingProductFront);
					}
					clearPendingJump();
				}
			}

			@Override
			public boolean onFailure(String resultCode, String message) {
				isOptionalLoginDone = false;
				return false;
			}
		},accountInfo.getSSOToken());
	}

	/**
	 * Fetches the home page again and updates the existing frame in place; on failure the frame
	 * keeps its old data.
	 */
	private void refreshABDoorView() {
		ServerInterfaces.getInstance().initHomePage(new ServerCallback() {
			@Override
			public void onSuccess(ResultBean result) {
				String jsonStr = result.getBody();
				AppConfig.getInstance().parseHomeData(jsonStr);
				mainFrame.update();
			}

			@Override
			public boolean onFailure(String resultCode, String message) {
				return false;
			}
		});
	}

	/**
	 * Maps the ViewPager page to a stat position: index 0 gives LEFT, 2 gives RIGHT, and any other
	 * index gives CENTER.
	 */
	private void sendCollapseStat(){
		String position = "";
		if(mainFrame.getViewPager().getCurrentItem()==0){
			position = "LEFT";
		}else if(mainFrame.getViewPager().getCurrentItem()==2){
			position = "RIGHT";
		}else{
			position = "CENTER";
		}
		ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
			@Override
			public void onSuccess(ResultBean result) {
			}

			@Override
			public boolean onFailure(String resultCode, String message) {
				return false;
			}
		}, "COLLAPSE", position);
	}

	public void clearAutoSyncFlag() {
		isAutoSync = false;
	}

	public void clearPendingJump() {
		pendingProductFront = null;
	}

	/**
	 * 入口按钮点击
	 */
	public void clickEntryFrame() {
		// Only without a plugin token does this ask for optional login, and then only once until a
		// token registration fails. The panel is expanded and the stat is sent either way.
		if (TextUtils.isEmpty(LocalConfig.getInstance().getPlugin_Token())) {
			if(!isOptionalLoginDone && onOptionalLoginListener != null) {
				onOptionalLoginListener.onOptionalLogin();
				isOptionalLoginDone = true;
				isAutoSync = true;
			}
		}
		
		// 展开主界面
		expandABDoorMainFrame();

		// 统计
		ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
			
			@Override
			public void onSuccess(ResultBean result) {

			}
			
			@Override
			public boolean onFailure(String resultCode, String message) {
				return false;
			}
		}, "CLICK", "ENTRY");
	}

	/**
	 * 收起插件
	 */
	public void collapseABDoorMainFrame() {
		// 收缩动画
		if (mainFrame != null) {
			mainFrame.collapseABDoorMainFrame();

			// 设置当前状态
			setMainFrameExpanding(false);

			// 延迟清理内存
			mainFrame.postDelayed(new Runnable() {
				@Override
				public void run() {
					System.gc();
					System.runFinalization();
				}
			}, 600);

			sendCollapseStat();
		}
		// 清理缓存
		clearPendingJump();
		clearAutoSyncFlag();
	}

	/**
	 * 展开插件
	 */
	public void expandABDoorMainFrame() {
		// 显示动画
		if (mainFrame != null) {
			mainFrame.expandABDoorMainFrame();
			// 设置当前状态
			setMainFrameExpanding(true);
		}
	}
	
	/**
	 * 强制登录
	 */
	public void forceLogin(ProductFront productFront) {
		// Acts only when there is no plugin token and a listener is set; otherwise productFront is
		// not stored and nothing happens.
		if (TextUtils.isEmpty(LocalConfig.getInstance().getPlugin_Token())) {
			if (onForcedLoginListener != null) {
				setMainFrameExpanding(true);

				pendingProductFront = productFront;
				onForcedLoginListener.onForcedLogin();
			}
		}
	}

	/**
	 * 调起可选登录
	 */
	public void optionalLogin(ProductFront productFront) {
		// Unlike forceLogin, this does not check for an existing token and does not change the
		// expanding state.
		if (onOptionalLoginListener != null) {
			pendingProductFront = productFront;
			onOptionalLoginListener.onOptionalLogin();
		}
	}

	/**
	 * 调起身份获取
	 */
	public void requestIDNumber(ProductFront productFront) {
		if (onIDNumberRequestedListener != null) {
			setMainFrameExpanding(true);

			pendingProductFront = productFront;
			onIDNumberRequestedListener.onIDNumberRequested();
		}
	}

	/**
	 * 更新视图
	 */
	public void fullUpdate() {
		// An attached frame is refreshed, and a missing frame is built. A frame that exists but is
		// detached is left as it is. Exceptions are written to file instead of being thrown.
		if (getActivity() == null || abDoorViewConfig == null) {
			return;
		}
		try {
			if (mainFrame != null) {
				if (mainFrame.getParent() != null) {
					// 已经附在ViewGroup中了，刷新数据
					refreshABDoorView();
				}
			} else {
				// 重新创建
				createABDoorView(false);
			}
		} catch (Exception e) {
			FileUtil.saveExceptionStack(e);
		}
	}

	/**
	 * 获取此刻界面的Activity
	 */
	public Activity getActivity() {
		return this.activity;
	}

	public int getBottomPadding() {
		// Returns 0 before a config is set.
		return (abDoorViewConfig != null) ? abDoorViewConfig.getBottomPadding()
				: 0;
	}

	public HashMap<String, String> getJumpParameters() {
		return jumpParameters;
	}

	public ABDoorMainFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Clears progressDialogShow even when no dialog exists, so the next showProgressDialog call
	 * can show it.
	 */
	public synchronized void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialogShow = false;
	}

	/**
	 * 初始化方法：注册当前activity的生命周期监听，创建插件视图
	 * 
	 * @param activity
	 *            ：当前activity，必传
	 * @param abDoorViewOptions
	 *            ：ABDoor视图初始化信息，必传
	 * @param homeView
	 *            ：homeview
	 */
	public synchronized void initABDoor(final Activity activity, ABDoorViewConfig abDoorViewOptions, View homeView) {
		// A finishing Activity is ignored quietly, while a null config throws before any state
		// changes. Callbacks are unregistered before they are registered so that repeated init
		// calls do not register them twice.
		Log.d("-----------abdoor","initABDoor");
		// 校验
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (abDoorViewOptions == null) {
			throw new IllegalArgumentException(
					"ABDoorViewConfig must not be null!");
		}

		// 逻辑代码
		try {
			this.activity = activity;

			getActivity().getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
			getActivity().getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

			this.homeView = homeView;

			this.abDoorViewConfig = abDoorViewOptions;

			// 首次创建控件
			createABDoor();

			// 统计：APP_START
			ServerInterfaces.getInstance().sendStatData(new ServerCallback() {

				@Override
				public void onSuccess(ResultBean result) {

				}

				@Override
				public boolean onFailure(String resultCode, String message) {
					return false;
				}
			}, "APP_START", "");
		} catch (Exception e) {
			FileUtil.saveExceptionStack(e);
		}
	}

	/**
	 * 分享是否为ComponentBased方式
	 * 
	 * @return TRUE：ComponentBased分享 FALSE：原生分享
	 */
	public boolean isComponentBased() {
		return isComponentBased;
	}

	/**
	 * 主界面当前是否处于展开状态
	 *
	 * @return TRUE：处于展开状态 FALSE：处于收起状态
	 */
	public boolean isMainFrameExpanding() {
		return isMainFrameExpanding;
	}

	public boolean isProgressDialogCanceled() {
		return isProgressDialogCanceled;
	}

	/**
	 * 调取原生界面
	 *
	 * @param jumpInfo
	 */
	public void jumpAppNative(NativeJumpInfo jumpInfo) {
		if(onNativeJumpListener!=null&&jumpInfo!=null){
			onNativeJumpListener.OnNativeJump(jumpInfo);
		}
	}

	/**
	 * 应用事件通知
	 * 
	 * @param event
	 */
	public void notify(ABDoorEventEnum event) {
		// Only Exit sends a stat (APP_EXIT); every other event is ignored.
		switch (event) {
		case Exit:
			ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
				
				@Override
				public void onSuccess(ResultBean result) {

				}
				
				@Override
				public boolean onFailure(String resultCode, String message) {
					return false;
				}
			}, "APP_EXIT", "");
			break;
		default:
			break;
		}
	}

	/**
	 * Only onActivityDestroyed acts, and only for the Activity passed to initABDoor; other
	 * Activities in the application are ignored.
	 */
	Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity,
				Bundle outState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (activity.equals(getActivity())) {
				ServerInterfaces.getInstance().sendStatData(
						new ServerCallback() {

							@Override
							public void onSuccess(ResultBean result) {

							}

							@Override
							public boolean onFailure(String resultCode,
									String message) {

								return false;
							}}, "APP_EXIT", "");
				// 清理所有引用
				cleanAllReferences();
			}

		}

		@Override
		public void onActivityCreated(Activity activity,
				Bundle savedInstanceState) {

		}
	};

	/**
	 * On a first build the guard is always cleared, and the first-show flag is reset once. On an
	 * update it is cleared only when the frame is not visible, so while it is visible later builds
	 * stay blocked. A first build then runs clickEntryFrame, which expands the panel and sends
	 * CLICK/ENTRY, while an update only shows the bottom entry.
	 */
	@Override
	public void onLoadCompleted() {

		if(!isUpdate2){
			if(!LocalConfig.getInstance().isFirstShowForNonFirstAnimation()){
				//这里相当于一个队列。必须等前面执行完成后
				isCreatingView = false;
			}else {
				//第一次安装的时候展开。不让=true
				LocalConfig.getInstance().setFirstShowForNonFirstAnimation(false);
				isCreatingView = false;
			}
		}else{

			if(getMainFrame().getVisibility()!=View.VISIBLE) {
				isCreatingView = false;
			}
		}
		if(!isUpdate2){
			clickEntryFrame();
		}else{
			mainFrame.showBottomEntry();
		}
	}

	/**
	 * Hiding also stops the animation and, when the config sets collapse-after-invisible, marks
	 * the panel as collapsed. Both showing and hiding drop the pending jump and the auto-sync
	 * flag.
	 */
	public void setABDoorVisibility(boolean shown)
	{
		abDoorShown = shown;
		// 清理之前的意图
		clearPendingJump();
		clearAutoSyncFlag();
		try {
			// 设置可见状态
			setMainFrameVisible(abDoorShown);
			
			if(!shown) {
				// 停止动画播放
				ABDoorAnimation.getInstance().stopAnimation();	
			}

			if(abDoorViewConfig!=null && !shown && abDoorViewConfig.getCollapseAfterInvisible()) {
				setMainFrameExpanding(false);
			}
			
		} catch (Exception e) {
			FileUtil.saveExceptionStack(e);
		}
	}

	/**
	 * A non-null info with an SSO token starts token registration, while a non-null info with an
	 * empty token does nothing more. A null info clears the plugin token and account code; when a
	 * token existed before, it also refreshes the panel and logs that token out.
	 */
	public void setAccountInfo(AccountInfo info) {
		//备份AccountInfo
		accountInfo = info;

		try {
			// 通知插件UI
			if (accountInfo!=null) {
				if (!TextUtils.isEmpty(accountInfo.getSSOToken())) {
					getUnionAccountToken();
				}
			} else {
				String lastToken = LocalConfig.getInstance().getPlugin_Token();
				// 设置插件内容
				LocalConfig.getInstance().setPlugin_Token("");
				LocalConfig.getInstance().setAPP_AccountCode("");

				if(!TextUtils.isEmpty(lastToken)){
					fullUpdate();

					ServerInterfaces.getInstance().logout(new ServerCallback(){
						@Override
						public void onSuccess(ResultBean result) {
						}

						@Override
						public boolean onFailure(String resultCode, String message) {

							return false;
						}
					},lastToken);
				}

				if(pendingProductFront!=null){
					// On logout an UnForceLogin target is still posted. A pending target is
					// dropped unless it is ForceLogin or is not marked as removable after login.
					if(pendingProductFront.getAuthority().equals("UnForceLogin")){
						ServerInterfaces.getInstance().goToUrl_Post(getActivity(), pendingProductFront);
					}

					if (!pendingProductFront.getAuthority().equals("ForceLogin") && pendingProductFront.isCanBeRemoveAfterLogin()) {
						clearPendingJump();
					}
				}
			}
		} catch (Exception e) {
			FileUtil.saveExceptionStack(e);
		}
	}

	public void setAppKey(String apiKey) {
		// 设置服务端密钥
		ServerInterfaces.getInstance().setSecretKey(apiKey);
	}

	/**
	 * Changes only the live frame's layout params. The config is not changed, so getBottomPadding
	 * and any rebuilt frame still use the configured value.
	 */
	public ABDoorManager setBottomPadding(int value) {

		if (mainFrame != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainFrame
					.getLayoutParams();
			if (params != null) {
				params.bottomMargin = value;
				mainFrame.setLayoutParams(params);
			}
		}
		return this;
	}

	public void setEnvironment(ServerInterfaces.ENV env){
		ServerInterfaces.setEnvironment(env);
	}

	public void setJumpParameters(HashMap<String, String> jumpParameters) {
		this.jumpParameters = jumpParameters;
	}

	public void setMainFrameExpanding(boolean isMainFrameExpanding) {
		this.isMainFrameExpanding = isMainFrameExpanding;
	}

	/**
	 * INVISIBLE keeps the frame's layout space. An expanded frame shows the ViewPager and hides
	 * the bottom entry, and a collapsed frame does the reverse.
	 */
	public ABDoorManager setMainFrameVisible(boolean value) {
		if (mainFrame != null) {
			mainFrame.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
			if (isMainFrameExpanding()) {
				mainFrame.getViewPager().setVisibility(View.VISIBLE);
				mainFrame.getBottomEntryLayout().setVisibility(View.GONE);
			} else {
				mainFrame.getViewPager().setVisibility(View.GONE);
				mainFrame.getBottomEntryLayout().setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	public void setOnForcedLoginListener(OnForcedLoginListener listener) {
		this.onForcedLoginListener = listener;
	}

	public void setOnIDNumberRequestedListener(OnIDNumberRequestedListener listener) {
		this.onIDNumberRequestedListener = listener;
	}

	public void setOnNativeJumpListener(OnNativeJumpListener listener){
		this.onNativeJumpListener = listener;
	}

	public void setOnOptionalLoginListener(OnOptionalLoginListener listener) {
		this.onOptionalLoginListener = listener;
	}

	/**
	 * 分享监听
	 * @param listener OnSharingListener
	 * @param isComponentBased=true 表示ComponentBased的分享：ProductJson
	 *                =false，调用原生分享 ShareString
	 */
	public void setOnSharingListener(OnSharingListener listener ,boolean isComponentBased) {
		// The flag is also stored in preferences, so a new instance reads the latest value at
		// creation.
		this.onSharingListener = listener;
		this.isComponentBased = isComponentBased;
		SPUtil.putValue("shareConfig", "isComponentBased", isComponentBased);
	}

	public void setProgressDialogCanceled(boolean progressDialogCanceled) {
		isProgressDialogCanceled = progressDialogCanceled;
	}

	public void shareToSocialNetwork(ShareInfo shareInfo) {

		if(onSharingListener!=null&&shareInfo!=null){
			onSharingListener.OnSharing(shareInfo);
		}

	}

	/**
	 * The dialog is shown, and the cancel flag reset, only on a change from hidden to shown.
	 * progressDialogShow is set even when no dialog exists, which blocks later show calls until
	 * hideProgressDialog runs.
	 */
	public synchronized void showProgressDialog() {
		if(!progressDialogShow) {
			if (progressDialog != null) {
				isProgressDialogCanceled = false;
				progressDialog.show();
			}
		}
		progressDialogShow = true;
	}

	/**
	 * 是否显示分享
	 * */
	public boolean showShare() {
		// Sharing is offered only while a sharing listener is registered; cleanAllReferences
		// removes it.
		return (onSharingListener!=null);
	}


}
