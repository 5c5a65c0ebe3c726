/*
 * Shows an agreement page in a WebView titled "服务协议". It loads the address from the web_url extra,
 * or the fixed URLRecord agreement address when that extra is missing or empty.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.URLRecord;

public class RegisterUserAgreementActivity extends BaseActivity {
    /**
     * Intent extra key for the page address; setting it replaces the default page.
     */
    public static final String URL = "web_url";

    @Override
    public int loadLayout() {
        return R.layout.register_user_agreement;
    }

    @Override
    public void initViews() {
        Intent intent = this.getIntent();
        String urlPath = "";
        if (intent != null) {
            urlPath = intent.getStringExtra(URL);
        }

        TextView txtViewExRight = (TextView) findViewById(R.id.topbar_txt);
        txtViewExRight.setText("服务协议");

        WebView mWebView = (WebView) findViewById(com.baijiayun.live.ui.R.id.webview
        );

        // A null from getStringExtra and an empty string both pick the default. Only a passed-in
        // address gets JavaScript, zoom and the wide-viewport, single-column overview settings.
        if (TextUtils.isEmpty(urlPath)) {
            mWebView.loadUrl(URLRecord.USER_ARGREEMENT_RUL);
        } else {
            mWebView.loadUrl(urlPath);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // 设置支持缩放
            mWebView.getSettings().setBuiltInZoomControls(true);
            // 设置此属性，可任意比例缩放。
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
        }
    }
}
