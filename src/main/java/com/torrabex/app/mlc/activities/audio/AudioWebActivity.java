/*
 * Shows a web page for one audio item from a list, with a small player bar that mirrors the shared
 * PlayService. A caller starts it through goToOwnActivity with the list and a position. onCreate
 * reads those extras, takes the page URL from the selected item, fetches the service from
 * LocalStore and registers itself as the service's player listener. initView then sets up the
 * WebView and the bar. After that, service callbacks keep the bar's elapsed time current, and the
 * bar's buttons drive the service or open the full player.
 */
package com.torrabex.app.mlc.activities.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class AudioWebActivity extends Activity implements View.OnClickListener, OnPlayerEventListener {
    @BindView(R.id.audio_web)
    public WebView audioWebview;
    @BindView(R.id.audio_web_btnLeft)
    public Button btnLefet;
    @BindView(R.id.audio_web_title)
    public TextView webTitle;
    @BindView(R.id.music_play_item)
    public RelativeLayout audioBar;
    @BindView(R.id.music_iv_play)
    public ImageView audioPlayButton;
    @BindView(R.id.music_pop_title)
    public TextView audioPopTitle;
    @BindView(R.id.music_pop_time)
    public TextView audioPopTime;
    @BindView(R.id.music_iv_close)
    public ImageView audioCloseButton;
    @BindView(R.id.music_pop_start_time)
    public TextView popStartTime;
    private ArrayList<AudioItemBean> musicList;
    /**
     * Index into musicList of the item this page belongs to; every bar update compares that item's
     * id with the service's playing id.
     */
    private int mPosition;
    private String mUrl;
    /**
     * Shared instance taken from LocalStore rather than created here; onCreate calls into it at
     * once, so LocalStore must already hold it.
     */
    private PlayService mPlayService;
    private int startTime;

    /**
     * Keeps every link the page follows inside this WebView: it loads the URL itself and returns
     * true to mark the navigation as handled, so no other app is asked to open it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        //web view 打开新的窗口的时候回调 关键代码
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A page's request for a new window is served by this same WebView: it is handed back
            // through the transport, and sendToTarget completes the request.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(audioWebview);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user whether the requesting origin may use location. The dialog cannot be
            // dismissed without choosing, so the callback is always answered. The final false
            // means the choice is not retained, so the question comes back on later requests.
            new AlertDialog.Builder(AudioWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                    .setCancelable(false)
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
                    .show();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };


    /**
     * Starts this activity. The extra keys must match those read in onCreate, where the list comes
     * back through getSerializableExtra and position selects the item whose file link becomes the
     * page URL.
     */
    public static void goToOwnActivity(Context from, ArrayList<AudioItemBean> resultBeanList, int position, int startTime) {
        Intent intent = new Intent(from, AudioWebActivity.class);
        intent.putExtra("musicList", resultBeanList);
        intent.putExtra("startTime",startTime);
        intent.putExtra("position",position);
        from.startActivity(intent);
    }

    private void initView() {
        WebSettings webSettings = audioWebview.getSettings();
        //设置支持缩放
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        audioWebview.setWebChromeClient(webChromeClient);
        audioWebview.setWebViewClient(webViewClient);
        audioWebview.getSettings().setJavaScriptEnabled(true);
        audioWebview.setHorizontalScrollBarEnabled(false);
        audioWebview.setVerticalScrollBarEnabled(false);
        // mUrl is assigned in onCreate before this method runs.
        audioWebview.loadUrl(mUrl);
        audioPlayButton.setOnClickListener(this);
        audioBar.setOnClickListener(this);
        audioCloseButton.setOnClickListener(this);
        btnLefet.setOnClickListener(this);
        webTitle.setText("图文");
        showAudioPlayBar();
    }

    private void showAudioPlayBar() {
        // Fills the bar from the item at mPosition. Progress is shown only when that item is the
        // one the service holds; otherwise the start time reads as zero. The bar is made visible
        // only when the service is playing or paused on that same item, with the play button
        // selected while playing. In any other state, visibility is left as the layout set it.
        AudioItemBean playingAudioBean = musicList.get(mPosition);
        int currentPosition = 0;
        if (playingAudioBean.getAudioId().equals(mPlayService.getPalyingId())) {
            currentPosition = mPlayService.getPauseProgress();
        }
        audioPopTitle.setText(playingAudioBean.getAudioTitle());
        popStartTime.setText(Util.formatTime("mm:ss", currentPosition) + "--");
        audioPopTime.setText(Util.formatTime("mm:ss", playingAudioBean.getAudioTotalTime()));
        //播放
        if (mPlayService.isPlaying() && playingAudioBean.getAudioId().equals(mPlayService.getPalyingId())) {
            audioPlayButton.setSelected(true);
            audioBar.setVisibility(View.VISIBLE);
        }
        if (mPlayService.isPausing() && playingAudioBean.getAudioId().equals(mPlayService.getPalyingId())) {
            audioPlayButton.setSelected(false);
            audioBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_iv_play:
                // The service's play call receives the whole list, the index and 0; the button's
                // selected state is then taken from the service's state, read right after the
                // call.
                mPlayService.play(musicList, mPosition, 0);
                audioPlayButton.setSelected(!mPlayService.isPlaying());
                break;
            case R.id.music_play_item:
                // Tapping the bar opens the full player screen for the same list and position.
                AudioPlayActivity.goToOwnActivity(this, musicList, mPosition);
                break;
            case R.id.music_iv_close:
                // Only hides the bar; playback is not touched.
                audioBar.setVisibility(View.GONE);
                break;
            case R.id.audio_web_btnLeft:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audio_web);
        // Binding must come before initView, which uses every bound view. Likewise, mUrl and
        // mPlayService must be set first, because initView loads the URL and showAudioPlayBar
        // queries the service.
        ButterKnife.bind(this);
        mPosition = getIntent().getIntExtra("position", 0);
        musicList = (ArrayList<AudioItemBean>) getIntent().getSerializableExtra("musicList");
        startTime =getIntent().getIntExtra("startTime", 0);
        mUrl = musicList.get(mPosition).getAudioFileLink();
        mPlayService = LocalStore.getInstance().getPlayService();
        mPlayService.setOnPlayEventListener(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆盖WebView里的action点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Back first walks the page's own history; only when there is none does it fall
            // through to the activity's default back handling.
            if (audioWebview.canGoBack()) {
                audioWebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onChange(AudioItemBean playingAudioBean) {

    }

    @Override
    public void onPublish(int progress) {
        // Receives the service's current progress. The elapsed label changes only when the bound
        // view exists and the service's playing id matches the item at mPosition, so another
        // track's progress never shows here.
        if (null != popStartTime) {
            if (mPlayService.getPalyingId().equals(musicList.get(mPosition).getAudioId())) {
                popStartTime.setText(Util.formatTime("mm:ss", progress) + "--");
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onNext() {
        // On the service's next-track event, the bar is hidden.
        audioBar.setVisibility(View.GONE);
    }
}
