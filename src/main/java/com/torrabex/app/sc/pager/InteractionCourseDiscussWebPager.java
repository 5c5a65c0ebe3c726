/*
 * Shows the question page inside a ZttWebView. init sets the title and layout, then initViews
 * hides the window view and attaches a ZttWebViewClient built with it. It then sets the home URL,
 * exposes a WebAppInterface to page scripts under the name "ZttApp", and loads the home page.
 * Pull-to-refresh reloads the home page and stops the spinner at once.
 */
package com.torrabex.app.sc.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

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
 * 互动--问答
 *
 *
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class InteractionCourseDiscussWebPager extends BasePagerView {

    SwipeRefreshLayout swipeLayout;
    ZttWebView honor_webView;

    WindowView windowView;


    public InteractionCourseDiscussWebPager(Context context) {
        // The whole setup runs from the constructor, once the base view exists.
        super(context);
        init();
    }


    WebAppInterface webAppInterface;

    private void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.hide();
        honor_webView = (ZttWebView) findViewById(R.id.honor_webView);
        // The client is given the hidden window view. Nothing else in this pager calls the window
        // view.
        ZttWebViewClient webViewClient = new ZttWebViewClient(windowView);
        honor_webView.setWebViewClient(webViewClient);
        honor_webView.setHome(URLRecord.MH5_QUESTION);

        /**
         * JS调用Android
         */
        webAppInterface = new WebAppInterface() {

            @Override
            public void share(ShareInfo shareInfo, int type) {

            }

            @Override
            public Activity getActivity() {
                return InteractionCourseDiscussWebPager.this.getActivity();
            }
        };
        // Page scripts reach this object as "ZttApp". Renaming it would break any script that uses
        // that name.
        honor_webView.addJavascriptInterface(webAppInterface, "ZttApp");

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to the home URL rather than reloading the current page. The
                // spinner is cleared right away instead of waiting for the load to finish.
                honor_webView.goHome();
                swipeLayout.setRefreshing(false);
            }
        });
        swipeLayout.setRefreshing(false);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // The first load happens only after the client, the bridge and the refresh listener are
        // all attached.
        honor_webView.goHome();
    }

    @Override
    public void init() {
        setTitle(R.string.question);
        setLayoutView(R.layout.pager_honors_web);
        initViews();
    }
}
