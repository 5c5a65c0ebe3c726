/*
 * Hosts one page of the embedded browser. onCreate builds a SafeWebView and loads the URL passed
 * by startThisActivity. On every page start it asks the server for that page's browser
 * configuration, which decides which extra controls are shown: collect, share, comment, floating
 * and recommendation panels. Header colours and icons follow one of the styles B01 to B04, and the
 * collect button keeps its state in isHasSelectCollect. Page scripts reach native code through the
 * JavascriptInterface methods, while file-chooser, camera, ID card and child-page results all
 * arrive through onActivityResult, and every exit path calls setResult so the opener receives
 * result code 2 with the last URL.
 */
package com.selrebex.abdoor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the JS-to-native callback interface, the click handler for the header buttons and the
 * page-start listener that drives per-page configuration. Each instance registers with
 * WebViewActivityController so that closing actions can finish every open browser page at once.
 */
public class ABDoorWebViewActivity2 extends Activity implements NativeAndJsCallBackInterface, View.OnClickListener, SafeWebView.OnPageStartedListener {
    private SafeWebView webView;
    private String jumpUrl;
    /**
     * Set from page script through isNeedLocalRefresh; together with newsId it decides whether
     * setResult adds a newsId extra.
     */
    private boolean isNeedResult = false;  //是否需要通知app数据更新
    private String newsId = null;
    private AutoLinearLayout navigationLayout, navigationBackLayout, navigationCloseLayout, shareLayout;
    private ImageView shareImg, navigationBackImageView, closeImg, collectImg;
    private TextView navigationTitle, bottomLineBg;
    private ProgressBar progressBar;
    private LoadingDialog progressDialog;
    private boolean progressDialogShow = false;
    private LinearLayout webViewErrorLayout;
    private ProductFront pFront;
    private ProductInfo pInfo;
    /**
     * True from onCreate until the first onPageStart clears it.
     */
    private boolean isFirstJump = false;
    /**
     * When true, onBackPressed hands back navigation to the page's app.goBackAction() script
     * instead of stepping through WebView history.
     */
    protected boolean isNeedJSBack = false;//是否需要js的返回
    private AutoFrameLayout headBackground;
    /**
     * Starts from the shared default and is replaced by initHeadStyle only when the ProductFront
     * carries B01, B02, B03 or B04; changeCollectView and initCollectStyle read it to pick icon
     * colours.
     */
    private String headStyle = SystemUtil.headStyle;
    /**
     * Plugin token read when the URL is loaded. An empty value makes the collect button start a
     * login request instead of a collect call.
     */
    private String token = "";
    /**
     * Local switch that can hide the share button even when the server configuration enables it.
     */
    private boolean showShare = false;
    /**
     * Set true by onBackPressed whenever it steps back through WebView history.
     */
    private boolean isWebBack = false; // 用于区分是否通过webview返回键返回
    private ShareFrame shareBottomLayout; //分享底部view
    private boolean isCollectView = true; //是否显示收藏按钮
    private boolean isHasSelectCollect = false; //当前浏览器界面是否选择收藏
    private boolean isShareView = true; //是否显示分享按钮
    private boolean isCustomServiceView = false; //是否显示客服按钮
    private boolean isRecommendationView = false; //是否显示文章推荐按钮
    private boolean isCommentView = false; //是否显示评论按钮
    private boolean isOtherView = false; //是否显示其它按钮
    private boolean isOneClassPage = true; //是否是一类页面
    private AutoLinearLayout bottomCommentLayout; // 底部评论按钮View
    private SuspendFrame suspendLayout; //右侧悬浮按钮
    private RecommendationFrame bottomRecommendationLayout; //底部文章推荐按钮

    private AutoFrameLayout collectSuccessLayout; //点击收藏之后弹出的提示 收藏已添加/已取消，并且有查看我的收藏
    private AutoLinearLayout collectSuccessBack; //查看我的收藏按钮
    private AutoLinearLayout collectCancelSuccess; //点击收藏按钮之后收藏已取消 提示
    private AutoLinearLayout collectSuccess; //点击收藏按钮之后收藏已添加 提示
    private AutoLinearLayout collectLinearLayout; //收藏按钮背景
    private String clickAfterCollectUrl = ""; //记录点击收藏时的地址，回调时若当前页面已变化则不弹出已取消和已添加提示

    /**
     * Request code for the ID card scanner. onActivityResult also treats a result code equal to
     * this value as a successful scan that carries an image.
     */
    public static final int REQUEST_CODE_SCAN_IDCARD = 666;

    /**
     * Target directory for compressed ID card images under the app cache. mkdirs returns false
     * when the folder already exists, so its result is ignored and the path is returned either
     * way.
     */
    private String getPath() {
        String path = getCacheDir() + "/abDoor/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Hides every optional control before a new configuration arrives. This keeps buttons enabled
     * for the previous page from staying visible while the next request is pending or after it
     * fails.
     */
    private void resetExtraView() {
        bottomCommentLayout.setVisibility(View.GONE);
        initCollectView(false);
        shareLayout.setVisibility(View.GONE);
        suspendLayout.setVisibility(View.GONE);
        bottomRecommendationLayout.setVisibility(View.GONE);
    }

    /**
     * Opens a new browser page for result with request code 1; the context must be an Activity
     * because of the cast. When the new page exits it returns result code 2, which the opener's
     * onActivityResult uses to reload configuration and counts.
     */
    public static void startThisActivity(Context context, String jumpUrl, ProductFront pFront) {
        Intent intent = new Intent(context, ABDoorWebViewActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", jumpUrl);
        bundle.putParcelable("ProductFront", pFront);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Delivers a picked file to the pending file-chooser callback held by WebChromeClientEx. The
     * content URI from the picker is resolved to a file path and rewrapped as a file URI. SDK
     * levels above 18 get an array of one URI, older ones a single URI. A cancelled or empty pick
     * sends null so the page's file input is released, then clears the callback so a later chooser
     * request can install a new one.
     */
    private void takePhotoResult(int resultCode, Intent data) {
        if (webView.getWebChromeClientEx().mFilePathCallback != null) {
            Uri result;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            if (result != null) {
                String path = GetPathFromUri4kitkat.getPath(this, result);
                Uri uri = Uri.fromFile(new File(path));
                if (Build.VERSION.SDK_INT > 18) {// 有限制
                    Uri[] uris = new Uri[1];
                    uris[0] = uri;
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(uris);
                } else {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(uri);
                }
            } else {
                webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(null);
                webView.getWebChromeClientEx().mFilePathCallback = null;
            }
        }
    }

    /**
     * Camera counterpart of takePhotoResult. The image was already written to the pictureFile
     * chosen by the chrome client when the camera was launched, so no intent data is read and only
     * the result code decides between sending that file and sending null.
     */
    private void takePictureResult(int resultCode) {
        if (webView.getWebChromeClientEx().mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                Uri uri2 = Uri.fromFile(webView.getWebChromeClientEx().pictureFile);
                if (Build.VERSION.SDK_INT > 18) {// 有限制
                    Uri[] uris = new Uri[1];
                    uris[0] = uri2;
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(uris);
                } else {
                    webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(uri2);
                }
            } else {
                webView.getWebChromeClientEx().mFilePathCallback.onReceiveValue(null);
                webView.getWebChromeClientEx().mFilePathCallback = null;
            }
        }
    }

    /**
     * Flips isHasSelectCollect and swaps the icon after a collect call succeeds. The selected icon
     * is the same for every style. The unselected icon is white for B01 and B04 and black for B02,
     * B03 and any other style, matching the header colours chosen in initHeadStyle.
     */
    public void changeCollectView() {
        //在点击收藏按钮时改变按钮样式
        if ("B01".equals(headStyle)) {
            if (isHasSelectCollect) {
                //当前浏览器界面已经收藏--设置为未收藏
                collectImg.setImageResource(R.drawable.icon_collect_white);
                isHasSelectCollect = false;
            } else {
                //当前浏览器未收藏--设置为已收藏
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B02".equals(headStyle)) {
            if (isHasSelectCollect) {
                //当前浏览器界面已经收藏--设置为未收藏
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                //当前浏览器未收藏--设置为已收藏
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B03".equals(headStyle)) {
            if (isHasSelectCollect) {
                //当前浏览器界面已经收藏--设置为未收藏
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                //当前浏览器未收藏--设置为已收藏
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else if ("B04".equals(headStyle)) {
            if (isHasSelectCollect) {
                //当前浏览器界面已经收藏--设置为未收藏
                collectImg.setImageResource(R.drawable.icon_collect_white);
                isHasSelectCollect = false;
            } else {
                //当前浏览器未收藏--设置为已收藏
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        } else {
            if (isHasSelectCollect) {
                //当前浏览器界面已经收藏--设置为未收藏
                collectImg.setImageResource(R.drawable.icon_collect_black);
                isHasSelectCollect = false;
            } else {
                //当前浏览器未收藏--设置为已收藏
                collectImg.setImageResource(R.drawable.icon_collect_select);
                isHasSelectCollect = true;
            }
        }
    }

    /**
     * Shows the added or removed banner and wires its link. With a non-empty URL, which is the
     * "url" field of the collect response, a tap opens that page in a new browser instance;
     * otherwise the tap only hides the banner. The network check runs first, so an offline tap
     * shows a toast and leaves the banner in place.
     */
    public void collectSussesView(boolean isCollect, final String url) {

        if (collectSuccessLayout != null) {
            collectSuccessLayout.setVisibility(View.VISIBLE);
            if (isCollect) {
                //此链接是已收藏--点击收藏之后 收藏成功
                collectSuccess.setVisibility(View.VISIBLE);
                collectCancelSuccess.setVisibility(View.GONE);
            } else {
                //此链接是没有收藏--点击收藏之后 收藏取消了
                collectSuccess.setVisibility(View.GONE);
                collectCancelSuccess.setVisibility(View.VISIBLE);
            }

            // The banner hides itself after 2000 ms even if never tapped. Each call posts its own
            // timer, so after two quick calls the banner disappears 2000 ms after the first one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectSuccessLayout.setVisibility(View.GONE);

                }
            }, 2000);

            collectSuccessBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isAvailable(ABDoorWebViewActivity2.this)) {
                        Toast.makeText(ABDoorWebViewActivity2.this, R.string.net_no, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    collectSuccessLayout.setVisibility(View.GONE);
                    if (url != null && !"".equals(url)) {
                        startThisActivity(ABDoorWebViewActivity2.this, url, pFront);
                    }
                }
            });
        }
    }

    /**
     * Called by page script with a redirect address that may be URL-encoded; if decoding fails the
     * raw value is kept. The ProductFront is marked as a WebView login that must not be removed
     * after login and carries the redirect. The login request then goes to the host through the
     * messenger service, and the reply handler takes no action on the reply.
     */
    @JavascriptInterface
    public void goToLogin(String redirectUrl) {
        if (!TextUtils.isEmpty(redirectUrl)) {
            try {
                redirectUrl = URLDecoder.decode(redirectUrl, "UTF-8");
            } catch (Exception e) {
                //如果url格式转出问题直接跳转原有的url不做错误提示了。
            }
        }
        Message message = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_Login, 0);
        Bundle bundle = new Bundle();
        pFront.setCanBeRemoveAfterLogin(false);
        pFront.setAuthority("WebViewLogin");
        pFront.setRedirectURL(redirectUrl);
        bundle.putParcelable("pf", pFront);
        message.setData(bundle);
        MessengerServiceClient.getInstance().sendMessage(message, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                    int messageType = msg.arg1;
                }
                super.handleMessage(msg);
            }
        });

        // Script interface methods run off the main thread, so goBack is posted to the WebView to
        // run on the UI thread. Stepping back leaves the page that asked for login.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.goBack();
            }
        }, 1);
    }

    /**
     * Repeated calls inside the isDoubleClick5000 window are ignored so a page cannot launch the
     * scanner twice; the JSON parameters reach the scanner unchanged.
     */
    @JavascriptInterface
    public void idcardScan(String jsonParameters) {
        if (SystemUtil.isDoubleClick5000()) return;
        ABDoorWebViewActivity2.this.startIDCARDScanActivity(jsonParameters);
    }

    /**
     * Uses an implicit intent with action IDCARD and category ABDoor_DEMO, so whichever activity
     * declares that filter performs the scan. Its answer arrives in onActivityResult under
     * REQUEST_CODE_SCAN_IDCARD, and this method is called again when the scanner returns 667 with
     * its parameters.
     */
    public void startIDCARDScanActivity(String jsonParameters) {
        Intent intent = new Intent("IDCARD");
        intent.addCategory("ABDoor_DEMO");
        intent.putExtra("jsonParameters", jsonParameters);
        startActivityForResult(intent, REQUEST_CODE_SCAN_IDCARD);
    }

    /**
     * Replaces any previous comment bar with a fresh CommentCollectFrame bound to the current page
     * data and WebView, so repeated configuration loads do not stack frames.
     */
    public void initBottomComment(ProductFront pf, ProductInfo pi){
        bottomCommentLayout.removeAllViews();
        CommentCollectFrame commentCollectFrame = new CommentCollectFrame(this, pf, pi, webView);
        bottomCommentLayout.addView(commentCollectFrame);
    }

    /**
     * The server's collectStatus sets the starting state: "Y" means collected, any other non-empty
     * value means not collected, and null or empty keeps the previous state. The icon is then
     * drawn with the same colour rules as changeCollectView.
     */
    public void initCollectStyle(){
        if (pInfo.getAppViewBrowserConfiguration() != null){
            if (pInfo.getAppViewBrowserConfiguration().getCollectStatus() != null
                    && !"".equals(pInfo.getAppViewBrowserConfiguration().getCollectStatus())){
                if (pInfo.getAppViewBrowserConfiguration().getCollectStatus().equals("Y")){
                    isHasSelectCollect = true;
                }else {
                    isHasSelectCollect = false;
                }
            }
        }
        if ("B01".equals(headStyle)) {
            if (isHasSelectCollect){
                //当前浏览器界面已经收藏--设置为已收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_select);
            }else {
                //当前浏览器未收藏--设置为未收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_white);
            }
        }else if ("B02".equals(headStyle)) {
            if (isHasSelectCollect){
                //当前浏览器界面已经收藏--设置为已收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_select);
            }else {
                //当前浏览器未收藏--设置为未收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        }else if ("B03".equals(headStyle)) {
            if (isHasSelectCollect){
                //当前浏览器界面已经收藏--设置为已收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_select);
            }else {
                //当前浏览器未收藏--设置为未收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        }else if ("B04".equals(headStyle)) {
            if (isHasSelectCollect){
                //当前浏览器界面已经收藏--设置为已收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_select);
            }else {
                //当前浏览器未收藏--设置为未收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_white);
            }
        }else {
            if (isHasSelectCollect){
                //当前浏览器界面已经收藏--设置为已收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_select);
            }else {
                //当前浏览器未收藏--设置为未收藏样式
                collectImg.setImageResource(R.drawable.icon_collect_black);
            }
        }
    }

    /**
     * Showing the button always redraws its style from the latest configuration. Hiding it leaves
     * isHasSelectCollect untouched.
     */
    public void initCollectView(boolean isCollect) {

        if (isCollect) {
            //此时应当显示收藏标签
            collectLinearLayout.setVisibility(View.VISIBLE);
            initCollectStyle();
        } else {
            //此时应当隐藏收藏标签
            collectLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the page's AppViewBrowserConfiguration into visible controls, and changes nothing when
     * pFront, pInfo or the configuration is missing. Each feature is on only when its typeSwitch
     * equals "1"; for example, share "1" with showShare false still keeps the share button hidden.
     * The floating SuspendFrame appears when custom service, recommendation or other is on, and it
     * and the recommendation panel receive references to each other. Every sub-config getter is
     * dereferenced directly, so a parsed configuration needs all of them present.
     */
    public void initExtraView() {
        if (pFront != null && pInfo != null && pInfo.getAppViewBrowserConfiguration() != null) {
            if (pInfo.getAppViewBrowserConfiguration().getFavoriteConfig().getTypeSwitch().equals("1")) {
                isCollectView = true;
            } else {
                isCollectView = false;
            }
            if (pInfo.getAppViewBrowserConfiguration().getShareConfig().getTypeSwitch().equals("1")) {
                isShareView = true;
            } else {
                isShareView = false;
            }
            if (!showShare) {
                isShareView = false;
            }
            if (pInfo.getAppViewBrowserConfiguration().getCustomServiceConfig().getTypeSwitch().equals("1")) {
                isCustomServiceView = true;
            } else {
                isCustomServiceView = false;
            }
            if (pInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getTypeSwitch().equals("1")) {
                isRecommendationView = true;
            } else {
                isRecommendationView = false;
            }
            if (pInfo.getAppViewBrowserConfiguration().getOtherConfig().getTypeSwitch().equals("1")) {
                isOtherView = true;
            } else {
                isOtherView = false;
            }
            if (pInfo.getAppViewBrowserConfiguration().getCommentConfig().getTypeSwitch().equals("1")){
                isCommentView = true;
            }else {
                isCommentView = false;
            }
            if (isCommentView){
                bottomCommentLayout.setVisibility(View.VISIBLE);
                initBottomComment(pFront, pInfo);
            }else {
                bottomCommentLayout.setVisibility(View.GONE);
            }
            initCollectView(isCollectView);
            if (isShareView) {
                shareLayout.setVisibility(View.VISIBLE);
                shareBottomLayout.setInit(this, pInfo, false, token, webView);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
            if (isCustomServiceView || isRecommendationView || isOtherView) {
                suspendLayout.setVisibility(View.VISIBLE);
                if (pFront != null) {
                    suspendLayout.setInit(this, pFront, pInfo, bottomRecommendationLayout);
                }
            } else {
                suspendLayout.setVisibility(View.GONE);
            }
            if (isRecommendationView) {
                bottomRecommendationLayout.setInit(this, pFront, pInfo, suspendLayout);
            }else {
                bottomRecommendationLayout.setVisibility(View.GONE);
            }
            // The floating frame's inner linear layout is also made visible explicitly whenever
            // any of its three features is enabled.
            if (suspendLayout != null){
                if (isCustomServiceView || isRecommendationView || isOtherView){
                    suspendLayout.getSuspendLinearLayout().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only the four known style codes from ProductFront replace headStyle; any other value keeps
     * the default. Each branch sets the header background, back, share and close icons, title
     * colour, divider and progress drawable together. An unrecognised headStyle is drawn exactly
     * like B03.
     */
    public void initHeadStyle(ProductFront pFront) {
        //如果从跳转到浏览器的地方带来了 头部样式 则尝试把样式展示出来
        if (pFront != null) {
            if (pFront.getBrowserStyle() != null) {
                if ("B01".equals(pFront.getBrowserStyle()) || "B02".equals(pFront.getBrowserStyle()) || "B03".equals(pFront.getBrowserStyle()) || "B04".equals(pFront.getBrowserStyle())) {
                    headStyle = pFront.getBrowserStyle();
                }
            }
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
     * Records whether the opener should refresh a news item. The values are only reported when
     * this page exits through setResult.
     */
    @JavascriptInterface
    public void isNeedLocalRefresh(boolean isNeedResult, String newsId) {
        this.isNeedResult = isNeedResult;
        this.newsId = newsId;
    }

    /**
     * Closes every browser page registered with WebViewActivityController, not just this one.
     */
    @JavascriptInterface
    public void nativeExit() {
        //所有container退出
        WebViewActivityController.getInstance().finishAll();
    }

    /**
     * Closes only this page. The result is set before finish so that the opener receives it.
     */
    @JavascriptInterface
    public void nativeQuit() {
        //先隐藏键盘再返回
        KeyboardUtil.hideSoftKeyboard(ABDoorWebViewActivity2.this, navigationBackLayout);
        setResult();
        finish();
    }

    /**
     * Handles two independent things in order. First, result code 2 from a child browser page
     * reloads this page's configuration for the current URL and title. If that child also reported
     * both newsId and url, the page script getOneListNewLikeAndReadNum is called to refresh like
     * and read counts. Second, the request-code switch handles file picking, camera and ID card
     * scanning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any error overlay left from before the child page or picker was opened is dismissed on
        // return.
        if (webViewErrorLayout.getVisibility() == View.VISIBLE) {
            webViewErrorLayout.setVisibility(View.GONE);
        }
        if (resultCode == 2) {
            //重新刷新一下配置
            resetExtraView();
            ServerInterfaces.getInstance().browserConfigure(new ServerCallback() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    //解析成AppViewBrowserConfiguration
                    String configContent = resultBean.getBody();
                    try {
                        // A body that fails to parse, or yields no configuration, leaves the
                        // controls hidden by resetExtraView.
                        JSONObject result = JSON.parseObject(configContent);
                        if (result != null) {
                            AppViewBrowserConfiguration info = AppViewBrowserConfiguration.parse(result);
                            if (info != null) {
                                pInfo.setAppViewBrowserConfiguration(info);
                                initExtraView();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public boolean onFailure(String code, String error) {
                    return false;
                }
            }, webView.getUrl(), webView.getTitle());
            //重新加载点赞评论数目
            if (webView != null) {
                // Result code 2 comes from setResult below, which always attaches an Intent, so
                // this branch reads data without a null check.
                String newId = data.getStringExtra("newsId");
                String url = data.getStringExtra("url");
                if (newId != null && url != null) {
                    //调用JS方法
                    List<String> ids = new ArrayList<>();
                    // The id goes first and the URL second in the argument list handed to
                    // getNewsJavascriptUrl.
                    ids.add(newId);
                    ids.add(url);
                    webView.loadUrl(WebViewUtil.getNewsJavascriptUrl("getOneListNewLikeAndReadNum", ids));
                }
            }
        }
        switch (requestCode) {
            case SafeWebView.WebChromeClientEx.REQUEST_CODE_PICK_PHOTO: {
                takePhotoResult(resultCode, data);
            }
            break;
            case SafeWebView.WebChromeClientEx.REQUEST_CODE_TAKE_PICETURE: {
                takePictureResult(resultCode);
            }
            break;
            // The scanner signals success by returning REQUEST_CODE_SCAN_IDCARD as its result code
            // together with an inline base64 image.
            case REQUEST_CODE_SCAN_IDCARD: {
                //这里是透传回调的
                if (resultCode == REQUEST_CODE_SCAN_IDCARD) {
                    if (data != null) {
                        String base64image = data.getStringExtra("IDCARD_BASE64");
                        boolean isAutoCut = data.getBooleanExtra("IsAutoCut", false);
                        boolean side = data.getBooleanExtra("Side", true);
                        //有值时候则为成功
                        if (!TextUtils.isEmpty(base64image)) {
                            // The page receives one JSON string holding the base64 image, the
                            // auto-cut flag and the side as 0 or 1, with scanner true mapped to 0.
                            // It is passed in single quotes to the global ABOCRCallback function.
                            JSONObject obj = new JSONObject();
                            obj.put("IDCARD_BASE64", base64image);
                            obj.put("IsAutoCut", isAutoCut);
                            //0拍摄人像面，1拍摄国徽面
                            obj.put("Side",  side ? 0 : 1);
                            try {
                                webView.loadUrl("javascript:ABOCRCallback(" + "'" + obj.toJSONString() + "'" + ")");
                            }catch (Exception exception){
                            }
                            System.out.println("---------obj----" + "IsAutoCut=" + isAutoCut + ", Side=" + (side ? 0 : 1));
                        }
                    }
                } else if (resultCode == 667) {
                    // 传递参数不对时重新调起扫描
                    if (data != null) {
                        String jsonParameters = data.getStringExtra("jsonParameters");
                        // The scanner is launched again with the parameters it returned, under the
                        // same request code.
                        startIDCARDScanActivity(jsonParameters);
                    }
                } else if (resultCode == 888) {
                    //图片太大了压缩一下再传给原生
                    String path = data.getStringExtra("IDCARD");
                    // This result carries a file path rather than inline base64. The image is
                    // compressed with Luban at gear 1 into the getPath folder before being sent.
                    boolean isAutoCut = data.getBooleanExtra("IsAutoCut", false);
                    boolean side = data.getBooleanExtra("Side", true);
                    Luban.with(this)
                            .load(path)                     //传人要压缩的图片
                            .putGear(1)                     //设定压缩档次
                            .setTargetDir(getPath())        //设定保存的目录
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩成功后返回文件
                                    //先转成base64的格式
                                    String base64image = FileUtil.getFileAsBase64String(file.getAbsolutePath());
                                    file.delete();
                                    if (TextUtils.isEmpty(base64image)) {
                                        return;
                                    }
                                    //有值时候则为成功
                                    if (!TextUtils.isEmpty(base64image)) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("IDCARD_BASE64", base64image);
                                        obj.put("IsAutoCut", isAutoCut);
                                        //0拍摄人像面，1拍摄国徽面
                                        obj.put("Side",  side ? 0 : 1);
                                        try {
                                            webView.loadUrl("javascript:ABOCRCallback(" + "'" + obj.toJSONString() + "'" + ")");
                                        }catch (Exception exception){
                                        }
                                        System.out.println("---------obj----" + "IsAutoCut=" + isAutoCut + ", Side=" + (side ? 0 : 1));
                                    }
                                }
                                // A compression error sends nothing to the page, so the script
                                // gets no ABOCRCallback for that scan.
                                @Override
                                public void onError(Throwable e) {
                                    //压缩失败处理
                                }
                            }).launch();    //启动压缩
                }
            }
            break;
        }
        // The base class is called last for every request code, after the WebView and page script
        // have been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the hardware back key (true) and the header back button (false). Only the key path
     * first closes an open share or recommendation panel and stops there, so one press closes
     * panels and the next one navigates. Otherwise navigation goes to page script when
     * isNeedJSBack is set, else one step back in WebView history, else setResult and finish. Every
     * call that passes the panel check sends a BROWSER_RETURN statistic with the WebView's current
     * URL and title.
     */
    public void onBackPressed(boolean isFromKey) {
        //在返回时关闭
        KeyboardUtil.hideSoftKeyboard(ABDoorWebViewActivity2.this, navigationBackLayout);
        boolean closedView = false;
        if (isFromKey) {
            if (shareBottomLayout != null && shareBottomLayout.getVisibility() == View.VISIBLE) {
                //当前是分享页打开需要关闭，关闭后退出
                shareBottomLayout.closeShare();
                closedView = true;
            }
            if (bottomRecommendationLayout != null && bottomRecommendationLayout.getVisibility() == View.VISIBLE) {
                bottomRecommendationLayout.closeRecommendation();
                closedView = true;
            }
            if (closedView) return;
        }
        // With isNeedJSBack set the page decides how to go back; no native history step, result or
        // finish happens here.
        if (webView != null && isNeedJSBack) {
            webView.loadUrl("javascript:app.goBackAction()");
        } else {
            if (webView == null) {
                setResult();
                finish();
            } else if (webView.canGoBack()) {
                // The error overlay belongs to the failed page, so it is hidden before stepping
                // back to a page that loaded.
                if (webViewErrorLayout.getVisibility() == View.VISIBLE) {
                    webViewErrorLayout.setVisibility(View.GONE);
                }
                webView.goBack(); //后退
                // Both branches mark the step as a WebView back navigation, whether or not further
                // history remains.
                if (webView.canGoBack()) {
                    if (webView != null) {
                        isWebBack = true;
                    }
                } else {
                    if (webView != null) {
                        isWebBack = true;
                    }
                }
            } else {
                //如果不能后退的話，直接退出webview所在界面
                setResult();
                finish();
            }
        }
        //回到原生(包含WebView点击跳转到新的网页)位置
        ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
            @Override
            public void onSuccess(ResultBean resultBean) {

            }

            @Override
            public boolean onFailure(String s, String s1) {
                return false;
            }
        }, "CLICK", "BROWSER_RETURN", "", "", "", "", "", webView.getUrl(), webView.getTitle());
    }

    /**
     * Ignores rapid repeated taps, then dispatches by view id to the share, close or collect
     * handling.
     */
    @Override
    public void onClick(View view) {
        //防止多次点击
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        // The share button toggles the bottom share panel. The SHARE_STEP_1 statistic is sent only
        // when the panel opens.
        if (view.getId() == R.id.shareLinearLayout) {
            //分享插件
            if (shareBottomLayout.getVisibility() == View.GONE) {
                shareBottomLayout.openShare();
                //点击分享站内位置
                ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                    }

                    @Override
                    public boolean onFailure(String s, String s1) {
                        return false;
                    }
                }, "CLICK", "SHARE_STEP_1", "", "", "", "", "", webView.getUrl(), webView.getTitle());
            } else {
                shareBottomLayout.closeShare();
            }
        } else if (view.getId() == R.id.navigationCloseLayout) {
            //关闭位置
            ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                }

                @Override
                public boolean onFailure(String s, String s1) {
                    return false;
                }
            }, "CLICK", "BROWSER_CLOSE", "", "", "", "", "", webView.getUrl(), webView.getTitle());
            //延时关闭所有页面
            navigationBackLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finishAll runs 10 ms after the tap, once the BROWSER_CLOSE statistic has
                    // been issued with this page's URL and title.
                    WebViewActivityController.getInstance().finishAll();
                }
            }, 10);
        } else if (view.getId() == R.id.collectLinearLayout){
            //判断当前用户是否未登录，如果未登录首先需要登录才能收藏
            if (TextUtils.isEmpty(token)){
                //跳转到登录
                Message message = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_Login, 0);
                // Without a token, collecting starts a login whose redirect is the current page.
                // LocalConfigForWebView records that a collect should continue, plus the URL and
                // title to collect, so the flow can resume after login. The method returns without
                // changing the button state.
                Bundle bundle = new Bundle();
                pFront.setCanBeRemoveAfterLogin(false);
                //登录后去到当前页
                pFront.setRedirectURL(webView.getUrl());
                LocalConfigForWebView.getInstance().setShouldContinueToCollect(true);
                LocalConfigForWebView.getInstance().setOneClassPage(false);
                LocalConfigForWebView.getInstance().setCollectPageUrl(webView.getUrl());
                LocalConfigForWebView.getInstance().setCollectPageTitle(webView.getTitle());
                bundle.putParcelable("pf", pFront);
                message.setData(bundle);
                MessengerServiceClient.getInstance().sendMessage(message, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                            int messageType = msg.arg1;
                        }
                        super.handleMessage(msg);
                    }
                });
                return;
            }
            //已登录的逻辑处理
            clickAfterCollectUrl = webView.getUrl();
            // A selected button sends "N" to remove the page from collections. Otherwise "Y" adds
            // it, and the reply's url field becomes the banner's link.
            if (isHasSelectCollect){
                ServerInterfaces.getInstance().collect(new ServerCallback() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (webView != null && webView.getUrl().equals(clickAfterCollectUrl)){
                            changeCollectView();
                            collectSussesView(false, "");
                        }
                    }

                    @Override
                    public boolean onFailure(String s, String s1) {
                        return false;
                    }
                }, "N", "", webView.getUrl(), webView.getTitle());
            }else {
                ServerInterfaces.getInstance().collect(new ServerCallback() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        try {
                            // A null body or a parse failure is swallowed and leaves the button
                            // unchanged.
                            JSONObject jsonObject = JSON.parseObject(resultBean.getBody());
                            if (jsonObject != null){
                                if (webView.getUrl().equals(clickAfterCollectUrl)){
                                    String urlDetail = jsonObject.getString("url");
                                    changeCollectView();
                                    collectSussesView(true, urlDetail);
                                }
                            }
                        }catch (Exception e){
                            //do nothing
                        }

                    }

                    @Override
                    public boolean onFailure(String s, String s1) {
                        return false;
                    }
                }, "Y", "", webView.getUrl(), webView.getTitle());
            }
        }
    }

    /**
     * Finds all header and overlay views, then builds the SafeWebView in code and adds it to the
     * webviewContainer frame. The MessageBordJsCaller bridge gets this activity as its callback
     * target, and the activity registers with WebViewActivityController before any page loads.
     * With a URL extra, the page is set up with the intent's ProductFront (a new empty one when
     * absent) and the header is styled. Without a URL, the WebView is initialised with no
     * ProductFront and nothing is handed to WebViewUtil.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.abdoor_webview, null);
        setContentView(view);
        isFirstJump = true;
        isWebBack = false;
        collectSuccess = view.findViewById(R.id.collectSuccess);
        collectCancelSuccess = view.findViewById(R.id.collectCancelSuccess);
        suspendLayout = view.findViewById(R.id.suspendLayout);
        bottomRecommendationLayout = view.findViewById(R.id.bottomRecommendationLayout);
        collectSuccessLayout = view.findViewById(R.id.collectSuccessLayout);
        collectSuccessBack = view.findViewById(R.id.collectSuccessBack);
        collectLinearLayout = view.findViewById(R.id.collectLinearLayout);
        collectImg = view.findViewById(R.id.collectImg);
        collectLinearLayout.setOnClickListener(this);
        closeImg = view.findViewById(R.id.closeImg);
        bottomCommentLayout = view.findViewById(R.id.bottomCommentLayout);
        navigationCloseLayout = view.findViewById(R.id.navigationCloseLayout);
        navigationCloseLayout.setOnClickListener(this);
        shareLayout = view.findViewById(R.id.shareLinearLayout);
        shareLayout.setOnClickListener(this);
        shareBottomLayout = view.findViewById(R.id.bottomShareLayout);
        navigationLayout = view.findViewById(R.id.navigationLayout);
        navigationBackLayout = view.findViewById(R.id.navigationBackLayout);
        navigationCloseLayout.setVisibility(View.VISIBLE);
        navigationBackImageView = view.findViewById(R.id.navigationBackImageView);
        navigationBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(false);
            }
        });
        navigationTitle = view.findViewById(R.id.navigationTitle);
        progressBar = view.findViewById(R.id.progressBar);
        headBackground = view.findViewById(R.id.headBgLayout);
        bottomLineBg = view.findViewById(R.id.bottomLineBg);
        shareImg = view.findViewById(R.id.shareImg);
        progressDialog = new LoadingDialog(this, R.layout.dialog_custom_progress);
        progressDialog.setCancelable(false);
        webViewErrorLayout = view.findViewById(R.id.webViewErrorLayout);
        webViewErrorLayout.setVisibility(View.GONE);
        webView = new SafeWebView(this);
        FrameLayout fl = view.findViewById(R.id.webviewContainer);
        fl.addView(webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        jumpUrl = getIntent().getStringExtra("url");
        webView.addJavascriptInterface(new MessageBordJsCaller(this), "MessageBordJsCaller");
        webView.setOnPageStartedListener(this);
        // The returned instance is discarded; the call only makes sure the shared messenger client
        // exists before a bridge method sends a message.
        MessengerServiceClient.getInstance();
        WebViewActivityController.getInstance().addActivity(this);
        if (jumpUrl != null) {
            token = LocalConfigForWebView.getInstance().getPlugin_Token();
            pFront = getIntent().getParcelableExtra("ProductFront");
            if (pFront == null) {
                pFront = new ProductFront();
            }
            webView.initWebView(this, true, true, navigationTitle, progressBar, webViewErrorLayout, pFront);
            // pInfo starts empty and gets a configuration only when a browserConfigure reply
            // arrives, which initExtraView needs before it shows anything.
            pInfo = new ProductInfo();
            showShare = LocalConfigForWebView.getInstance().isShowShare();
            WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity2.this, webView, jumpUrl, webViewErrorLayout);
            initHeadStyle(pFront);
        } else {
            webView.initWebView(ABDoorWebViewActivity2.this, true, true, navigationTitle, progressBar, webViewErrorLayout, null);
        }

        Button errorBtn = webViewErrorLayout.findViewById(R.id.errorBtn);
        // Retry repeats the same setup as onCreate, rereading the token, ProductFront and share
        // switch. It hides the WebView until onPageStart makes it visible again.
        errorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isAvailable(ABDoorWebViewActivity2.this)) {
                    Toast.makeText(ABDoorWebViewActivity2.this, R.string.net_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                webView.setVisibility(View.GONE);
                if (jumpUrl != null) {
                    token = LocalConfigForWebView.getInstance().getPlugin_Token();
                    pFront = getIntent().getParcelableExtra("ProductFront");
                    if (pFront == null) {
                        pFront = new ProductFront();
                    }
                    webView.initWebView(ABDoorWebViewActivity2.this, true, true, navigationTitle, progressBar, webViewErrorLayout, pFront);
                    pInfo = new ProductInfo();
                    showShare = LocalConfigForWebView.getInstance().isShowShare();
                    WebViewUtil.getInstance().initWebView(ABDoorWebViewActivity2.this, webView, jumpUrl, webViewErrorLayout);
                    initHeadStyle(pFront);
                } else {
                    webView.initWebView(ABDoorWebViewActivity2.this, true, true, navigationTitle, progressBar, webViewErrorLayout, null);
                }
            }
        });
    }

    /**
     * Unregisters from the controller, then removes every cookie in the app's WebView cookie
     * store, which also affects other browser pages still open. Finally it blanks, detaches and
     * destroys the WebView and drops the reference.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        WebViewActivityController.getInstance().removeActivity(this);
        // createInstance initialises the legacy sync manager that older platforms need before
        // CookieManager is used.
        CookieSyncManager.createInstance(ABDoorWebViewActivity2.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (webView != null) {
            webView.stopLoading();
            // Loading about:blank before destroy stops the old page's content. Clearing the
            // callback interface keeps late WebView events from reaching this finished activity.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.setCallBackInterface(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Return value of onKeyDown, kept between calls. It starts true and becomes false after any
     * volume or back key, so other keys return true only until one of those has been pressed.
     */
    boolean keyFlag = true;

    /**
     * Back always goes through onBackPressed(true), after which the method returns false;
     * super.onKeyDown is not called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: // 音量键加
                keyFlag = false;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量键减
                keyFlag = false;
                break;
            case KeyEvent.KEYCODE_BACK: // 返回键
                keyFlag = true;
                onBackPressed(true);
                keyFlag = false;
                break;
        }
        return keyFlag;
    }

    @Override
    public void onPageLoadStarted() {

    }

    @Override
    public void onPageLoadError(String url) {

    }

    @Override
    public void onPageLoadFinished() {

    }

    @Override
    public void onActivityViewDestroy() {
    }

    /**
     * Runs for every page the WebView starts, including links followed inside it. It records the
     * URL as jumpUrl so setResult reports the latest page, and it makes the WebView visible again
     * after a retry. It then hides the extra controls and requests the configuration for this URL
     * and title. A parsed reply lets initExtraView rebuild the controls; a failure leaves them
     * hidden.
     */
    @Override
    public void onPageStart(String url, final String title, boolean fromClick) {
        //WebView开始加载页面时设置webView配置
        if (isFirstJump) {
            isFirstJump = false;
        }
        jumpUrl = url;
        webView.setVisibility(View.VISIBLE);
        //重新刷新一下配置
        resetExtraView();
        ServerInterfaces.getInstance().browserConfigure(new ServerCallback() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                //解析成AppViewBrowserConfiguration
                String configContent = resultBean.getBody();
                try {
                    JSONObject result = JSON.parseObject(configContent);
                    if (result != null) {
                        AppViewBrowserConfiguration info = AppViewBrowserConfiguration.parse(result);
                        if (info != null) {
                            pInfo.setAppViewBrowserConfiguration(info);
                            initExtraView();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public boolean onFailure(String code, String error) {
                return false;
            }
        }, url, title);
    }

    //通过反射调用webView的onPause/onResume
    boolean isOnPause = true;

    /**
     * The WebView's onPause is looked up by reflection and invoked on the instance. A lookup or
     * invocation failure only prints a stack trace.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                webView.getClass()
                        .getMethod("onPause").invoke(webView, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //同上
    @Override
    protected void onResume() {
        // The flag is cleared even when the WebView is null, so a later onResume does nothing
        // until onPause runs again.
        super.onResume();
        try {
            if (isOnPause) {
                if (webView != null) {
                    webView.getClass()
                            .getMethod("onResume").invoke(webView, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a refresh request to the host through the messenger service and ignores the reply.
     */
    @JavascriptInterface
    public void refreshPlugin() {
        //刷新插件

        Message message = Message.obtain(null, MessengerDefinitions.MSG_WebView_Request, MessengerDefinitions.ARG_WebView_RefreshPlugin, 0);
        MessengerServiceClient.getInstance().sendMessage(message, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MessengerDefinitions.MSG_WebView_Response) {
                    int messageType = msg.arg1;
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Always uses result code 2, which the opener's onActivityResult treats as a child-page
     * return. For example, after isNeedLocalRefresh(true, "12") the Intent carries newsId "12" and
     * the current jumpUrl. With a false flag or an empty id it carries only the URL.
     */
    public void setResult() {
        if (isNeedResult && newsId != null && !"".equals(newsId)) {
            setResult(2, new Intent().putExtra("newsId", newsId).putExtra("url", jumpUrl));
        } else {
            setResult(2, new Intent().putExtra("url", jumpUrl));
        }
    }
}
