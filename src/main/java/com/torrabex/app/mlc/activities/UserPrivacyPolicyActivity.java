/*
 * Shows a privacy policy page in a WebView under a fixed title. The layout comes from loadLayout
 * and initViews fills it. A URL passed in the intent is loaded with script, zoom and overview
 * settings turned on. Otherwise the built-in policy address is loaded with the WebView's default
 * settings.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.URLRecord;

/**
 * 隐私政策
 */
public class UserPrivacyPolicyActivity extends BaseActivity {
    public static final String URL = "web_url";

    /**
     * No URL extra is added here, so this entry point always loads
     * URLRecord.USER_PRIVACY_POLICY_RUL.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, UserPrivacyPolicyActivity.class));
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        //传过来的url
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra(URL);
        }
        //设置标题
        ((TextView) findViewById(R.id.topbar_txt)).setText("隐私政策");
        //webview
        WebView webView = (WebView) findViewById(com.baijiayun.live.ui.R.id.webview);

        //如果vrl等于空的话，默认使用
        if (android.text.TextUtils.isEmpty(url)){
            // A null extra or an empty string both fall back to the fixed policy address, and in
            // that case none of the settings below are changed.
            webView .loadUrl(URLRecord.USER_PRIVACY_POLICY_RUL);
        }else {
            webView.loadUrl(url);
            // The settings are changed only after loadUrl has already been called, and only in the
            // branch for a caller-supplied page.
            WebSettings settings = webView.getSettings();
            // 设置是否可以执行JavaScript脚本
            settings.setJavaScriptEnabled(true);
            // 支持缩放
            settings.setBuiltInZoomControls(true);

            //设置WebView能够使用双击放大和缩小的功能
            settings.setUseWideViewPort(true);
            //设置WebView的页面布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置这个值就将WebView标准模式改为概览模式
            //如果设置setUseWideViewPort和setUseWideViewPort的话，很有必要添加这个设置
            settings.setLoadWithOverviewMode(true);
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.register_user_agreement;
    }
}
