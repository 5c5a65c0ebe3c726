/*
 * Shows a web page, whose URL comes in the launch intent, in a WebView with JavaScript on and a
 * bridge object exposed to scripts as "ZttApp". Links on the same host as the starting URL load in
 * place with caching off. Links to any other host go to an external app through ACTION_VIEW. The
 * on-screen back button and the Back key step through WebView history only when the launcher
 * passed isCanBack as true; otherwise the activity finishes. Pull-to-refresh reloads whatever page
 * is showing.
 */
package com.torrabex.app.mlc.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.sh.js.WebAppInterface;

public class MessageWebActivity extends BaseActivity {

    /**
     * Bound fields stay public because MessageWebActivity_ViewBinding assigns them directly from
     * outside the class.
     */
    @BindView(R.id.message_web)
    public WebView mWebView;
    @BindView(R.id.message_web_btnLeft)
    public Button leftButton;
    @BindView(R.id.web_message_container)
    public SwipeRefreshLayout swipeLayout;
    /**
     * Starting URL; its host is the reference that shouldOverrideUrlLoading compares every link
     * against.
     */
    private String mUrl;
    /**
     * False when the extra is absent, so back always closes the screen unless the caller opts in.
     */
    private boolean isCanBack;
    private String homeUrl = "/mh5/message/getMessageList";
    private WebAppInterface webAppInterface;

    /**
     * Puts the "url" and "isCanBack" extras that initViews reads, so the keys here and there must
     * stay identical.
     */
    public static void goToOwnActivity(Context context, String url,boolean isCanBack) {
        Intent intent = new Intent(context, MessageWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanBack", isCanBack);
        context.startActivity(intent);
    }
    @Override
    public void initViews() {
        // A missing extra leaves mUrl null, and then shouldOverrideUrlLoading treats every link as
        // same-host.
        mUrl = getIntent().getStringExtra("url");
        isCanBack = getIntent().getBooleanExtra("isCanBack",false);
        // Must run before any bound view below is touched; until then mWebView, leftButton and
        // swipeLayout are null.
        ButterKnife.bind(this);
        WebSettings webSettings = mWebView.getSettings();
        // 设置缩放
        webSettings.setSupportZoom(true);
        // 设置网页可以自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions are needed: history must exist and the caller must allow in-page
                // back navigation.
                if (mWebView.canGoBack()&&isCanBack) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Set before loadUrl so that navigations from the first page already go through the host
        // check.
        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true); // 可用JS
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);   //设置 缓存模式
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets some insecure subresources load on HTTPS pages; the setter exists only from API
            // 21, hence the guard.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webAppInterface = new WebAppInterface() {
            @Override
            public BaseActivity getActivity() {
                return MessageWebActivity.this;
            }

            @Override
            public void share(ShareInfo info,int type) {

            }
        };
        // Registered before loadUrl so the object is present for the first page; scripts reach it
        // as window.ZttApp.
        mWebView.addJavascriptInterface(webAppInterface, "ZttApp");
        mWebView.loadUrl(mUrl);
        mWebView.setWebChromeClient(new WebChromeClient());

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, so its visibility never reflects whether the
                // reload has finished.
                swipeLayout.setRefreshing(false);
                // getUrl gives the current page, so refresh reloads where the user navigated to,
                // not mUrl.
                mWebView.loadUrl(mWebView.getUrl());
            }
        });
        // All four colours are transparent, so the spinner stays invisible while the pull gesture
        // still triggers a reload.
        swipeLayout.setColorSchemeResources(R.color.transparent, R.color.transparent
                , R.color.transparent, R.color.transparent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //webview销毁
        if (mWebView != null) {
            // Exceptions from destroy are logged rather than thrown, so teardown cannot crash the
            // activity.
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created as a field initializer, so it is already non-null when initViews installs it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: start on host A, tap a link to host B, the hosts differ, so the link is
            // sent to ACTION_VIEW and true is returned. A link to host A, or one with no host,
            // falls through and loads in place.
            String host = Uri.parse(url).getHost();
            if (mUrl != null && host != null && !host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                try {
                    // When no app handles the link, the exception is only logged, and the link is
                    // still consumed by returning true.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The cache mode stays on the WebView, so this and every later load, pull-refresh
            // included, skip the cache.
            view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same rule as the left button, so the Back key and the on-screen button
        // behave alike.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()&&isCanBack) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_message_web;
    }
}
