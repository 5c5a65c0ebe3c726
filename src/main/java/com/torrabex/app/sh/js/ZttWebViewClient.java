package com.torrabex.app.sh.js;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralretec.view.ZttWebView;
import com.torrabex.app.widget.WindowView;

public class ZttWebViewClient extends WebViewClient {
    private WindowView windowView;

    public ZttWebViewClient(WindowView windowView) {
        this.windowView = windowView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        windowView.hideLoadingBar();
        windowView.checkNetStatus();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        windowView.showLoadingBar();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/html/news_err.html?url="+failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // 默认处理：取消加载证书无效的页面
        super.onReceivedSslError(view, handler, error);

    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&view.canGoBack()){
            if(view.getUrl().startsWith("file:///android_asset/html/news_err.html?url=")&&view instanceof ZttWebView){
                ZttWebView zttWebView = (ZttWebView) view;
                zttWebView.goHome();
            }
            view.goBack();
        }else {
            super.onUnhandledKeyEvent(view, event);
        }
    }
}
