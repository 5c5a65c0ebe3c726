/*
 * Shares a message titled with the app name through a dialog opened from the title bar's right
 * button. initViews turns that button into a send button that calls sendbtn, which shows the share
 * dialog. The dialog's choice reaches sharDialogListener, which builds a ShareInfo and passes it
 * to share. onCreate and onNewIntent hand incoming intents to weiboSharUtil, but only when it is
 * non-null, and results are reported through sharListener.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrabex.app.mlc.auth.qq.QQAuthUtil;
import com.torrabex.app.mlc.auth.weibo.WeiBoSharUtil;
import com.torrabex.app.mlc.auth.weibo.WeiboSharListener;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.widget.WindowView;

import org.brtc.R;

public class ShareAppActivity extends BaseActivity {
    private WindowView windowView;

    public static void  show(Context context){
        Intent i=new Intent(context,ShareAppActivity.class);
        context.startActivity(i);

    }
    @Override
    public int loadLayout() {
        return com.iglobalview.app.mlc.R.layout.activity_share_app;
    }

    @Override
    public void initViews() {
        windowView= (WindowView) findViewById(com.iglobalview.app.mlc.R.id.windowView);
        // Gives the right button a transparent background and send text, and makes it visible only
        // after the click listener is set.
        windowView.setRightButtonSelector(com.iglobalview.app.mlc.R.color.transparent);
        windowView.setRightButtonText(com.iglobalview.app.mlc.R.string.ztt_button_send);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendbtn(v);
            }
        });

        windowView.setRightButtonVisibility(View.VISIBLE);

        findViewById(com.iglobalview.app.mlc.R.id.share_editText);
        findViewById(com.iglobalview.app.mlc.R.id.share_img);
        findViewById(com.iglobalview.app.mlc.R.id.share_txt_tv);
    }

    private QQAuthUtil qqAuth;

    private WeiBoSharUtil weiboSharUtil;

    private WeiboSharListener sharListener;


    /**
     * sharListener is created first because onNewIntent also passes it along. The restored-state
     * branch runs only when both savedInstanceState and weiboSharUtil are non-null, and it uses
     * the original launch intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharListener=new WeiboSharListener(this);
        if (savedInstanceState != null && weiboSharUtil != null) {
            weiboSharUtil.handleWeiboResponse(getIntent(),sharListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboSharUtil != null) {
            weiboSharUtil.handleWeiboResponse(intent,sharListener);
        }
    }

    /**
     * The clicked view is not used; every click opens a fresh share dialog.
     */
    protected void sendbtn(View v) {
        DialogUtil dialog=new DialogUtil(this);
        dialog.showSharDialog(sharDialogListener,false);
    }

    private SharListener sharDialogListener=new SharListener(){

        @Override
        public void shar(int wctype) {

                ShareInfo shareInfo=new ShareInfo();
                shareInfo.type=3;
                shareInfo.title=getString(R.string.app_name);
                shareInfo.url= "";

                shareInfo.description=getString(com.iglobalview.app.mlc.R.string.shar_content_txt);
                shareInfo.ShareReason=getString(com.iglobalview.app.mlc.R.string.share_shalong_default);

                shareInfo.picurl="";
                // Falls back to getDefaultThumb when no thumbnail is set.
                if(shareInfo.thumbImage == null)
                    shareInfo.thumbImage=shareInfo.getDefaultThumb();
                share(shareInfo,wctype);

        }

    };
}
