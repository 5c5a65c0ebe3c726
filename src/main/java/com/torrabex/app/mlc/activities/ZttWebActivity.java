/*
 * Hosts a ZttWebView that shows app web pages, with a title bar and pull-to-refresh and a
 * JavaScript bridge that page scripts reach as "ZttApp". The static show methods put the URL,
 * title and options into the intent. initViews reads them, wires the view and calls reload. reload
 * always rebuilds the URL from the intent through getBaseUrl, adding locale, appkey, token and
 * search text, and loads it with the default HTTP headers. Launches marked as my-exam turn off
 * pull-to-refresh and offer an image-save dialog on long press.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralretec.view.ZttWebView;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.util.LanguageUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.MyDownloadManager;
import com.torrabex.app.sh.js.WebAppInterface;
import com.torrabex.app.sh.js.ZttWebViewClient;
import com.torrabex.app.widget.WindowView;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ZttWebActivity extends BaseActivity {
	public static final String URL = "web_url";
	public static final String TITLE = "title";
	public static final String FROM = "from";
	public static final String ShowSearch = "showSearch";

	/*
	 * 错误页面
	 */
	public static final String ERR_HTML = "file:///android_asset/html/news_err.html?url=";
	// Set in initViews when the intent carries any FROM extra, whatever its value.
	private boolean mFrom_my_exam = false;
	// Never assigned in this class, so it stays empty unless other code changes it.
	private String searchText="";

	ZttWebView webview;
	WindowView windowView;
	SwipeRefreshLayout swipeLayout;
	WebAppInterface webAppInterface ;

	private void downloadImage( WebView.HitTestResult result, DialogInterface dialog, int which) {
		String url = result.getExtra();
		MyDownloadManager downloadManager = new MyDownloadManager(this);
		// The dialog lists only one item, so which is always 0 and starts the download of the
		// image URL from the hit test.
		switch (which) {
			case 0:
				//保存图片
				downloadManager.addDownloadTask(url);
				break;
			default:
				break;
		}
	}

	/**
	 * 展示图片后弹窗
	 */
	private boolean showImageSaveDialog(View v) {
		WebView webView = this.webview;
		//获取长按点的内容类型
		final WebView.HitTestResult result = webView.getHitTestResult();
		// Only image hits consume the long press by returning true; any other hit returns false so
		// the WebView's normal long-press handling still runs.
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
			new AlertDialog.Builder(this).setItems(new String[]{"保存图片"},(dialog, which) -> downloadImage(result,dialog, which)).show();
			return true;
		}
		return false;
	}
	public static void show(Context context, String url) {
		// An empty title makes initViews fall back to its default "查看".
		show(context, "", url);
	}
	public static void show_my_exam(Context context,String title, String url) {
		Intent intent = new Intent(context, ZttWebActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
		// Both FROM and mineType 1 are set, so the page gets the image-save long press and
		// getBaseUrl takes the token-only branch.
		intent.putExtra(FROM, "my_exam");
		intent.putExtra("mineType", 1);
		context.startActivity(intent);
	}
	public   String getBaseUrl() {
		Intent intent = getIntent();
		String url = "";
		if (intent != null) {
			url = intent.getStringExtra(URL);
		}
		if(url==null){
			return "";
		}
		if(intent.getIntExtra("mineType",0)==0){
			int index=url.indexOf("locale=");
			if(index==-1){
				String language = LanguageUtils.getLanguage(this);
				if ("zh_cn_#hans".equalsIgnoreCase(language)) {
					language = "zh_CN";
				}
				// The separator is "&" when the URL already has a query and "?" otherwise, so the
				// locale is always a well-formed parameter.
				url += ((url.indexOf("?") > -1) ? "&" : "?") + "locale=" + language;
			}
			// These additions always use "&", which relies on a query already being present, for
			// example the one the locale step just added.
			if(ZttUtils.config.isSafeUrl(url)){
				if (!url.contains("appkey=")) {
					url += "&appkey=" + ZttUtils.AppKey;
				}
				if(!url.contains("token=")){
					url+="&token="+LocalStore.getToken();
				}
				if(!TextUtils.isEmpty(searchText)){
					url+="&searchText="+searchText;
				}
			}
		}else{
			// With a nonzero mineType, only a token is added, and only when isSafeUrl accepts the
			// URL and none is present yet.
			if(ZttUtils.config.isSafeUrl(url) && !url.contains("token=")){
				url+=((url.indexOf("?") > -1) ? "&" : "?")+"token="+LocalStore.getToken();
			}
		}
		return url;
	}

	@Override
	public void initViews() {
		windowView = (WindowView) findViewById(R.id.windowView); 
		String title = "查看";
		Intent intent = getIntent();
		if (intent != null) {
			// A missing or empty TITLE extra keeps the default title.
			if (!TextUtils.isEmpty(intent.getStringExtra(TITLE))) {
				title = intent.getStringExtra(TITLE);
			}
			if (intent.getBooleanExtra(ShowSearch, false)) {
				windowView.setRightButtonSearch(0);
			}
			if (intent .hasExtra(FROM)) {
				mFrom_my_exam = true;
			}
		}
		windowView.setTitle(title);
		
		webview = (ZttWebView) findViewById(R.id.webView1);
		webview.setActivity(this); 
		// The client gets the title bar so it can update it while pages load.
		ZttWebViewClient webViewClient = new ZttWebViewClient(windowView);
		webview.setWebViewClient(webViewClient);
		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null); 
        if (Build.VERSION.SDK_INT >= 21) {//如果WebView中有非https内容，加载的非https内容的时候秒变http
            webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
		webAppInterface = new WebAppInterface(){
			@Override
			public void share(ShareInfo info, int shareType) {
				ZttWebActivity.this.share(info, shareType);
			}
			@Override
			public BaseActivity getActivity() {
				return ZttWebActivity.this;
			}
		};
		// Page scripts call the bridge under the name "ZttApp"; its share calls go to this
		// activity's share method.
		webview.addJavascriptInterface(webAppInterface, "ZttApp");
		String url="";
		if (intent != null) {
			url = intent.getStringExtra(URL);
		}
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The spinner is cleared at once and the page is fully rebuilt through reload
				// rather than refreshed in place.
				swipeLayout.setRefreshing(false);
				reload();
			}
		});
		swipeLayout.setRefreshing(false);
		// All four progress colours are transparent, so the refresh indicator is not visible.
		swipeLayout.setColorSchemeResources(R.color.transparent,
				R.color.transparent, R.color.transparent, R.color.transparent);
		if (mFrom_my_exam){
			swipeLayout.setEnabled(false);
			webview.setOnLongClickListener(v -> showImageSaveDialog(v) );
		}
		if (url != null) {
			// The home URL always gets a searchText parameter, even an empty one, while the URL
			// actually loaded comes from getBaseUrl.
			url+=((url.indexOf("?") > -1) ? "&" : "?")+"searchText="+searchText;
			webview.setHome(url); 
			reload();
		}
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			  // Request code 1 carries a file-chooser result; without a pending upload callback
			  // there is nobody to answer.
			  if (null == webview.mUploadMessage) {
				        return;
				    }
				    Uri result =null;
				    if (data != null && resultCode == Activity.RESULT_OK) {
				        data.getData();
				    }
				    // 取消选择时没有返回数据
				    if (data == null) {
				        // When the chooser is cancelled, the callback gets null and is cleared so
				        // the page can start a new selection.
				        webview.mUploadMessage.onReceiveValue(null);
				        webview.mUploadMessage = null;
				        return;
				    }

				    ContentResolver resolver = getContentResolver();
				    try {
				        MediaStore.Images.Media.getBitmap(resolver, data.getData());
				        // The chosen content Uri is resolved to a file path through the MediaStore
				        // DATA column, and the callback receives a file Uri for it.
				        Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
				        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				        cursor.moveToFirst();
				        String imgPath = cursor.getString(column_index);
				        result = Uri.fromFile(new File(imgPath));
				        webview.mUploadMessage.onReceiveValue(result);
				    } catch (IOException e) {
				        Log.e("TAG-->Error",e.toString());
				    }
				}
	}

	@Override
	protected void onDestroy() {
		if(webview!=null){
		    ViewParent parent = webview.getParent();
		    if (parent != null) {
		        ((ViewGroup) parent).removeView(webview);
		    }
		    webview.removeAllViews();
		    webview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history and is consumed; only on the first page does it
		// close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the WebView together with the activity, so page timers and media
		// follow the activity's lifecycle.
		webview.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
	}

	public void reload() {
		String url=getBaseUrl();
		
		ZttUtils.println("ZttWebActivity.url:" + url);
		// Each reload sends the default request headers along with the URL that getBaseUrl
		// rebuilt.
		Map<String, String>header=XUtilsHttpUtil.getDefaultHeader();
		webview.loadUrl(url, header);
	}
    

	public static void show(Context context, CharSequence title, String url) {
		// A null CharSequence is passed on as a null title, which initViews replaces with its
		// default.
		show(context, title != null ? title.toString() : null, url);
	}

	public static void show(Context context, int title, String url,int mineType) {
		Intent intent = new Intent(context, ZttWebActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, context.getString(title));
		// The caller chooses mineType, and that choice decides which getBaseUrl branch adds
		// parameters.
		intent.putExtra("mineType", mineType);
		context.startActivity(intent);
	}

	public static void show(Context context, int title, String url) {
		show(context, context.getString(title), url);
	}

	public static void show(Context context, String title, String url) {
		Intent intent = new Intent(context, ZttWebActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
		context.startActivity(intent);
	}

	public static void show(int titleId, String url, boolean showSearch) {
		// The application context is used here, so FLAG_ACTIVITY_NEW_TASK is needed to start an
		// activity from outside an activity context.
		Intent intent = new Intent(MyApplication.getContext(), ZttWebActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(ShowSearch, showSearch);
		intent.putExtra(TITLE, MyApplication.getContext().getString( titleId));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getContext().startActivity(intent);
	}

	@Override
	public int loadLayout() {
		return R.layout.activity_webview;
	}
}
