/*
 * Shows an illustrated article page in a WebView, opened by goToOwnActivity with a url and a
 * tuwenId as intent extras. initViews reads the extras, binds the views, enables JavaScript with a
 * bridge named "ZttApp", and loads the url. It then sends two independent posts: one fetches the
 * title, image and favorited state, and one records the view. Tapping the collect icon adds a
 * favorite built from that fetched title and image, but only while the item is not yet favorited.
 * In onPause the screen requests transient audio focus and asks for it again if it is lost while
 * paused; onDestroy releases it.
 */
package com.torrabex.app.mlc.activities.special;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendFavoriteAdd;
import com.torrabex.app.mlc.remote.request.special.SendSpCollectBean;
import com.torrabex.app.mlc.remote.request.special.SendSpecialPicRecord;
import com.torrabex.app.mlc.remote.response.FavoriteInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialPicCollectBean;
import com.torrabex.app.mlc.remote.response.special.SpecialPicCollectDataBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sh.js.WebAppInterface;

public class PicWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pic_web)
    public WebView audioWebview;
    @BindView(R.id.pic_web_btnLeft)
    public Button btnLefet;
    @BindView(R.id.pic_web_title)
    public TextView webTitle;
    @BindView(R.id.iv_pic_txt_collect)
    ImageView ivCollect;

    /**
     * The starting page; its host decides which links stay inside this WebView.
     */
    private  String mUrl;
    /**
     * True between onPause and onResume; the audio focus listener reads it.
     */
    private boolean isPause = false;
    private AudioManager mAudioManager;
    private String tuwenId;

    /**
     * Both filled only by the collect-state response. Until that arrives they are null, and
     * reqCollectFun sends whatever they hold.
     */
    private String tuWenTitle;
    private String tuWenImage;

    /**
     * 0 shows the not-collected icon and allows a favorite request; any other value shows the
     * collected icon. It is set to 1 after a successful add.
     */
    private int isCollectFlag= 0;
    private WebAppInterface webAppInterface;

    @Override
    public int loadLayout() {
        return R.layout.activity_pic_web;
    }



    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && mUrl != null && host.equals(Uri.parse(mUrl).getHost())) {
                view.loadUrl(url);
                return true;
            }
            try {
                // Returns true on both paths, so the WebView never loads a foreign link itself; if
                // no app handles the link, it is only logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.w("PicWebActivity", "No activity for " + url);
            }
            return true;
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Pages that ask for a new window get this same WebView, so the new content replaces
            // the current page instead of opening a second view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(audioWebview);
            resultMsg.sendToTarget();
            return true;
        }

        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();

        }

        // Asks the user per origin: OK grants and Cancel denies. The false retain flag means the
        // choice is not remembered.
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(PicWebActivity.this)
                    .setTitle(origin).setMessage(R.string.permssion_read_location)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };


    @Override
    public void initViews() {
        // Fetched first because onPause and onDestroy use it without a null check.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both extras are read under the same keys goToOwnActivity writes; launching any other way
        // leaves them null.
        mUrl = getIntent().getStringExtra("url");
        tuwenId = getIntent().getStringExtra("tuwenId");

        // Must run before any bound view field below is touched.
        ButterKnife.bind(this);
        WebSettings settings = audioWebview.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);          //自适应屏幕
        settings.setDefaultTextEncodingName("utf-8");   //设置编码格式
        settings.setLoadsImagesAutomatically(true);     //支持自动加载图片
        //设置支持javascript
        audioWebview.setWebChromeClient(webChromeClient);
        audioWebview.setWebViewClient(webViewClient);
        audioWebview.getSettings().setJavaScriptEnabled(true);
        //隐藏水平滚动条
        audioWebview.setHorizontalScrollBarEnabled(false);
        //隐藏垂直滚动条
        audioWebview.setVerticalScrollBarEnabled(false);
        //支持http https图片混合显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置js交互
        webAppInterface = new WebAppInterface() {
            // The bridge hands page scripts this activity; share requests from the page are
            // ignored.
            @Override
            public BaseActivity getActivity() {
                return PicWebActivity.this;
            }

            @Override
            public void share(ShareInfo shareInfo, int mShareType) {
            }

        };
        // Page JavaScript reaches the bridge under the global name ZttApp.
        audioWebview.addJavascriptInterface(webAppInterface, "ZttApp");

        audioWebview.loadUrl(mUrl);
        btnLefet.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        webTitle.setText("图文");

        // Fills tuWenTitle, tuWenImage and isCollectFlag, which the favorite request later reads.
        getCollectState(tuwenId);

        addRecordToService(tuwenId);


    }

    private void addRecordToService(String tuwenId) {
        SendSpecialPicRecord request = new SendSpecialPicRecord(20993);
        request.setToken(LocalStore.getToken());
        request.setTuwenId(tuwenId);

        // On success it only logs and does not change the UI; failures go to the base handler.
        ZttCallBackListener<String,String> callBack = new XUtilsCallBackListener<String>(String.class) {

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }

            @Override
            public void refreshUI(HttpResult<String> result) {

                Log.d("12", "21");
            }
        };
        // Keeps this request from showing toasts.
        callBack.setShowToast(false);
        XUtilsHttpUtil.doPostHttpRequest(PicWebActivity.this, request, callBack);

    }

    /**
     * Starts this screen; the extra keys must match those read in initViews.
     */
    public static void goToOwnActivity(Context context, String  url,String tuwenId) {
        Intent intent = new Intent(context, PicWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("tuwenId",tuwenId);
        context.startActivity(intent);
    }



    private void getCollectState(String tuwenId) {

        SendSpCollectBean request = new SendSpCollectBean(21505);
        request.setTuwenId(tuwenId);
        // Uses the same type value that reqCollectFun sends with the favorite.
        request.setType(40900);

        ZttCallBackListener<SpecialPicCollectDataBean,SpecialPicCollectDataBean> callBack = new XUtilsCallBackListener<SpecialPicCollectDataBean>(SpecialPicCollectDataBean.class) {

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }

            @Override
            public void refreshUI(HttpResult<SpecialPicCollectDataBean> result) {

                // Any missing level (result, data or tuWenBean) leaves the fields and the icon as
                // they were.
                if (null != result && null != result.data){
                    SpecialPicCollectDataBean specialNewDataBean = result.data;
                    SpecialPicCollectBean tuWenBean= specialNewDataBean.getTuWenBean();
                    if (null !=  tuWenBean){
                        tuWenTitle=tuWenBean.getTitle();
                        tuWenImage=tuWenBean.getHeadpic_url();
                        isCollectFlag= tuWenBean.getIsfavorited();
                        // For example, a getIsfavorited value of 0 shows common_colection, and 1
                        // shows common_clectioned.
                        ivCollect.setImageResource(isCollectFlag==0? R.drawable.common_colection : R.drawable.common_clectioned);
                    }
                }

            }
        };
        callBack.setShowToast(false);
        XUtilsHttpUtil.doPostHttpRequest(PicWebActivity.this, request, callBack);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_web_btnLeft:
                finish();
                break;
            case R.id.iv_pic_txt_collect:
                // A tap on an already collected icon does nothing; there is no way to remove the
                // favorite here.
                if(isCollectFlag == 0){
                    reqCollectFun();
                }
        }
    }


    private void reqCollectFun() {
        SendFavoriteAdd request = new SendFavoriteAdd();
        request.setToken();
        request.setFavorite_id(tuwenId);
        request.setType(40900);
        request.setTitle(tuWenTitle);
        request.setImgurl(tuWenImage);
        XUtilsHttpUtil.doPostHttpRequest(this, request, new XUtilsCallBackListener<FavoriteInfo>(FavoriteInfo.class) {
            @Override
            public void refreshUI(HttpResult<FavoriteInfo> result) {
                // After success the flag becomes 1, so later taps are ignored.
                ToastUtil.showShort(R.string.favorite_sucess);
                isCollectFlag=1;
                ivCollect.setImageResource(R.drawable.common_clectioned);
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioWebview.destroy();
        // Releases the focus that onPause requested, using the same listener.
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only with no history left does the default
        // handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && audioWebview.canGoBack()) {
            audioWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Set before requesting focus so the listener already treats the screen as paused.
        isPause = true;
        requestAudioFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }


    private void requestAudioFocus() {
        // Asks for short-lived focus on the music stream.
        mAudioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    // 暂停期间失去音频焦点时重新申请
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only a permanent loss while paused leads to a new request; transient losses,
                    // or any loss while resumed, are ignored.
                    if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        requestAudioFocus();
                    }
                }
            };
}
