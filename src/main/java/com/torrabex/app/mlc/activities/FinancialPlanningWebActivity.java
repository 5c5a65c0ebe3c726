/*
 * Hosts a web page in a ZttWebView, loading the URL passed in the intent extra under URL. URLs
 * that ZttUtils.config.isSafeUrl accepts load inside the view, and all others go to external apps.
 * Pull-to-refresh works only while a URL containing homeUrl is loading, and the back key walks the
 * web history until that home page is reached. Image uploads requested by the page go through
 * XHSWebChromeClient, which stores the page's callback in mUploadMessage and opens a system
 * chooser with request code 1. onActivityResult then answers that same callback once and clears
 * it. Page scripts reach share through the JavaScript object registered as "ZttApp".
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralretec.view.ZttWebView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.sh.js.WebAppInterface;

import java.io.File;

import org.emdev.utils.FileUtils;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class FinancialPlanningWebActivity extends BaseActivity {

    // Matched with contains against full URLs, so any URL holding this fragment counts as the home
    // page, both for enabling refresh and for the back key closing the activity.
    private String homeUrl = "/abfp_home";
    // Raw type because it holds either a ValueCallback<Uri[]> from onShowFileChooser or a
    // ValueCallback<Uri> from the openFileChooser overloads; null means no chooser is pending, and
    // at most one is pending at a time.
    private ValueCallback mUploadMessage;
    ZttWebView webView; //基础webview
    WebAppInterface webAppInterface; //JS交互
    // Extra key written by show and read in initViews to get the first URL to load.
    public static final String URL = "web_url";
    private SwipeRefreshLayout swipeLayout;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FinancialPlanningWebActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_finacialplanning_webview;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        webView = findViewById(R.id.finacial_planning_webView);
        webView.setActivity(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new XHSWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 只有首页允许下拉刷新
                if (url.contains(homeUrl)) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Rejected URLs are offered to whichever app handles ACTION_VIEW, and if none
                // exists the failure is only logged; both branches return true, so the WebView
                // never runs its default navigation and accepted URLs are loaded explicitly in
                // this view.
                if (!ZttUtils.config.isSafeUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ZttUtils.println("no activity for url:" + url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        // Bridge object that sends the page's share requests to this activity's share and hands
        // the activity to the interface's own code.
        webAppInterface = new WebAppInterface() {
            @Override
            public void share(ShareInfo info, int type) {
                FinancialPlanningWebActivity.this.share(info, type);
            }

            @Override
            public BaseActivity getActivity() {
                return FinancialPlanningWebActivity.this;
            }

        };
        webView.loadUrl(intent.getStringExtra(FinancialPlanningWebActivity.URL));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.web_swipe_container);
        webView.addJavascriptInterface(webAppInterface, "ZttApp");
        webView.requestFocus();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when loading ends, and the current
                // URL is reloaded; with the transparent colors set below, no indicator is ever
                // visible.
                swipeLayout.setRefreshing(false);
                webView.loadUrl(webView.getUrl());
            }
        });
        swipeLayout.setRefreshing(false);
        // All four scheme colors are transparent, so the refresh indicator stays invisible while
        // the gesture still fires onRefresh.
        swipeLayout.setColorSchemeResources(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
    }

    // onShowFileChooser is the platform callback on Lollipop and later; the three openFileChooser
    // methods carry no @Override and exist for older WebViews that look these signatures up.
    public class XHSWebChromeClient extends WebChromeClient {

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            // 取消尚未完成的选择
            if (mUploadMessage != null) {
                // A chooser still waiting is answered with null before its callback is replaced;
                // otherwise the earlier file input request would never get an answer.
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePath;
            // 创建选择文件的intent
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images are offered, whatever accept types fileChooserParams lists.
            intent.setType("image/*");
            // 启动系统文件选择器
            FinancialPlanningWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
            // Returning true tells the WebView this client owns the request and will call filePath
            // later.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // 取消尚未完成的选择
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            // 创建选择文件的intent
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // 启动系统文件选择器
            FinancialPlanningWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback uploadMsg, String AcceptType) {
            // 取消尚未完成的选择
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            // 创建选择文件的intent
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // 启动系统文件选择器
            FinancialPlanningWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        }

        /**
         * acceptType and capture are ignored; the picker still asks only for images.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // 取消尚未完成的选择
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            // 创建选择文件的intent
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // 启动系统文件选择器
            FinancialPlanningWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code pass through untouched.
        if (requestCode == 1) {
            if (null == mUploadMessage) return;
            // A cancelled chooser or an empty result becomes null, which is sent to the page and
            // clears the pending callback so the next chooser starts fresh.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            // The picked content URI is turned into a file path; if no path can be resolved, the
            // upload is treated as cancelled.
            String path = FileUtils.getPath(this, result);
            if (TextUtils.isEmpty(path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // The page receives this image content URI rebuilt from the file path, not the URI the
            // chooser returned.
            Uri uri = FileUtils.getImageContentUri(this, new File(path));
            // On Lollipop and later the pending callback came from onShowFileChooser and expects
            // Uri[], while older ones expect a single Uri; the raw field type lets both calls
            // compile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessage.onReceiveValue(uri);
            }
            // Cleared after every delivery, so each callback is answered at most once.
            mUploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy, because the platform expects
        // destroy to be called on a view that is no longer attached.
        if (webView != null) {
            // destroy the webview
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the home page closes the activity while other pages step back. For
        // example, after home leads to a detail page, back on the detail page returns home, and
        // back on home finishes even though history exists. With no history, back simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webView.getUrl().contains(homeUrl)) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle so the WebView pauses and resumes its own work along with the
        // activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
