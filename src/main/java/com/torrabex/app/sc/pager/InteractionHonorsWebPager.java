/*
 * Shows the honor page inside a ZttWebView, wired like the question web pager but with the honor
 * home URL and transparent refresh colours. init sets the title and layout. initViews hides the
 * window view, attaches a ZttWebViewClient built with it, exposes a WebAppInterface to page
 * scripts as "ZttApp" and loads the home page. Pull-to-refresh goes back to the home page and
 * clears the spinner at once.
 */
package com.torrabex.app.sc.pager;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralretec.view.ZttWebView;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.sh.js.ZttWebViewClient;
import com.torrabex.app.widget.WindowView;

/**
 * 互动-荣誉
 *
 *
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class InteractionHonorsWebPager extends BasePagerView {

    SwipeRefreshLayout swipeLayout;
    ZttWebView honor_webView;

    WindowView windowView;


    public InteractionHonorsWebPager(Activity context) {
        // Setup runs from the constructor right after the base view is built.
        super(context);
        init();
    }


    WebAppInterface webAppInterface;

    private void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.hide();
        honor_webView = (ZttWebView) findViewById(R.id.honor_webView);
        ZttWebViewClient webViewClient = new ZttWebViewClient(windowView);
        honor_webView.setWebViewClient(webViewClient);
        // The home URL is the honor page, which both goHome calls load.
        honor_webView.setHome(URLRecord.MH5_HONOR);

        /**
         * JS调用Android
         */
        webAppInterface = new WebAppInterface() {

            @Override
            public void share(ShareInfo shareInfo, int type) {

            }

            @Override
            public Activity getActivity() {
                return InteractionHonorsWebPager.this.getActivity();
            }
        };
        // Scripts on the page reach the bridge as "ZttApp". Its getActivity returns this pager's
        // activity.
        honor_webView.addJavascriptInterface(webAppInterface, "ZttApp");

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the home URL, not the current page, and stops the spinner without
                // waiting for the load.
                honor_webView.goHome();
                swipeLayout.setRefreshing(false);
            }
        });
        // The spinner starts off, and the four scheme colours set next are all transparent, so the
        // progress arrow is drawn with no visible colour.
        swipeLayout.setRefreshing(false);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorScheme(R.color.transparent,
                R.color.transparent, R.color.transparent,
                R.color.transparent);
        // The first load happens after the client, the bridge and the refresh listener are in
        // place.
        honor_webView.goHome();
    }

    @Override
    public void init() {
        setTitle(R.string.honors);
        setLayoutView(R.layout.pager_honors_web);
        initViews();
    }
}
