/*
 * Shows the app's news page in a WebView inside a WindowView frame. It loads a base URL built from
 * the app key and, when a user is signed in, their token. The WebViewClient keeps links on the
 * news host inside the WebView, hands other links to external apps, swaps failed loads for a
 * bundled error page, and drives the loading bar and back button. Back presses from the frame
 * button, the host activity and unhandled key events share one rule: step back in history, except
 * that on the error page the base URL is reloaded. A reload also marks news notifications read,
 * but only while the fragment is active.
 */
package com.torrabex.app.sh.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralretec.view.ZttWebView;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.widget.WindowView;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NewsFragment extends BaseFragment {

    /**
     * 页面信息
     */
    WindowView windowView;
    ZttWebView webview;
    WebAppInterface webAppInterface;
    // Prefix of the bundled error page. onReceivedError appends the failing URL after "url=", and
    // the back handlers spot the error page by this prefix.
    private static String ERR_HTML = "file:///android_asset/html/news_err.html?url=";

    /**
     * 返回按钮
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZttUtils.println("webview.getUrl():" + webview.getUrl());
            // With no history nothing happens. On the error page the base URL is loaded fresh,
            // with the current token, instead of stepping back through history.
            if (webview.canGoBack()) {
                if (webview.getUrl().startsWith(ERR_HTML)) {
                    ZttUtils.println("webview.getUrl():reload");
                    reload();
                    return;
                } else {
                    webview.goBack();
                }
            }
        }
    };

    /**
     * 接受浏览器信息
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {// 网页错误
            // Replaces the failed load with the local error page, passing the failing URL as its
            // url query parameter.
            view.loadUrl(ERR_HTML + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error cancels the load; the page is never shown.
            handler.cancel();
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only links whose host matches the news base host, compared case-insensitively, stay
            // in this WebView. A URL from which Uri gets no host falls through to the external
            // intent.
            String host = Uri.parse(url).getHost();
            if (host != null && host.equalsIgnoreCase(Uri.parse(URLRecord.MH5_NEWS).getHost())) {
                view.loadUrl(url);
                return false;
            }
            try {
                // Other links go to whatever app handles ACTION_VIEW. If none exists the exception
                // is only logged, and returning true keeps the WebView from loading the link
                // itself in either case.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ZttUtils.println("no activity for url:" + url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            windowView.showLoadingBar();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            windowView.hideLoadingBar();
            // getBaseUrl is rebuilt here with the current token, so any other page shows the back
            // button. That includes the base page loaded under an earlier login state, because its
            // token part differs.
            if (!getBaseUrl().equals(url)) {
                windowView.setLeftButtonVisibility(View.VISIBLE);
            } else {
                windowView.setLeftButtonVisibility(View.INVISIBLE);
            }
            windowView.checkNetStatus();
        }

        /**
         * 点击返回后不关闭应用
         */
        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            // Receives the back key only when the WebView did not consume it, and applies the same
            // rule as the frame's back button.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (webview.canGoBack()) {
                    if (webview.getUrl().startsWith(ERR_HTML)) {
                        reload();
                        return;
                    } else {
                        webview.goBack();
                    }
                }
            }
        }
    };

    public NewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sh_fragmengt_news, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which is only non-null once onCreateView has returned the
        // inflated layout, so it runs here.
        initView();
    }

    public void initView() {
        windowView = (WindowView) getView().findViewById(R.id.windowView);
        windowView.setLeftButtonClickListener(backClickListener);
        windowView.setLeftButtonVisibility(View.INVISIBLE);
        webview = (ZttWebView) this.getView().findViewById(R.id.webView1);
        webAppInterface = new WebAppInterface() {
            @Override
            public Activity getActivity() {
                return NewsFragment.this.getActivity();
            }

            @Override
            public void share(ShareInfo shareInfo, int isMobileFriends) {
                NewsFragment.this.share(shareInfo, isMobileFriends);
            }
        };
        // Page scripts reach the bridge under the name ZttApp. A share call from the page is
        // forwarded to this fragment's share with the same arguments.
        webview.addJavascriptInterface(webAppInterface, "ZttApp");
        webview.setWebViewClient(webViewClient);
        // The first load comes after the client is set, so its callbacks also cover the initial
        // page.
        reload();
    }

    /**
     * 点击返回时的回调
     */
    @Override
    public boolean onBackPressed() {
        // canGoBack is read before the click handler runs, because that handler may change
        // history. The saved value tells the caller whether the fragment consumed the back press.
        boolean back = webview.canGoBack();
        backClickListener.onClick(getView());
        return back;
    }

    /**
     * 键盘点击监听
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A plain history step without the error page check; it returns false when there is no
        // history, leaving the key to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    public class MsgType {
        public static final int ReceivedTitle = 1;
    }

    @Override
    public int beforeActivity() {
        // Opening the fragment marks news notifications read; 0 is always returned.
        NotificationUtils.setNotificationZiXunReaded();
        return 0;
    }

    /**
     * 更新url
     */
    public String getBaseUrl() {
        String id = "";

        // When no user is logged in, the token parameter is sent with no value.
        if (LocalStore.getInstance().isLogin(MyApplication.getContext())) {
            id = LocalStore.getInstance().getUserInfo(MyApplication.getContext()).token;
        }

        // For app key K and token T this yields MH5_NEWS + "?appkey=K&token=T".
        return URLRecord.MH5_NEWS + "?appkey=" + ZttUtils.AppKey + "&token=" + id;
    }

    @Override
    public int getNewMsgNum() {
        return NotificationUtils.getZiXunNotificationNum();
    }

    @Override
    public void receiveNewMsg() {
        reload();
    }

    public void reload() {
        webview.loadUrl(getBaseUrl());
        // A push arriving while the fragment is inactive still refreshes the page, but it leaves
        // the unread count that getNewMsgNum reports.
        if (isActived())
            NotificationUtils.setNotificationZiXunReaded();
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onExit() {
    }

    public void loadNews() {
    }

    /**
     * 读取加载错误页面
     */
    private String readErrPage() {
        try {
            InputStream is = MyApplication.getContext().getAssets().open("html/news_err.html");
            // Sizes the buffer from available() and reads it in one call, decoding the bytes as
            // UTF-8; an IOException is rethrown unchecked.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
