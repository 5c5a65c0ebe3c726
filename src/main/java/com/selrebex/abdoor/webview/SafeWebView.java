/*
 * Extends WebView with page-loading UI (a progress bar, a title view, and an error layout backed
 * by a 60-second load timeout), a camera/gallery file chooser, a geolocation prompt and a
 * JavaScript-to-Java bridge. On API 17 and later, named Java objects go to the platform
 * addJavascriptInterface. Below that they are kept in jsInterfaceMap and turned into a JavaScript
 * snippet that defines one stub object per name, whose methods call prompt() with a JSON payload;
 * the snippet is reloaded from many page and progress callbacks. onJsPrompt sends those prompts to
 * handleJsInterface, which invokes the Java method by reflection. initWebView must run before
 * loading, because the clients use the views it stores.
 */
package com.selrebex.abdoor.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.util.NetworkUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class SafeWebView extends WebView {
    // Method names never emitted as JavaScript stubs, so Object's own methods are not reachable
    // through the bridge; matching is by name, so every overload of wait is skipped.
    private static final String[] filterMethods = new String[] {
            "getClass",
            "hashCode",
            "notify",
            "notifyAll",
            "equals",
            "toString",
            "wait", };

    // Marks a prompt() message as a bridge call; handleJsInterface returns false for any message
    // without it, so ordinary prompts keep their default handling.
    private static final String MSG_PROMPT_HEADER = "MyApp:";
    // Key names of the JSON payload after the header, for example
    // {obj:'app',func:'add',args:[1,2]}.
    private static final String KEY_INTERFACE_NAME = "obj";
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";
    // Generated stub parameters are named arg0, arg1, and so on.
    private static final String VAR_ARG_PREFIX = "arg";
    // Gates only the printStackTrace calls in the catch blocks.
    private static final boolean DEBUG = true;
    // Set by initWebView; when false, onProgressChanged leaves progressBar alone.
    private boolean showProgressBar = false;

    // Filled only below API 17, keyed by the JavaScript global name the stub object gets.
    private HashMap<String, Object> jsInterfaceMap;
    // Generated bridge snippet, built once and reused; null forces regeneration on the next
    // injection.
    private String jsStringCache = null;
    private NativeAndJsCallBackInterface callBackInterface = null;//js调用Java的接口

    // Chrome client that handles the file chooser, the geolocation dialog, progress and title
    // updates, and interception of bridge prompts.
    public class WebChromeClientEx extends WebChromeClient {
        /**
         * Request codes used with startActivityForResult on the hosting Activity, so its results
         * come back under these values.
         */
        public static final int REQUEST_CODE_TAKE_PICETURE = 11;
        public static final int REQUEST_CODE_PICK_PHOTO = 12;
        public static final int REQUEST_CODE_PERMISSION = 13;

        /**
         * Raw type so it can hold both the ValueCallback<Uri[]> and ValueCallback<Uri> forms; the
         * page's file input waits until this callback is answered.
         */
        public ValueCallback mFilePathCallback;
        /**
         * Set by takeForPicture so the captured image can be located when the camera result
         * arrives.
         */
        public File pictureFile;

        /**
         * Answers with null so the page's pending file input is released, then clears the field so
         * it is answered only once.
         */
        private void cancelFilePathCallback() {
            if (null != mFilePathCallback) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }

        /**
         * Offers camera or gallery in a non-cancelable sheet; the click listener set after show
         * answers the pending callback with null.
         */
        private void showDialog() {
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
            ActionSheetDialog sheetDialog = dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    takeForPicture();
                }
            }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    takeForPhoto();
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false);
            sheetDialog.show();
            sheetDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelFilePathCallback();
                }
            });
        }

        private void takeForPhoto() {
            // The picked image comes back to the Activity under REQUEST_CODE_PICK_PHOTO.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        }

        private void takeForPicture() {
            // Creates MyPictures under the public Pictures directory if needed; the millisecond
            // timestamp gives each capture its own file name.
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyPictures");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            pictureFile = new File(storageDir + File.separator + "IvMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to pictureFile instead of returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
            context.startActivityForResult(intent, REQUEST_CODE_TAKE_PICETURE);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Non-cancelable dialog; the user's choice is passed to the callback with retain set
            // to false, so the origin is asked again on its next request.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Only this view's prompts are checked for bridge calls; true means the bridge already
            // settled the result.
            if (view instanceof SafeWebView) {
                if(handleJsInterface(view, url, message, defaultValue, result))
                    return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Above 80 the bar is hidden, otherwise it is shown with the value; for example, 50
            // shows at 50 and 90 hides it.
            if (showProgressBar) {
                if (newProgress > 80) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            // Reinjects on every progress step, so a newly loaded document gets the stubs early.
            injectJavascriptInterfaces(view);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Sets the title view only when the URL does not contain the reported title, so a
            // title that is just part of the URL is not shown.
            if (view.getTitle() != null) {
                if (!view.getUrl().contains(title)) {
                    navigationTitle.setText(view.getTitle());
                }
            }
            injectJavascriptInterfaces(view);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView the chooser is handled and the callback will be
            // answered later through mFilePathCallback.
            showDialog();
            this.mFilePathCallback = filePathCallback;
            return true;
        }

        /**
         * These overloads override nothing in the public API; older WebView versions call them by
         * signature, and they share the flow of onShowFileChooser.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            showDialog();
            this.mFilePathCallback = filePathCallback;
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            showDialog();
            this.mFilePathCallback = filePathCallback;
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            showDialog();
            this.mFilePathCallback = filePathCallback;
        }
    }

    // Shown by MyHandler on timeout or SSL failure and by onReceivedError; hidden again in
    // onPageStarted.
    private LinearLayout webViewErrorLayout;
    private ProgressBar progressBar;
    // Created on the constructing thread, so messages sent from the Timer thread are handled
    // there.
    private SafeWebView.MyHandler handler;
    // Load-timeout timer; restarted in onPageStarted and cancelled on finish, error or timeout.
    private Timer timer;
    // Must be an Activity, because dialogs and startActivityForResult need one.
    private Activity context;
    private TextView navigationTitle;
    // Last URL seen by the client callbacks; receiveTitle compares the title against it.
    private String jumpUrl = null;
    private OnScrollChangedListener onScrollChangedListener;
    private WebChromeClientEx webChromeClientEx;
    private OnPageStartedListener listener;

    public WebChromeClientEx getWebChromeClientEx() {
        return webChromeClientEx;
    }

    // Every constructor creates the handler, the interface map and the chrome client, which later
    // calls expect to be present.
    public SafeWebView(Activity context) {
        super(context);
        handler = new SafeWebView.MyHandler();
        jsInterfaceMap = new HashMap<>();
        this.context = context;
        webChromeClientEx = new WebChromeClientEx();
    }

    public SafeWebView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        handler = new SafeWebView.MyHandler();
        jsInterfaceMap = new HashMap<>();
        this.context = context;
        webChromeClientEx = new SafeWebView.WebChromeClientEx();
    }

    public SafeWebView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new MyHandler();
        jsInterfaceMap = new HashMap<>();
        this.context = context;
        webChromeClientEx = new WebChromeClientEx();
    }

    /**
     * 初始化
     *
     * @param callBackInterface
     * @param shouldSetWebChromeClient
     * @param showProgressBar
     * @param navigationTitle
     * @param progressBar
     * @param webViewErrorLayout
     */
    public void initWebView(NativeAndJsCallBackInterface callBackInterface,
                            boolean shouldSetWebChromeClient,
                            boolean showProgressBar,
                            TextView navigationTitle,
                            ProgressBar progressBar,
                            LinearLayout webViewErrorLayout,
                            ProductFront productFront) {
        /* 设置js与native交互接口实现类 */
        setCallBackInterface(callBackInterface);
        // These views are used by the client callbacks without null checks, so they must be
        // non-null before a page loads.
        this.navigationTitle = navigationTitle;
        this.progressBar = progressBar;
        this.webViewErrorLayout = webViewErrorLayout;

        this.timer = null;
        this.productFront = productFront;

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Stops WebView from storing passwords and form data.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // True enables full mode: JavaScript, bridge objects, DOM storage and geolocation; false
        // applies only the cache, zoom and scroll settings.
        if (shouldSetWebChromeClient) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //使用默认缓存模式
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDatabaseEnabled(false);
            this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            String ua = getSettings().getUserAgentString();
            // Pages can read the appended ";abjr" from navigator.userAgent.
            getSettings().setUserAgentString(ua + ";abjr");

            webSettings.setJavaScriptEnabled(true);

            // Goes through the overridden addJavascriptInterface, so on old APIs the object lands
            // in jsInterfaceMap for the prompt bridge.
            if (callBackInterface != null)
                this.addJavascriptInterface(callBackInterface, "app"); //H5调用这个project本地方法，name是与H5对应的方法名称
            this.addJavascriptInterface(new MessageBordJsCaller(context), "MessageBordJsCaller");

            webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
            webSettings.setGeolocationEnabled(true); //开启 location
            removeSearchBoxImpl();//解决WebView远程代码执行漏洞

            // 性能优化部分
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Hardware layer from KitKat on, software layer before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //使用默认缓存模式
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDatabaseEnabled(false);
            this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        }

        setWebViewClient(new WebViewClientEx());
        this.showProgressBar = showProgressBar;
        setWebChromeClient(webChromeClientEx);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Nearly transparent black background, used only below Jelly Bean.
            setBackgroundColor(Color.argb(0X01, 0X00, 0X00, 0X00));
        }

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // For a long press on an image, getExtra holds the image URL, which is handed to
                // LongClickHandler.
                final HitTestResult hitTestResult = getHitTestResult();
                if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE) {
                    //判断被长按的类型为图片
                    LongClickHandler.getInstance().onLongClickCallBack(context, hitTestResult.getExtra());
                }
                // Returning false leaves the long press unconsumed, so default handling still
                // runs.
                return false;
            }
        });
    }

    private boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    private boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    // Applies only from API 11 through 16; each name passes through the overridden
    // removeJavascriptInterface below.
    private void removeSearchBoxImpl() {
        if (hasHoneycomb() && !hasJellyBeanMR1()) {
            // Remove the internal search controller
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // A null or empty name is ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (hasJellyBeanMR1()) {
            super.addJavascriptInterface(object, name);
        } else {
            // On old APIs the object becomes visible to pages only after the next injection builds
            // a new snippet.
            jsInterfaceMap.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (hasJellyBeanMR1()) {
            super.removeJavascriptInterface(name);
        } else {
            // Dropping the cache forces the snippet to be regenerated without this name.
            jsInterfaceMap.remove(name);
            jsStringCache = null;
            injectJavascriptInterfaces();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null)
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setCallBackInterface(NativeAndJsCallBackInterface jsCallbackInterface) {
        this.callBackInterface = jsCallbackInterface;
    }

    public void setWebChromeClientEx(WebChromeClientEx webChromeClientEx) {
        this.webChromeClientEx = webChromeClientEx;
    }

    // Injection runs only when the callback's view is a SafeWebView.
    private void injectJavascriptInterfaces(WebView view) {
        if (view instanceof SafeWebView) {
            injectJavascriptInterfaces();
        }
    }

    private void injectJavascriptInterfaces() {
        // 在重定向的情况下，所有的JS接口都需要再次写入到页面里。
        if (!TextUtils.isEmpty(jsStringCache)) {
            // The cached snippet is reused as is; it is built only when the cache is empty.
            loadJavascriptInterfaces();
        } else {
            jsStringCache = genJavascriptInterfacesString();
            loadJavascriptInterfaces();
        }
    }

    /**
     * 调用java native接口功能,生成js代码
     */
    private String genJavascriptInterfacesString() {
        // An empty map yields null and clears the cache; otherwise all stub blocks are wrapped in
        // one immediately invoked function.
        if (jsInterfaceMap.size() == 0) {
            jsStringCache = null;
            return null;
        }
        Iterator i = jsInterfaceMap.entrySet().iterator();
        final StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (i.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) i.next();
                createJsMethod(entry.getKey(), entry.getValue(), sb);
            }
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        return sb.append("})()").toString();
    }

    private void loadJavascriptInterfaces() {
        String js = jsStringCache;
        // Runs the snippet in the current page by loading it as a javascript: URL.
        this.loadUrl(js);
    }

    // What value 1 shows the error layout and stops the timeout timer; it is sent by the timer
    // task and by onReceivedSslError.
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                webViewErrorLayout.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }
        }
    }

    public interface OnPageStartedListener {
        public void onPageStart(String url, String title, boolean canGoBack);
    }

    // Exceptions are swallowed, so a title failure cannot break onPageFinished; the title is set
    // only when jumpUrl does not contain it.
    private void receiveTitle(WebView view) {
        try {
            if (view.getTitle() != null) {
                if (!jumpUrl.contains(view.getTitle())) {
                    navigationTitle.setText(view.getTitle());
                }
            }
            if (listener != null) {
                boolean canH5GoBack = false;
                if (canGoBack()) {
                    canH5GoBack = false;
                } else {
                    canH5GoBack = true;
                }
                listener.onPageStart(jumpUrl, view.getTitle(), canH5GoBack);
            }
        } catch (Exception ignored) {
        }
    }

    public void setOnPageStartedListener(OnPageStartedListener listener) {
        this.listener = listener;
    }

    // Drives the timeout timer and the error layout, routes special URL schemes, and reinjects the
    // bridge on each navigation step.
    public class WebViewClientEx extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page hides any earlier error and replaces the timeout timer.
            jumpUrl = url;
            webViewErrorLayout.setVisibility(View.GONE);
            if (callBackInterface != null && context != null) {
                callBackInterface.onPageLoadStarted();
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (progressBar.getProgress() < 80) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            };
            // The first check runs 60 seconds after the page starts; if progress is still under
            // 80, value 1 goes to the handler, which shows the error layout and cancels the timer.
            timer.schedule(task, 60 * 1000, 1);// 设置加载的超时时间
            injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            jumpUrl = url;
            // Without a network, navigation is blocked and a toast is shown.
            if (!NetworkUtil.isAvailable(context)) {
                Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
                return true;
            }
            // tel: links open the dialer and mailto: links open an email composer with a preset
            // subject; both stop WebView from loading them.
            if (url.startsWith(WebView.SCHEME_TEL)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (url.startsWith(WebView.SCHEME_MAILTO)) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fideapp");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                context.startActivity(intent);
                return true;
            } else {
                // News links open in ABDoorWebViewActivity2 with productFront; a URL containing
                // newsId=, or a WebViewUtil.loadUrl matching the news page, is handled there.
                if (url.contains("newsId=") ||
                        WebViewUtil.loadUrl.contains("http://news.example/uaas/news/api/news/toNewsInfoPage")) {
                    ABDoorWebViewActivity2.startThisActivity(context, url, productFront);
                    return true;
                }
            }
            // False lets this WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            jumpUrl = url;
            // Stops the timeout before updating the title and notifying the callback, so a
            // finished page cannot later show the error layout.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            receiveTitle(view);
            injectJavascriptInterfaces(view);
            if (callBackInterface != null && context != null) {
                callBackInterface.onPageLoadFinished();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, final String description, String failingUrl) {
            if (callBackInterface != null && context != null) {
                callBackInterface.onPageLoadError(description);
            }
            // Shows the error layout and stops the timeout, so the timer cannot fire later.
            webViewErrorLayout.setVisibility(View.VISIBLE);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载并显示错误页
            handler.cancel();
            // Cancelling aborts the load; the same message as the timeout then shows the error
            // layout.
            Message msg = new Message();
            msg.what = 1;
            SafeWebView.this.handler.sendMessage(msg);
        }
    }

    /**
     * 为单个 Java 接口对象生成对应的 JS 方法
     *
     * @param sb
     */
    private void createJsMethod(final String name, Object obj, StringBuilder sb) {
        // Appends nothing if the name, object or builder is missing. An existing window global of
        // that name is kept and only logged.
        if (TextUtils.isEmpty(name) || obj == null || sb == null) {
            return;
        }
        final Class<?> cls = obj.getClass();
        final String jsInterfaceObjVarName = name;

        sb.append("if(typeof(window.")
                .append(jsInterfaceObjVarName)
                .append(")!='undefined'){")
                .append("    console.log('window." + name + "_js_interface_name is exist!!');")
                .append("}else {")
                .append("    window.")
                .append(jsInterfaceObjVarName)
                .append("={");

        // getMethods returns public methods, inherited ones included; only the names in
        // filterMethods are skipped.
        for (Method method : cls.getMethods()) {
            final String methodName = method.getName();
            if (filterMethods(methodName)) {
                continue;
            }
            sb.append("        ")
                    .append(methodName)
                    .append(":function(");

            // For n parameters the loop writes arg0 to arg(n-2), each followed by a comma, then
            // arg(n-1); for example, n=2 gives "arg0,arg1", and n=0 writes nothing.
            final int methodParamCount = method.getParameterTypes().length;
            if (methodParamCount > 0) {
                int i = 0;
                for (i = 0; i < methodParamCount - 1; i++) {
                    sb.append(VAR_ARG_PREFIX)
                            .append(i)
                            .append(",");
                }
                sb.append(VAR_ARG_PREFIX)
                        .append(i);
            }
            sb.append(") {");
            // For the name "app" and int add(int,int), this emits add:function(arg0,arg1) { return
            // prompt('MyApp:'+JSON.stringify({obj:'app',func:'add',args:[arg0,arg1]})); }, and
            // void methods drop the return.
            if (method.getReturnType() != Void.TYPE) {
                sb.append("            return ")
                        .append("prompt('")
                        .append(MSG_PROMPT_HEADER)
                        .append("'+");
            } else {
                sb.append("            prompt('")
                        .append(MSG_PROMPT_HEADER)
                        .append("'+");
            }
            sb.append("JSON.stringify({")
                    .append(KEY_INTERFACE_NAME)
                    .append(":'")
                    .append(name)
                    .append("',")
                    .append(KEY_FUNCTION_NAME)
                    .append(":'")
                    .append(methodName)
                    .append("',")
                    .append(KEY_ARG_ARRAY)
                    .append(":[");
            if (methodParamCount > 0) {
                int i = 0;
                for (i = 0; i < methodParamCount - 1; i++) {
                    sb.append(VAR_ARG_PREFIX)
                            .append(i)
                            .append(",");
                }
                sb.append(VAR_ARG_PREFIX)
                        .append(i);
            }
            sb.append("]})")
                    .append(");")
                    .append("        }, ");
        }
        sb.append("    };")
                .append("}");
    }

    private boolean filterMethods(String methodName) {
        for (String name : filterMethods) {
            if (name.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将调用 Java Interface 方法的json字符串转变成 Java 方法并 Invoke 调用。如果调用失败或没有找到该
     * JSInterface，则取消调用。
     */
    private boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Strips the header and parses the rest as JSON; a missing key or bad JSON throws, is
        // caught, cancels the result and returns false.
        if (!message.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }
        String data = message.substring(MSG_PROMPT_HEADER.length());
        String methodName = null;
        String interfaceName = null;
        JSONArray args = null;
        try {
            JSONObject jsonObject = new JSONObject(data);

            // Get the injected jsObj name previous injected by Java in
            // addJavascriptInterface(arg1, arg2);
            interfaceName = jsonObject.getString(KEY_INTERFACE_NAME);
            methodName = jsonObject.getString(KEY_FUNCTION_NAME); //method name
            args = jsonObject.getJSONArray(KEY_ARG_ARRAY);
            // Stays null when args is empty, which makes the lookup match a method with no
            // parameters.
            Object[] arg = null;
            if (args != null) {
                int size = args.length();
                if (size > 0) {
                    arg = new Object[size];
                    for (int i = 0; i < size; i++) {
                        arg[i] = args.get(i);
                    }
                }
            }
            if (invokeJSInterfaceMethod(result, interfaceName, methodName, arg)) {
                return true;
            }
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        result.cancel();
        return false;
    }

    private boolean invokeJSInterfaceMethod(JsPromptResult result, final String interfaceName, final String methodName, Object[] args) {
        boolean succeed = false;
        // An unknown interface name cancels the prompt and returns false.
        Object jsInterface = jsInterfaceMap.get(interfaceName);
        if (jsInterface == null) {
            result.cancel();
            return false;
        }

        Class jsClass = jsInterface.getClass();
        int length = (args != null) ? args.length : 0;
        Class[] classes = null;
        if (length > 0) {
            classes = new Class[length];
            for (int i = 0; i < length; i++) {
                // Parameter types come from the JSON values: for example, [3,"x",true] gives (int,
                // String, boolean). A Java method declared with other types, such as long or
                // double, is not found.
                classes[i] = getClassFromJsonObject(args[i]);
            }
        }
        try {
            Method method = jsClass.getMethod(methodName, classes);
            Object ret = method.invoke(jsInterface, args);
            boolean isRetNull = (ret == null) || (ret.getClass() == Void.TYPE);
            // The prompt gets "" for a null return and toString of any other value, so JavaScript
            // always receives a string.
            result.confirm(isRetNull ? "" : ret.toString());
            succeed = true;
        } catch (NoSuchMethodException e) {
            if (DEBUG)
                e.printStackTrace();
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        }
        result.cancel();
        return succeed;
    }

    // Only Integer and Boolean map to primitives; every other value, including a decimal number,
    // maps to String.
    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == Integer.class) {
            cls = Integer.TYPE;
        } else if (cls == Boolean.class) {
            cls = Boolean.TYPE;
        } else if (cls == null || cls == String.class) {
            cls = String.class;
        } else {
            cls = String.class;
        }
        return cls;
    }

    // Passed on to ABDoorWebViewActivity2 when a news link is opened.
    private ProductFront productFront;
}
