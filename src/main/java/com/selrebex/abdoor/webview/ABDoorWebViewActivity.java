package com.selrebex.abdoor.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewBrowserConfiguration;
import com.selrebex.abdoor.dto.LocalConfigForWebView;
import com.selrebex.abdoor.dto.MessengerDefinitions;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.luban.Luban;
import com.selrebex.abdoor.luban.OnCompressListener;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.service.MessengerServiceClient;
import com.selrebex.abdoor.ui.util.CommentCollectFrame;
import com.selrebex.abdoor.ui.util.KeyboardUtil;
import com.selrebex.abdoor.ui.util.LoadingDialog;
import com.selrebex.abdoor.ui.util.RecommendationFrame;
import com.selrebex.abdoor.ui.util.ShareFrame;
import com.selrebex.abdoor.ui.util.SuspendFrame;
import com.selrebex.abdoor.util.FileUtil;
import com.selrebex.abdoor.util.NetworkUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: ABDoorWebViewActivity
 * Description: WebView页面容器，可以加载banner、一级页面、非一级页面
 */
public class ABDoorWebViewActivity extends Activity implements NativeAndJsCallBackInterface, View.OnClickListener, SafeWebView.OnPageStartedListener {

    /**
     * Guards showProgressDialog so the dialog is shown only once until hideProgressDialog clears
     * the flag again.
     */
    private boolean progressDialogShow = false;
    /**
     * Set to true in onCreate. The first onPageStart consumes it, records firstJumpPageURL and
     * returns before any extra-view reset or configuration fetch.
     */
    private boolean isFirstJump = false;
    /**
     * When true, native back calls the page's app.goBackAction() and leaves the web history alone.
     */
    protected boolean isNeedJSBack = false;
    /**
     * Navigation bar background alpha, always in the range 0 to 255, computed from the web view's
     * scroll offset in enableNavigationBarStyle.
     */
    private int mAlpha = 0;
    /**
     * Starts from SystemUtil.headStyle. initHeadStyle replaces it only with B01 to B04, and it
     * selects the icon set used by initHeadStyle, changeCollectView and initCollectStyle.
     */
    private String headStyle = SystemUtil.headStyle;

    //banner跳转后，一级页面、二级页面信息
    private SafeWebView webView;
    /**
     * Read from the "ProductFront" intent extra. It stays null on the plain-URL path, so
     * initExtraView does nothing there because it requires pFront to be non-null.
     */
    private ProductFront pFront;
    /**
     * Filled by getProductInfo, or created empty just to hold a browser configuration returned for
     * a deeper page.
     */
    private ProductInfo pInfo;
    private LinearLayout webViewErrorLayout;
    /**
     * Updated by every page start after the first one. Asynchronous callbacks read it to drop
     * responses that arrive after the user has moved between page levels.
     */
    private boolean isOneClassPage = true;
    private AutoLinearLayout shareLayout;
    private ImageView shareImg;
    /**
     * Read from the "tokenId" intent extra. When empty, the user counts as not logged in: cookies
     * are cleared and a collect click sends a login request instead.
     */
    private String token = "";
    /**
     * Read from the intent. When false, initExtraView hides sharing even if the server
     * configuration enables it.
     */
    private boolean showShare = false;
    /**
     * Set to true by native back navigation and reset to false only in onCreate. While true, a
     * first-level page start re-fetches product info even when its URL matches oneClassPageURL,
     * and getInfoAndGo skips reloading the page.
     */
    private boolean isWebBack = false;

    /**
     * Last deeper-page URL, or a URL returned by another activity. callH5JS_ABDoorCallback sends
     * it to the page once and then clears it.
     */
    private String nonFirstPageURL = "";
    private LoadingDialog progressDialog;
    /**
     * Business URL already loaded for the first-level page; empty means nothing has been loaded
     * yet. getInfoAndGo loads only while it is empty, and the error retry button clears it so that
     * a reload can happen.
     */
    private String oneClassPageURL = "";
    /**
     * URL of the very first page start. onPageStart re-fetches product info for first-level pages
     * only when this equals oneClassPageURL.
     */
    private String firstJumpPageURL = "";

    //导航栏
    private AutoLinearLayout navigationLayout;
    private AutoLinearLayout navigationCloseLayout;
    private AutoFrameLayout headBackground;
    private AutoLinearLayout navigationBackLayout;
    private ImageView navigationBackImageView;
    private ImageView closeImg;
    private TextView navigationTitle;
    private ProgressBar progressBar;
    private TextView bottomLineBg;

    //成功提示
    private AutoLinearLayout collectSuccess;
    private AutoLinearLayout collectCancelSuccess;
    private AutoFrameLayout collectSuccessLayout;
    private AutoLinearLayout collectSuccessBack;
    /**
     * The handler and runnable hide the collect toast after a delay. collectSussesView cancels and
     * replaces them so that only the newest toast's timer runs.
     */
    private Handler handler;
    private Runnable runnable;

    //收藏
    private AutoLinearLayout collectLinearLayout;
    private ImageView collectImg;
    /**
     * This field and the is*View flags below mirror the configuration switches last applied by
     * initExtraView.
     */
    private boolean isCollectView = true;
    private boolean isHasSelectCollect = false;

    //分享
    private boolean isShareView = true;
    private ShareFrame shareBottomLayout;

    //发表评论
    private AutoLinearLayout bottomCommentLayout;
    private boolean isCommentView = false;

    //客服、推荐、其他
    private boolean isCustomServiceView = false;
    private boolean isRecommendationView = false;
    private boolean isOtherView = false;
    /**
     * URL that was showing when collect was clicked. A collect response updates the icon and toast
     * only if the web view still shows this URL.
     */
    private String clickAfterCollectUrl = "";

    //悬浮框
    private SuspendFrame suspendLayout;

    //底部推荐
    private RecommendationFrame bottomRecommendationLayout;

    /**
     * URL of the most recent page start. The error retry button reloads it for deeper pages.
     */
    private String loadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root view's layout params come only from
        // setContentView.
        final View mView = inflater.inflate(R.layout.abdoor_webview, null);
        setContentView(mView);
        // Any exception during setup is written out with FileUtil.saveExceptionStack and
        // swallowed, leaving the activity open with whatever views were bound up to that point.
        try {
            // Resetting these flags makes the next onPageStart treat the page as the initial jump.
            isFirstJump = true;
            isOneClassPage = true;
            isWebBack = false;

            collectSuccess = (AutoLinearLayout) mView.findViewById(R.id.collectSuccess);
            collectCancelSuccess = (AutoLinearLayout) mView.findViewById(R.id.collectCancelSuccess);
            suspendLayout = (SuspendFrame) mView.findViewById(R.id.suspendLayout);
            bottomRecommendationLayout = (RecommendationFrame) mView.findViewById(R.id.bottomRecommendationLayout);

            collectSuccessLayout = (AutoFrameLayout) mView.findViewById(R.id.collectSuccessLayout);
            collectSuccessBack = (AutoLinearLayout) mView.findViewById(R.id.collectSuccessBack);
            collectLinearLayout = (AutoLinearLayout) mView.findViewById(R.id.collectLinearLayout);
            collectImg = (ImageView) mView.findViewById(R.id.collectImg);
            collectLinearLayout.setOnClickListener(this);
            closeImg = (ImageView) mView.findViewById(R.id.closeImg);

            //底部评论展示条
            bottomCommentLayout = (AutoLinearLayout) mView.findViewById(R.id.bottomCommentLayout);
            navigationCloseLayout = (AutoLinearLayout) mView.findViewById(R.id.navigationCloseLayout);
            navigationCloseLayout.setOnClickListener(this);

            shareLayout = (AutoLinearLayout) mView.findViewById(R.id.shareLinearLayout);
            shareLayout.setOnClickListener(this);
            shareBottomLayout = (ShareFrame) mView.findViewById(R.id.bottomShareLayout);

            navigationLayout = (AutoLinearLayout) mView.findViewById(R.id.navigationLayout);
            navigationBackLayout = (AutoLinearLayout) mView.findViewById(R.id.navigationBackLayout);
            navigationBackImageView = (ImageView) mView.findViewById(R.id.navigationBackImageView);
            // Passing false skips the panel-closing step, so only the hardware back key closes an
            // open share or recommendation panel first.
            navigationBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed(false);
                }
            });

            navigationTitle = (TextView) mView.findViewById(R.id.navigationTitle);
            progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
            headBackground = (AutoFrameLayout) mView.findViewById(R.id.headBgLayout);
            bottomLineBg = (TextView) mView.findViewById(R.id.bottomLineBg);
            shareImg = (ImageView) mView.findViewById(R.id.shareImg);

            //加载loading进度条
            progressDialog = new LoadingDialog(this, R.layout.dialog_custom_progress);
            progressDialog.setCancelable(false);

            webViewErrorLayout = (LinearLayout) mView.findViewById(R.id.webViewErrorLayout);
            // The web view is created in code rather than in the layout, and is then added to
            // webviewContainer below.
            webView = new SafeWebView(ABDoorWebViewActivity.this);
            Button errorBtn = (Button) webViewErrorLayout.findViewById(R.id.errorBtn);
            errorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重连检测
                    if (!NetworkUtil.isAvailable(ABDoorWebViewActivity.this)) {
                        Toast.makeText(ABDoorWebViewActivity.this, R.string.net_no, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Clearing oneClassPageURL lets getInfoAndGo's "load only once" condition pass
                    // again for the retried first-level page.
                    oneClassPageURL = "";
                    webView.setVisibility(View.GONE);
                    // A first-level page retries the whole intent handling, including the
                    // product-info call. A deeper page just reloads the last started URL.
                    if (isOneClassPage) {
                        handleNewIntent(getIntent());
                    } else {
                        //二级以下页面加载
                        WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity.this, webView, loadUrl,
                                webViewErrorLayout);
                    }
                }
            });
            FrameLayout webviewContainer = (FrameLayout) mView.findViewById(R.id.webviewContainer);
            webviewContainer.addView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            webView.setOnPageStartedListener(this);
            webView.getSettings().setDomStorageEnabled(true);
            String ua = webView.getSettings().getUserAgentString();
            // The suffix ";abjr" is appended to the default user agent, so the pages this view
            // loads see it in every request.
            webView.getSettings().setUserAgentString(ua + ";abjr");
            // Exposes a MessageBordJsCaller bound to this activity to page JavaScript under the
            // global name "MessageBordJsCaller".
            webView.addJavascriptInterface(new MessageBordJsCaller(this), "MessageBordJsCaller");
            // Obtains the messenger client singleton before any login or refresh message is sent;
            // the returned instance is not kept.
            MessengerServiceClient.getInstance();
            // Registers with the controller so that nativeExit's finishAll can close this
            // activity; onDestroy removes it again.
            WebViewActivityController.getInstance().addActivity(this);
            // Clears the shared plugin token before handleNewIntent stores the token from this
            // intent.
            LocalConfigForWebView.getInstance().setPlugin_Token("");

            //webview处理跳转逻辑
            handleNewIntent(getIntent());

        } catch (Exception e) {
            FileUtil.saveExceptionStack(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The web view is detached from its container before being torn down.
            WebViewActivityController.getInstance().removeActivity(this);
            FrameLayout webviewContainer = (FrameLayout) findViewById(R.id.webviewContainer);
            webviewContainer.removeAllViews();
            // All cookies are removed every time this activity is destroyed, so a later page
            // starts without the previous session cookies.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();

            // Teardown order: stop loading, switch to a blank page, drop child views, detach the
            // callback interface, pause, then release the reference. Later code that checks
            // webView for null then sees it as gone.
            if (webView != null) {
                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.removeAllViews();
                webView.setCallBackInterface(null);
                webView.onPause();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-shows the floating panel's inner layout when any of the three floating features was
        // enabled by the last configuration.
        if (suspendLayout != null && (isCustomServiceView || isRecommendationView || isOtherView)) {
            suspendLayout.getSuspendLinearLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by SafeWebView at each page start with its own first-level verdict. The result
     * decides whether product info or browser configuration is fetched before the extra views come
     * back.
     */
    @Override
    public void onPageStart(String url, String title, boolean isOneClassPage) {
        // Makes the view visible again, since the error retry hides it before reloading.
        webView.setVisibility(View.VISIBLE);
        loadUrl = url;
        Log.d("----------url---", url);
        // The first start only records its URL and hides the close button. The views that
        // handleNewIntent or getInfoAndGo set up are left untouched.
        if (isFirstJump) {
            navigationCloseLayout.setVisibility(View.GONE);
            isFirstJump = false;
            firstJumpPageURL = url;
            return;
        }
        // Every later start hides all extra views; they reappear only when the matching
        // configuration response arrives.
        resetExtraView();
        this.isOneClassPage = isOneClassPage;
        if (isOneClassPage) {
            // Example on the product path: getInfoAndGo loads business URL B, so oneClassPageURL
            // and firstJumpPageURL both equal B. A later first-level start at C differs from B, so
            // product info is fetched again. On the redirect path oneClassPageURL stays empty,
            // never matches firstJumpPageURL, and nothing is fetched.
            if (!(url.equals(oneClassPageURL)) || isWebBack) {
                if (!firstJumpPageURL.equals(oneClassPageURL)) {
                    return;
                }
                navigationCloseLayout.setVisibility(View.GONE);
                getInfoAndGo(pFront, token, isWebBack);
            }
        } else {
            // Deeper pages get a close button, remember their URL for the page callback, and ask
            // the server for the browser configuration of this URL and title.
            navigationCloseLayout.setVisibility(View.VISIBLE);
            nonFirstPageURL = url;
            ServerInterfaces.getInstance().browserConfigure(new ServerCallback() {

                @Override
                public void onSuccess(ResultBean resultBean) {
                    String body = resultBean.getBody();
                    try {
                        // 解析配置去介绍页面
                        JSONObject eXTRA_CONFIGObj = JSON.parseObject(body);
                        if (eXTRA_CONFIGObj != null) {
                            //期间已切回一级页面时不再处理
                            if (ABDoorWebViewActivity.this.isOneClassPage) {
                                return;
                            }
                            AppViewBrowserConfiguration ac = AppViewBrowserConfiguration
                                    .parse(eXTRA_CONFIGObj);
                            if (ac != null) {
                                // A bare ProductInfo is created when none exists, so the
                                // configuration has an object to attach to before initExtraView
                                // reads it.
                                if (pInfo == null) {
                                    pInfo = new ProductInfo();
                                }
                                pInfo.setAppViewBrowserConfiguration(ac);
                                initExtraView();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public boolean onFailure(String errorCode, String arg1) {
                    return false;
                }
            }, url, title);
        }
    }

    @Override
    public void onPageLoadError(String errorDescription) {
    }

    @Override
    public void onPageLoadStarted() {
    }

    @Override
    public void onPageLoadFinished() {
    }

    @Override
    public void onActivityViewDestroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through onBackPressed(true). Volume keys return false
        // so the system still handles them, and every other key returns true and is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * isNative is true for the hardware key and false for the toolbar back button. Only the native
     * case closes open panels first, and the method returns early if it closed one.
     */
    public void onBackPressed(boolean isNative) {
        // A rapid second press is ignored, so one gesture never navigates back twice.
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        // 隐藏软键盘
        KeyboardUtil.hideSoftKeyboard(this, navigationBackLayout);

        //弹框显示时按返回键，首先关闭弹框，其次页面返回
        if (isNative) {
            //关闭分享弹框
            boolean isShowShareView = false;
            if (shareBottomLayout != null && shareBottomLayout.getVisibility() == View.VISIBLE) {
                shareBottomLayout.closeShare();
                isShowShareView = true;
            }
            //关闭更多弹框
            if (bottomRecommendationLayout != null && bottomRecommendationLayout.getVisibility() == View.VISIBLE) {
                bottomRecommendationLayout.closeRecommendation();
                isShowShareView = true;
            }
            if (isShowShareView) {
                return;
            }

        }
        // The "BROWSER_RETURN" statistic is sent with the current URL and title before any
        // navigation happens.
        ServerInterfaces.getInstance().sendStatData(new ServerCallback() {

            @Override
            public void onSuccess(ResultBean resultBean) {
            }

            @Override
            public boolean onFailure(String errorCode, String arg1) {
                return false;
            }
        }, "CLICK", "BROWSER_RETURN", "", "", "", "", "", webView.getUrl(), webView.getTitle());
        //h5控制或者native关闭处理
        if (webView != null && isNeedJSBack) {
            webView.loadUrl("javascript:app.goBackAction()");
        } else {
            if (webView == null) {
                finish();
                return;
            }
            // The error layout is hidden before going back, so the previous page is not covered by
            // it.
            if (webView.canGoBack()) {
                if (webViewErrorLayout.getVisibility() == View.VISIBLE) {
                    webViewErrorLayout.setVisibility(View.GONE);
                }
                webView.goBack();
                // The title is taken from the current item of the back-forward list.
                WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
                if (currentItem != null) {
                    navigationTitle.setText(currentItem.getTitle());
                }
                // A URL containing "GetNetworkCitiesMainPage" closes the activity even though
                // goBack was already issued.
                if (currentItem.getUrl().contains("GetNetworkCitiesMainPage")) {
                    finish();
                }
                // The close button stays visible while more history remains. At the root it is
                // hidden, and 100 ms later nonFirstPageURL is passed to the page's ABDoorCallback.
                if (webView.canGoBack()) {
                    navigationCloseLayout.setVisibility(View.VISIBLE);
                    if (webView != null) {
                        isWebBack = true;
                    }
                } else {
                    navigationCloseLayout.setVisibility(View.GONE);
                    if (webView != null) {
                        isWebBack = true;
                    }
                    webView.postDelayed(new Runnable() {
                        public void run() {
                            callH5JS_ABDoorCallback();
                        }
                    }, 100);
                }
            } else {
                // With no history left, back closes the activity.
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // The web view's onPause is looked up and invoked by reflection; any failure is
                // only printed.
                Method pauseMethod = webView.getClass().getMethod("onPause");
                pauseMethod.invoke(webView);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // isOnPause starts as true, so the very first onResume also resumes the web view.
            if (isOnPause) {
                if (webView != null) {
                    Method resumeMethod = webView.getClass().getMethod("onResume");
                    resumeMethod.invoke(webView);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onPause and cleared by onResume, so the web view is resumed only after it was paused,
     * or on the first resume.
     */
    boolean isOnPause = true;

    /**
     * 显示错误页面
     */
    public void showErrorPage(String errorStatus, String description) {
        // Both arguments are ignored; only the shared error layout is shown.
        webViewErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called from page JavaScript with an optional URL-encoded redirect. A decoding failure keeps
     * the raw string.
     */
    @JavascriptInterface
    public void goToLogin(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
            }
        }

        Message msg = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_Login, 0);
        Bundle b = new Bundle();
        // pFront is dereferenced here, so this path expects an activity that was started with a
        // ProductFront. The login request carries it with the redirect URL and the "WebViewLogin"
        // authority.
        pFront.setCanBeRemoveAfterLogin(false);
        pFront.setAuthority("WebViewLogin");
        pFront.setRedirectURL(url);
        b.putParcelable("pf", pFront);

        msg.setData(b);
        MessengerServiceClient.getInstance().sendMessage(msg, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                    int resultCode = msg.arg1;
                }
                super.handleMessage(msg);
            }
        });

        // The goBack is posted to the view's message queue, so it runs on the UI thread after the
        // login request has been sent.
        webView.postDelayed(new Runnable() {
            public void run() {
                webView.goBack();
            }
        }, 1);
    }

    /**
     * 获取需要保存的图片路径
     */
    private String getPath() {
        // Cache subfolder used as Luban's output directory; the result of mkdirs is not checked.
        String path = getCacheDir() + "/abDoor/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    @JavascriptInterface
    public void nativeQuit() {
        //隐藏软件盘
        KeyboardUtil.hideSoftKeyboard(this, navigationBackLayout);
        //关闭当前页面
        finish();
    }

    @JavascriptInterface
    public void nativeExit() {
        // Closes every activity registered with WebViewActivityController, not just this one.
        WebViewActivityController.getInstance().finishAll();
    }

    /**
     * onActivityResult方法在onResume前执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result first hides the error layout.
        if (webViewErrorLayout.getVisibility() == View.VISIBLE) {
            webViewErrorLayout.setVisibility(View.GONE);
        }
        // Result code 2 carries either a news item or a URL. With both newsId and url present, the
        // page's getOneListNewLikeAndReadNum runs with the list [newsId, url]. Otherwise the url
        // extra goes to the page through ABDoorCallback.
        if (resultCode == 2 && webView != null) {
            Intent I = data;
            String newsId = I.getStringExtra("newsId");
            String url = I.getStringExtra("url");
            if (newsId != null && url != null) {
                List<String> list = new ArrayList<String>();
                list.add(newsId);
                list.add(url);
                webView.loadUrl(WebViewUtil.getNewsJavascriptUrl("getOneListNewLikeAndReadNum", list));
            } else {
                nonFirstPageURL = data.getStringExtra("url");
                callH5JS_ABDoorCallback();
            }
        }

        // Requests are dispatched by request code, independently of the result-code-2 handling
        // above.
        switch (requestCode) {
            case SafeWebView.WebChromeClientEx.REQUEST_CODE_TAKE_PICETURE:
                //调用系统相机
                takePictureResult(resultCode);
                break;
            case SafeWebView.WebChromeClientEx.REQUEST_CODE_PICK_PHOTO:
                //调用系统相册
                takePhotoResult(resultCode, data);
                break;
            // For the ID card scan, result 666 delivers a ready Base64 image, 667 asks for a new
            // scan with new parameters, and 888 delivers a file path that must be compressed
            // first.
            case REQUEST_CODE_SCAN_IDCARD:
                if (resultCode == REQUEST_CODE_SCAN_IDCARD) {
                    if (data != null) {
                        String idcardBase64 = data.getStringExtra("IDCARD_BASE64");
                        boolean autoCut = data.getBooleanExtra("IsAutoCut", false);
                        boolean isFront = data.getBooleanExtra("Side", true);

                        if (!TextUtils.isEmpty(idcardBase64)) {
                            JSONObject obj = new JSONObject();
                            obj.put("IDCARD_BASE64", idcardBase64);
                            obj.put("IsAutoCut", autoCut);
                            // Side maps front (true, also the default when the extra is missing)
                            // to 0 and back to 1.
                            obj.put("Side", isFront ? 0 : 1);
                            try {
                                // The JSON text is placed inside a single-quoted JavaScript string
                                // literal and passed to the page's ABOCRCallback.
                                webView.loadUrl("javascript:ABOCRCallback('" + obj.toJSONString() + "')");
                            } catch (Exception localException) {
                            }
                            System.out.println("---------obj----" + idcardBase64.length());
                        }
                    }
                } else if (resultCode == 667) {
                    if (data != null) {
                        String jsonParameters = data.getStringExtra("jsonParameters");
                        startIDCARDScanActivity(jsonParameters);
                    }
                } else if (resultCode == 888) {
                    String idcardPath = data.getStringExtra("IDCARD");
                    final boolean autoCut = data.getBooleanExtra("IsAutoCut", false);
                    final boolean isFront = data.getBooleanExtra("Side", true);

                    // Luban compresses the image at gear 1 into the cache folder from getPath, and
                    // the listener receives the output file asynchronously.
                    Luban.with(this)
                            .load(idcardPath)
                            .putGear(1)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 开始压缩
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    String idcardPhotoBase64 = FileUtil.getFileAsBase64String(file.getAbsolutePath());
                                    // The compressed copy is deleted as soon as its Base64 text
                                    // has been read, so only the string leaves this method.
                                    file.delete();
                                    //将返回的base64进行相关操作
                                    if (TextUtils.isEmpty(idcardPhotoBase64)) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(idcardPhotoBase64)) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("IDCARD_BASE64", idcardPhotoBase64);
                                        obj.put("IsAutoCut", autoCut);
                                        obj.put("Side", isFront ? 0 : 1);
                                        try {
                                            webView.loadUrl("javascript:ABOCRCallback('"
                                                    + obj.toJSONString() + "')");
                                        } catch (Exception localException) {
                                        }
                                        System.out
                                                .println("---------obj----" + idcardPhotoBase64.length());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                }
                            }).launch();
                }
            break;
            default:
                break;
        }
    }

    /**
     * 开启身份证识别
     */
    public static final int REQUEST_CODE_SCAN_IDCARD = 666;

    @JavascriptInterface
    public void idcardScan(String jsonParameters) {

        // Repeated calls within the five-second double-click window are ignored, so a single scan
        // activity is started.
        if (SystemUtil.isDoubleClick5000()) {
            return;
        }
        Log.d("----------idcardScan",jsonParameters);

        startIDCARDScanActivity(jsonParameters);
    }

    /**
     * 跳转光学字符识别
     */
    public void startIDCARDScanActivity(String jsonParameters) {
        // Implicit intent resolved by action "IDCARD" and category "ABDoor_com_anbang_palm". If
        // nothing matches, startActivityForResult throws ActivityNotFoundException.
        Intent I = new Intent("IDCARD");
        I.addCategory("ABDoor_com_anbang_palm");
        I.putExtra("jsonParameters", jsonParameters);
        startActivityForResult(I, REQUEST_CODE_SCAN_IDCARD);
    }

    /**
     * 更换二级导航栏收藏图标样式
     */
    public void changeCollectView() {
        // Toggles isHasSelectCollect and swaps the icon. The selected icon is the same for every
        // style, while the unselected icon is white for B01 and B04 and black otherwise.
        if ("B01".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_white);
                isHasSelectCollect = false;
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B02".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B03".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B04".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_white);
                isHasSelectCollect = false;
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        }
    }

    /**
     * 收藏成功，横向出现收藏标志
     */
    public void collectSussesView(boolean isCollect, final String collectUrl) {
        // Cancels a pending hide from an earlier toast. Because handler is nulled here, the null
        // check below always passes and a fresh handler and runnable are created on each call.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        if (collectSuccessLayout != null) {
            collectSuccessLayout.setVisibility(View.VISIBLE);
            if (isCollect) {
                collectSuccess.setVisibility(View.VISIBLE);
                collectCancelSuccess.setVisibility(View.GONE);
            } else {
                collectSuccess.setVisibility(View.GONE);
                collectCancelSuccess.setVisibility(View.VISIBLE);
            }
            if (handler == null) {
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        collectSuccessLayout.setVisibility(View.GONE);
                    }
                };
            }
            // The toast hides itself 2000 ms after the latest call.
            handler.postDelayed(runnable, 2000);
            collectSuccessBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重连检测
                    if (!NetworkUtil.isAvailable(ABDoorWebViewActivity.this)) {
                        Toast.makeText(ABDoorWebViewActivity.this, R.string.net_no, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    collectSuccessLayout.setVisibility(View.GONE);
                    if(collectUrl != null && !"".equals(collectUrl)){
                        // A non-empty collect URL opens in ABDoorWebViewActivity2 together with
                        // the current pFront.
                        ABDoorWebViewActivity2.startThisActivity(ABDoorWebViewActivity.this, collectUrl, pFront);
                    }
                }
            });
        }
    }

    /**
     * 根据浏览器样式设置导航栏颜色、文字颜色和按钮图片
     */
    public void initHeadStyle(ProductFront pf) {
        //从前端取到当前一级页面的导航栏样式，设置webview不同一级页面的样式
        if (pf != null && pf.getBrowserStyle() != null && ("B01".equals(pf.getBrowserStyle())
                || "B02".equals(pf.getBrowserStyle()) || "B03".equals(pf
                .getBrowserStyle()) || "B04".equals(pf.getBrowserStyle()))) {

            headStyle = pf.getBrowserStyle();
        }
        if ("B01".equals(headStyle)) {
            headBackground.setBackgroundColor(getResources().getColor(R.color.common_style1_bg));
            navigationBackImageView.setImageResource(R.drawable.icon_back_white);
            navigationTitle.setTextColor(getResources().getColor(R.color.common_style1_text));
            shareImg.setImageResource(R.drawable.icon_share_white);
            closeImg.setImageResource(R.drawable.icon_close_white);
            bottomLineBg.setBackgroundColor(getResources().getColor(R.color.common_style1_bottom_line));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_gradient_style1));
        } else if ("B02".equals(headStyle)) {
            headBackground.setBackgroundColor(getResources().getColor(R.color.common_style2_bg));
            navigationBackImageView.setImageResource(R.drawable.icon_back_black);
            navigationTitle.setTextColor(getResources().getColor(R.color.common_style2_text));
            shareImg.setImageResource(R.drawable.icon_share_black);
            closeImg.setImageResource(R.drawable.icon_close_black);
            bottomLineBg.setBackgroundColor(getResources().getColor(R.color.common_style2_bottom_line));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_gradient_style2));
        } else if ("B03".equals(headStyle)) {
            headBackground.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            navigationBackImageView.setImageResource(R.drawable.icon_back_black);
            navigationTitle.setTextColor(getResources().getColor(R.color.common_style3_text));
            shareImg.setImageResource(R.drawable.icon_share_black);
            closeImg.setImageResource(R.drawable.icon_close_black);
            bottomLineBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_gradient_style3));
        } else if ("B04".equals(headStyle)) {
            headBackground.setBackgroundColor(getResources().getColor(R.color.common_style4_bg));
            navigationBackImageView.setImageResource(R.drawable.icon_back_white);
            navigationTitle.setTextColor(getResources().getColor(R.color.common_style4_text));
            shareImg.setImageResource(R.drawable.icon_share_white);
            closeImg.setImageResource(R.drawable.icon_close_white);
            bottomLineBg.setBackgroundColor(getResources().getColor(R.color.common_style4_bottom_line));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_gradient_style4));
        } else {
            headBackground.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            navigationBackImageView.setImageResource(R.drawable.icon_back_black);
            navigationTitle.setTextColor(getResources().getColor(R.color.common_style3_text));
            shareImg.setImageResource(R.drawable.icon_share_black);
            closeImg.setImageResource(R.drawable.icon_close_black);
            bottomLineBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_gradient_style3));
        }
    }

    /**
     * 根据滚动距离渐变导航栏背景透明度
     */
    private void enableNavigationBarStyle() {
        // Background alpha follows scroll: 0 up to a scroll of 50, 255 above 300, and a linear
        // ramp in between. Example: a scroll of 175 gives (175 - 50) * 255 / 250 = 127 by integer
        // division, and a scroll of 300 gives exactly 255.
        webView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (webView.getScrollY() <= 50) {
                    mAlpha = 0;
                } else if (webView.getScrollY() > 300) {
                    mAlpha = 255;
                } else {
                    mAlpha = (webView.getScrollY() - 50) * 255 / 250;
                }
                if (mAlpha <= 0) {
                    setViewBackgroundAlpha(navigationLayout, 0);
                } else if (mAlpha >= 255) {
                    setViewBackgroundAlpha(navigationLayout, 255);
                } else {
                    setViewBackgroundAlpha(navigationLayout, mAlpha);
                }
            }
        });
    }

    /**
     * 获取产品信息并加载页面
     */
    private void getInfoAndGo(ProductFront pf, String tokenId, final boolean isWebBack) {
        // These four ProductFront fields, together with the token, form the product-info request.
        String prodId = pf.getProdId();
        String channelType = pf.getViewLocation();
        String activityCode = pf.getSectionCode();
        String updateState = pf.getUpdateState();

        showProgressDialog();
        ServerInterfaces.getInstance().getProductInfo(new ServerCallback() {

            // Failure hides the loading dialog and shows the error layout; returning false is the
            // value this callback always returns.
            @Override
            public boolean onFailure(String errorCode, String arg1) {
                hideProgressDialog();
                showErrorPage(errorCode, arg1);
                return false;
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                hideProgressDialog();
                String body = resultBean.getBody();
                // The response is dropped if a deeper page started while the request was pending.
                if (!isOneClassPage) {
                    return;
                }
                pInfo = ProductInfo.parseProductInfoData(body);
                //成功后，才初始化页面
                if (!isWebBack && !pInfo.getBusinessUrl().equals("") && TextUtils.isEmpty(oneClassPageURL)) {
                    oneClassPageURL = pInfo.getBusinessUrl();
                    if (!TextUtils.isEmpty(pf.getRedirectURL())) {
                        //一级页面跳转新的可操作页面
                        WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity.this, webView, pf.getRedirectURL(), webViewErrorLayout);
                    } else {
                        WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity.this, webView, pInfo.getBusinessUrl(),
                                webViewErrorLayout);
                    }
                }
                //初始化额外展示view(包括底部评论条)
                initExtraView();

                // Status "N" means not collected yet, so a collect still pending from before login
                // is completed. Any other status means it is already collected and the pending
                // flag is dropped.
                if (pInfo.getAppViewBrowserConfiguration().getCollectStatus().equals("N")) {
                    collectPage();
                } else {
                    //已收藏，不再继续收藏
                    LocalConfigForWebView.getInstance().setShouldContinueToCollect(false);
                }
            }
        }, prodId, channelType, activityCode, tokenId, updateState);
    }

    /**
     * 登录后继续完成之前发起的收藏
     */
    private void collectPage() {
        // The pending flag is cleared before the request is sent, so a second call cannot collect
        // the same page twice.
        if (LocalConfigForWebView.getInstance().isShouldContinueToCollect()) {
            LocalConfigForWebView.getInstance().setShouldContinueToCollect(false);

            String prodId = "";
            // A product id is sent only when the click happened on a first-level page, as recorded
            // at click time; the URL and title also come from click time.
            if (LocalConfigForWebView.getInstance().isOneClassPage()) {
                prodId = pFront.getProdId();
            }
            ServerInterfaces.getInstance().collect(new ServerCallback() {

                @Override
                public void onSuccess(ResultBean resultBean) {
                    try {
                        JSONObject obj = JSON.parseObject(resultBean.getBody());
                        if (obj == null) {
                            return;
                        }
                        // The returned "url" becomes the target of the toast's back link.
                        String collectUrl = obj.getString("url");
                        changeCollectView();
                        collectSussesView(true,collectUrl);
                    } catch (Exception e) {
                    }
                }

                @Override
                public boolean onFailure(String errorCode, String arg1) {
                    return false;
                }
            }, "Y", prodId, LocalConfigForWebView.getInstance().getCollectPageUrl(), LocalConfigForWebView
                    .getInstance().getCollectPageTitle());
        }
    }

    /**
     * 根据配置动态展示view
     */
    public void initExtraView() {
        // Nothing is shown unless both product front and product info exist, which excludes the
        // plain-URL path.
        if (pFront != null && pInfo != null) {
            //设置底部额外信息（评论、分享弹框、悬浮框）
            final AppViewBrowserConfiguration c = pInfo.getAppViewBrowserConfiguration();
            if (c != null) {

                // Each feature is on only when its typeSwitch equals "1"; any other value turns it
                // off.
                isCollectView = c.getFavoriteConfig().getTypeSwitch().equals("1");
                isShareView = c.getShareConfig().getTypeSwitch().equals("1");
                // Sharing also requires the showShare intent flag.
                if (!showShare) {
                    isShareView = false;
                }
                isCustomServiceView = c.getCustomServiceConfig().getTypeSwitch().equals("1");
                isRecommendationView = c.getRecommendationConfig().getTypeSwitch().equals("1");
                isOtherView = c.getOtherConfig().getTypeSwitch().equals("1");
                isCommentView = c.getCommentConfig().getTypeSwitch().equals("1");
                //底部评论条
                if (isCommentView) {
                    bottomCommentLayout.setVisibility(View.VISIBLE);
                    initBottomComment(pFront, pInfo);
                } else {
                    bottomCommentLayout.setVisibility(View.GONE);
                }

                // 收藏
                initCollectView(isCollectView);

                //分享
                if (isShareView) {
                    shareLayout.setVisibility(View.VISIBLE);
                    shareBottomLayout.setInit(this, pInfo, isOneClassPage, token, webView);
                } else {
                    shareLayout.setVisibility(View.GONE);
                }
                //悬浮框
                if (!isCustomServiceView && !isRecommendationView && !isOtherView) {
                    suspendLayout.setVisibility(View.GONE);
                } else {
                    suspendLayout.setVisibility(View.VISIBLE);
                    suspendLayout.setInit(this, pFront, pInfo, bottomRecommendationLayout);
                }
                //更多
                if (isRecommendationView) {
                    bottomRecommendationLayout.setInit(this, pFront, pInfo, suspendLayout);
                } else {
                    bottomRecommendationLayout.setVisibility(View.GONE);
                }

                // Repeats the inner-layout visibility that onRestart also restores.
                if (suspendLayout != null && (isCustomServiceView || isRecommendationView || isOtherView)) {
                    suspendLayout.getSuspendLinearLayout().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化收藏view
     */
    public void initCollectView(boolean isCollect) {
        if (isCollect) {
            collectLinearLayout.setVisibility(View.VISIBLE);
            initCollectStyle();
        } else {
            collectLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置二级导航栏收藏样式
     */
    public void initCollectStyle() {
        // A non-empty collect status overrides the cached selection state, with "Y" meaning
        // selected. When the status is empty, the state from the last toggle is kept.
        if (pInfo.getAppViewBrowserConfiguration() != null && pInfo.getAppViewBrowserConfiguration().getCollectStatus()
                != null && !"".equals(pInfo.getAppViewBrowserConfiguration().getCollectStatus())) {
            isHasSelectCollect = pInfo.getAppViewBrowserConfiguration().getCollectStatus().equals("Y");
        }
        // Chooses the icon with the same per-style mapping as changeCollectView, but without
        // toggling the state.
        if ("B01".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_select);
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_white);
            }
        } else if ("B02".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_select);
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        } else if ("B03".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_select);
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        } else if ("B04".equals(headStyle)) {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_select);
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_white);
            }
        } else {
            if (isHasSelectCollect) {
                collectImg.setImageResource(R.drawable.icon_collect_select);
            } else {
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        }
    }

    /**
     * 添加底部评论条数据
     */
    public void initBottomComment(final ProductFront pFront, final ProductInfo pInfo) {
        // Existing children are removed first, so each call leaves exactly one fresh comment
        // frame.
        bottomCommentLayout.removeAllViews();
        CommentCollectFrame bottomComment = new CommentCollectFrame(this, pFront, pInfo, webView);
        bottomCommentLayout.addView(bottomComment);
    }

    /**
     * 隐藏额外展示的view
     */
    private void resetExtraView() {
        // Hides every extra view; initCollectView(false) also hides the collect button.
        bottomCommentLayout.setVisibility(View.GONE);
        initCollectView(false);
        shareLayout.setVisibility(View.GONE);
        suspendLayout.setVisibility(View.GONE);
        bottomRecommendationLayout.setVisibility(View.GONE);
    }

    /**
     * 给返回按钮图标着色
     *
     * @param color 颜色
     */
    private void iconColorFilter(int color) {
        // SRC_ATOP tints the icon's opaque pixels with the given colour and keeps the icon's own
        // transparency.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        navigationBackImageView.setColorFilter(colorFilter);
    }

    /**
     * 改变View的透明度
     *
     * @param alpha 透明度
     */
    public void setViewBackgroundAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }
        // The alpha is set on the background drawable, so the view's children keep full opacity; a
        // view without a background is left unchanged.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance handles the new extras through the same path as a new one, but
        // isFirstJump and isWebBack keep their current values.
        handleNewIntent(intent);
    }

    private void handleNewIntent(Intent intent) {
        // The presence of a "url" extra decides between the plain-URL path and the ProductFront
        // path.
        String url = intent.getStringExtra("url");

        //跳转url时，存储插件中过来的key-value参数
        HashMap<String, String> jumpParameters = (HashMap<String, String>) intent.getSerializableExtra("jumpParameters");
        WebViewUtil.getInstance().setJumpParameters(jumpParameters);
        if (url != null) {
            token = intent.getStringExtra("tokenId");
            // Only whether a token exists is printed, never its value.
            System.out.println("----------------------token=" + (TextUtils.isEmpty(token) ? "" : "***"));

            // The plain-URL path sets up the web view with a null ProductFront.
            webView.initWebView(this, true, true, navigationTitle, progressBar, webViewErrorLayout, null);
            // Without a token, cookies from any earlier session are removed before loading.
            if (TextUtils.isEmpty(token)) {
                CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
            }
            LocalConfigForWebView.getInstance().setPlugin_Token(token);
            showShare = intent.getBooleanExtra("showShare", false);
            LocalConfigForWebView.getInstance().setShowShare(showShare);
            WebViewUtil.getInstance().initWebView(this, webView, url, webViewErrorLayout);
            return;
        }
        // The ProductFront path styles the header from the product before anything is loaded.
        pFront = intent.getParcelableExtra("ProductFront");
        webView.initWebView(this, true, true, navigationTitle, progressBar, webViewErrorLayout,pFront);
        //根据一级页面配置，初始化导航栏样式
        initHeadStyle(pFront);
        token = intent.getStringExtra("tokenId");
        if (TextUtils.isEmpty(token)) {
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
        LocalConfigForWebView.getInstance().setPlugin_Token(token);
        showShare = intent.getBooleanExtra("showShare", false);
        LocalConfigForWebView.getInstance().setShowShare(showShare);
        //登录后继续收藏
        if (LocalConfigForWebView.getInstance().isShouldContinueToCollect()) {
            if (LocalConfigForWebView.getInstance().isOneClassPage()) {
                getInfoAndGo(pFront, token, isWebBack);
            } else {
                ServerInterfaces.getInstance().browserConfigure(new ServerCallback() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {

                        String body = resultBean.getBody();
                        try {
                            // 解析配置去介绍页面
                            JSONObject eXTRA_CONFIGObj = JSON.parseObject(body);
                            if (eXTRA_CONFIGObj != null) {
                                AppViewBrowserConfiguration ac = AppViewBrowserConfiguration.parse(eXTRA_CONFIGObj);
                                if (ac != null) {
                                    if (pInfo == null) {
                                        pInfo = new ProductInfo();
                                    }
                                    pInfo.setAppViewBrowserConfiguration(ac);
                                    //初始化额外展示view
                                    initExtraView();

                                    if (!TextUtils.isEmpty(pFront.getRedirectURL())) {
                                        WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity.this, webView,
                                                pFront.getRedirectURL(), webViewErrorLayout);
                                    } else {
                                        WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity.this, webView,
                                                pInfo.getBusinessUrl(), webViewErrorLayout);
                                    }

                                    // As in getInfoAndGo, status "N" completes the pending collect
                                    // and any other status drops it.
                                    if (ac.getCollectStatus().equals("N")) {
                                        collectPage();
                                    } else {
                                        LocalConfigForWebView.getInstance().setShouldContinueToCollect(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public boolean onFailure(String errorCode, String arg1) {
                        return false;
                    }
                }, LocalConfigForWebView.getInstance().getCollectPageUrl(), LocalConfigForWebView.getInstance()
                        .getCollectPageTitle());
            }
            return;
        }

        // Without a pending collect, a redirect URL loads at once, skipping the product-info
        // request; otherwise product info decides what to load.
        if (!TextUtils.isEmpty(pFront.getRedirectURL())) {
            //一级页面跳转新的可操作页面，直接加载
            WebViewUtil.getInstance().initWebView(this, webView, pFront.getRedirectURL(), webViewErrorLayout);
        } else {
            getInfoAndGo(pFront, token, isWebBack);
        }
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // The flag is set even when no dialog exists, so hideProgressDialog is always what
        // re-enables showing.
        synchronized (this) {
            if (!progressDialogShow && progressDialog != null) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    //防止宿主传入exception
                }
            }
            progressDialogShow = true;
        }
    }


    /**
     * 关闭提示框
     */
    public void hideProgressDialog() {
        // Dismiss is attempted regardless of the flag, and any exception it throws is swallowed.
        synchronized (this) {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //防止宿主传入exception
                }
            }
            progressDialogShow = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Shares the double-click guard with back handling, so a quick tap right after a back
        // press is ignored too.
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.shareLinearLayout) {
            // In component-based mode the share button shares directly with option 0 and no panel.
            // Otherwise it toggles the panel and records "SHARE_STEP_1" only when opening.
            if (ABDoorManager.getInstance().isComponentBased()) {
                if (shareBottomLayout != null) {
                    shareBottomLayout.shareToSNS(0);
                }
            } else {
                if (shareBottomLayout.getVisibility() == View.GONE) {
                    shareBottomLayout.openShare();
                    ServerInterfaces.getInstance().sendStatData(new ServerCallback() {

                        @Override
                        public void onSuccess(ResultBean resultBean) {
                        }

                        @Override
                        public boolean onFailure(String errorCode, String arg1) {
                            return false;
                        }
                    }, "CLICK", "SHARE_STEP_1", "", "", "", "", "", webView.getUrl(), webView.getTitle());
                } else {
                    shareBottomLayout.closeShare();
                }
            }
        } else if (v.getId() == R.id.navigationCloseLayout) {
            // The activity finishes first, then the "BROWSER_CLOSE" statistic is sent with the URL
            // and title still held by the view.
            finish();
            ServerInterfaces.getInstance().sendStatData(new ServerCallback() {

                @Override
                public void onSuccess(ResultBean resultBean) {
                }

                @Override
                public boolean onFailure(String errorCode, String arg1) {
                    return false;
                }
            }, "CLICK", "BROWSER_CLOSE", "", "", "", "", "", webView.getUrl(), webView.getTitle());
        } else if (v.getId() == R.id.collectLinearLayout) {
            //未登录，无token，跳转登录页
            if (TextUtils.isEmpty(token)) {
                Message msg = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_Login, 0);
                Bundle b = new Bundle();

                // Before the login request, the current URL becomes the redirect and the
                // pending-collect flag, page level, URL and title are saved. After login,
                // handleNewIntent can then restore the page and complete the collect.
                pFront.setCanBeRemoveAfterLogin(false);
                pFront.setRedirectURL(webView.getUrl());
                LocalConfigForWebView.getInstance().setShouldContinueToCollect(true);
                LocalConfigForWebView.getInstance().setOneClassPage(isOneClassPage);
                LocalConfigForWebView.getInstance().setCollectPageUrl(webView.getUrl());
                LocalConfigForWebView.getInstance().setCollectPageTitle(webView.getTitle());
                b.putParcelable("pf", pFront);
                msg.setData(b);

                MessengerServiceClient.getInstance().sendMessage(msg, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                            int resultCode = msg.arg1;
                        }
                        super.handleMessage(msg);
                    }
                });

            } else {
                // The button is disabled until either callback re-enables it, so only one collect
                // request is in flight at a time.
                clickAfterCollectUrl = webView.getUrl();
                collectLinearLayout.setEnabled(false);
                // An already-selected page sends "N" to uncollect; otherwise "Y" collects.
                if (isHasSelectCollect) {
                    String prodId = "";
                    if (isOneClassPage) {
                        prodId = pFront.getProdId();
                    }
                    ServerInterfaces.getInstance().collect(new ServerCallback() {

                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            collectLinearLayout.setEnabled(true);
                            if (webView != null && webView.getUrl().equals(clickAfterCollectUrl)) {
                                changeCollectView();
                                collectSussesView(false, "");
                            }
                        }

                        @Override
                        public boolean onFailure(String errorCode, String arg1) {
                            collectLinearLayout.setEnabled(true);
                            return false;
                        }
                    }, "N", prodId, webView.getUrl(), webView.getTitle());
                } else {
                    String prodId = "";
                    if (isOneClassPage) {
                        prodId = pFront.getProdId();
                    }
                    ServerInterfaces.getInstance().collect(new ServerCallback() {

                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            collectLinearLayout.setEnabled(true);
                            try {
                                JSONObject obj = JSON.parseObject(resultBean.getBody());
                                if (obj == null) {
                                    return;
                                }
                                if (webView.getUrl().equals(clickAfterCollectUrl)) {
                                    String collectUrl = obj.getString("url");
                                    changeCollectView();
                                    collectSussesView(true, collectUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public boolean onFailure(String errorCode, String arg1) {
                            collectLinearLayout.setEnabled(true);
                            return false;
                        }
                    }, "Y", prodId, webView.getUrl(), webView.getTitle());
                }
            }
        }
    }

    /**
     * 处理图片选择，后的结果
     */
    private void takePhotoResult(int resultCode, Intent data) {
        Uri result = null;
        // Does nothing unless a file chooser opened by the chrome client is waiting for an answer.
        if (webView.getWebChromeClientEx().mFilePathCallback != null) {

            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (result != null) {
                // The content URI is turned into a file path and then into a file URI before being
                // passed back.
                String path = GetPathFromUri4kitkat.getPath(this, result);
                Uri uri = Uri.fromFile(new File(path));

                // Above API 18 the callback receives a Uri array, while older versions receive a
                // single Uri.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(uri);
                }
            } else {
                // Cancel or empty data answers null and clears the callback; the success path
                // leaves it set.
                webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(null);
                webView.getWebChromeClientEx().mFilePathCallback = null;
            }
        }
    }

    /**
     * 上传相机照片
     */
    private void takePictureResult(int resultCode) {
        if (webView.getWebChromeClientEx().mFilePathCallback != null) {
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                // A successful capture returns the chrome client's pictureFile; a failed or
                // cancelled one returns null.
                result = Uri.fromFile(webView.getWebChromeClientEx().pictureFile);
            }
            if (result != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(result);
                }
            } else {
                webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(null);
                webView.getWebChromeClientEx().mFilePathCallback = null;
            }
        }
    }

    @JavascriptInterface
    public void refreshPlugin() {
        //刷新插件页面
        Message msg = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_RefreshPlugin, 0);
        MessengerServiceClient.getInstance().sendMessage(msg, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                    int resultCode = msg.arg1;
                }
                super.handleMessage(msg);
            }
        });
    }

    //webview启动入口
    public static void startThisActivity(Context context, ProductFront pFront, String tokenId, boolean showShare) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ABDoorWebViewActivity.class);
        // NEW_TASK allows starting from a non-Activity context. The ProductFront extra selects the
        // product path in handleNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tokenId", tokenId);
        intent.putExtra("showShare", showShare);
        intent.putExtra("ProductFront", pFront);

        //携带插件的跳转参数
        intent.putExtra("jumpParameters", ABDoorManager.getInstance().getJumpParameters());
        context.startActivity(intent);
    }

    //webview启动入口
    public static void startThisActivity(Context context, String url, String tokenId, boolean showShare) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ABDoorWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The url extra selects the plain-URL path, which never reads a ProductFront.
        intent.putExtra("url", url);
        intent.putExtra("tokenId", tokenId);
        intent.putExtra("showShare", showShare);
        intent.putExtra("jumpParameters", ABDoorManager.getInstance().getJumpParameters());
        context.startActivity(intent);
    }


    /**
     * 回调H5页面，传入当前非一级页面地址
     */
    private synchronized void callH5JS_ABDoorCallback() {
        // Sends the pending URL only when one exists, then clears it, so each URL reaches
        // ABDoorCallback at most once. Example: it'a becomes it\'a inside the JavaScript literal.
        if (!TextUtils.isEmpty(nonFirstPageURL)) {
            try {
                if (webView != null) {
                    //转义后再拼入JS字符串，防止注入
                    String escapedUrl = nonFirstPageURL.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:ABDoorCallback('" + escapedUrl + "')");
                }
            } catch (Exception e) {
            }
            nonFirstPageURL = "";
        }
    }
}
