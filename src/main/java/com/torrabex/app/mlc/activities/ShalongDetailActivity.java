/*
 * Shows one salon's details, fetched by the id in the launch intent, and lets the user sign up,
 * cancel, add a favorite or share. initViews binds the views and calls loadHttpShalongInfo. Its
 * callback stores the response in info, fills the views and calls BaomingBtn, which sets the
 * bottom button and the type field. The shared onClickListener reads type to choose between
 * shalongBaoming and cancleBaoming. Both of these reload the details after a reply with a message,
 * so the button is rebuilt from fresh data. Favoriting and the share callback do nothing while
 * info is null.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralretec.zxing.MipcaActivityCapture;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.torrabex.app.mlc.api.FavoriteAPI;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendShalongBaoming;
import com.torrabex.app.mlc.remote.request.SendShalongInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ShalongInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.view.ItemShalong;
import com.torrabex.app.widget.WindowView;

/**
 * 沙龙详情界面
 */
public class ShalongDetailActivity extends BaseActivity{

    /**
     * Last loaded details. It is null until a load returns data, and the favorite and share
     * handlers read it.
     */
    ShalongInfo info;

    private WindowView windowView;

    /**
     * Id read from the launch intent, or 0 when the extra is missing. The sign-up, cancel and
     * reload requests all reuse it.
     */
    private int shalongid;

    private TextView item_summary;

    private TextView shalong_addr;

    private TextView shalong_baomingtime;

    private TextView shalong_time;

    private TextView shalong_person;

    private TextView shalong_email;

    private ItemShalong itemshalong;

    private BitmapUtils bitmapUtils;

    private Button bottom_btn;

    /**
     * Puts the id under "shalongid", the same key initViews reads back with getIntExtra.
     */
    public static void  show(Context context,int shalongid){
        Intent intent=new Intent(context,ShalongDetailActivity.class);
        intent.putExtra("shalongid", shalongid);
        context.startActivity(intent);
    }

    /**
     * Parses the id text first. For example, "12" opens id 12, while "abc" or null throws inside
     * the try, is printed, and starts nothing.
     */
    public static void  show(Context context,String shalongid){
        try {
            ShalongDetailActivity.show(context,Integer.valueOf(shalongid));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int loadLayout() {
        return R.layout.activity_shalong_detail;
    }

    @Override
    public void initViews() {
        windowView= (WindowView) findViewById(R.id.windowView);
        // An absent extra yields 0, and that 0 is then sent as the salon id.
        shalongid=getIntent().getIntExtra("shalongid",0);
        itemshalong= (ItemShalong) findViewById(R.id.itemshalong);
        item_summary= (TextView) findViewById(R.id.item_summary);
        shalong_addr= (TextView) findViewById(R.id.shalong_addr);
        shalong_time= (TextView) findViewById(R.id.shalong_time);
        shalong_baomingtime= (TextView) findViewById(R.id.shalong_baomingtime);
        shalong_person= (TextView) findViewById(R.id.shalong_linman_phone);
        shalong_email= (TextView) findViewById(R.id.shalong_linman_email);
        findViewById(R.id.bottom_favorite).setOnClickListener(onClickListener);
        findViewById(R.id.bottom_share).setOnClickListener(onClickListener);
        bottom_btn= (Button) findViewById(R.id.bottom_btn);

        // The request is issued last, so every view field is bound before the callback writes to
        // it.
        loadHttpShalongInfo(shalongid);
    }

    /**
     * Sends a GET carrying the token and the id. The callback fills the screen from the
     * ShalongInfo in the reply and can be called again to refresh after sign-up or cancel.
     */
    public void loadHttpShalongInfo(int shalongid){
        SendShalongInfo sendShalongInfo=new SendShalongInfo();
        sendShalongInfo.setToken();
        sendShalongInfo.setShalongid(shalongid);
        XUtilsHttpUtil.doGetHttpRequest(this,sendShalongInfo,new XUtilsCallBackListener<ShalongInfo>(ShalongInfo.class){

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI( HttpResult<ShalongInfo> result) {
                // A null result returns silently and leaves the views as they were, with no toast.
                if(result==null)
                    return;
                info=result.data;
                if(info!=null) {
                    // The color is set from the getDisable() flag before the object is handed to
                    // itemshalong.
                    info.setColor(info.getDisable());
                    itemshalong.setValue(info);
                    windowView.setTitle(info.getTitle());
                    item_summary.setText(info.getSummary());
                    shalong_addr.setText(info.getAddr());
                    // Sign-up window shown as "start ~ end"; the line below shows the event dates
                    // the same way.
                    shalong_baomingtime.setText(info.getSingupstart()+" ~ "+info.getSingupend());
                    shalong_time.setText(info.getDate()+" ~ "+info.getEdate());
                    // Joins contact name, number and mobile with single spaces into the view bound
                    // from the contact-phone id.
                    shalong_person.setText(info.getLinkManName()+" " +info.getLinkManNo()+" "+info.getLinkManMobile());
                    shalong_email.setText(info.getLinkManEmail());
                    BaomingBtn(bottom_btn,info);
                    // Only the favorited case changes the background. A value other than 1 leaves
                    // the current background in place, including one set earlier by a favorite
                    // click.
                    if(info.isfavorited==1){
                        findViewById(R.id.bottom_favorite).setBackgroundResource(R.drawable.common_clectioned);
                    }

                }else{
                    ToastUtil.showLong(R.string.shalong_info_error);
                }

            }
        });
    }

    /**
     * Codes stored in type; the bottom-button click switches on them.
     */
    private final int BAOMING=1;
    private final int CANCLE_BAOMING=2;

    /**
     * Takes the label from getShowStatusStr. When getDisable() is true the button turns red; apply
     * 1 arms cancel and apply 0 arms sign-up, each by setting type and attaching the shared
     * listener. Other apply values change neither. When false, the button turns gray and no
     * listener is attached here.
     */
    public void BaomingBtn(TextView btn, final ShalongInfo info) {

        btn.setText(info.getShowStatusStr());

        if(info.getDisable()) {
            btn.setBackgroundResource(R.color.ab_red);
            if(info.getApply()==1){

                type=CANCLE_BAOMING;
                btn.setOnClickListener(onClickListener);
            }else if(info.getApply()==0){
                type=BAOMING;
                btn.setOnClickListener(onClickListener);
            }
        } else
            btn.setBackgroundResource(R.color.ab_gray1);
    }

    /**
     * POSTs with the token and id, using the constructor that takes a number. A reply with a
     * message shows it and reloads, so BaomingBtn resets type and the label.
     */
    public void cancleBaoming() {
        SendShalongBaoming sendShalongInfo=new SendShalongBaoming(18436);
        sendShalongInfo.setToken();
        sendShalongInfo.setShalongid(shalongid);

        XUtilsHttpUtil.doPostHttpRequest(this,sendShalongInfo,new XUtilsCallBackListener<String>(String.class){
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI( HttpResult<String> result) {
                if(result==null)
                    return;
                // Only a non-null message triggers the toast and the reload. A reply without one
                // gives the user no feedback and keeps the old button state.
                if(result.msg!=null){
                    ToastUtil.showLong(result.msg);
                    loadHttpShalongInfo(shalongid);
                }

            }
        });
    }

    /**
     * Same flow as cancleBaoming, but uses the no-argument request constructor.
     */
    public void shalongBaoming() {
        SendShalongBaoming sendShalongInfo=new SendShalongBaoming();
        sendShalongInfo.setToken();
        sendShalongInfo.setShalongid(shalongid);

        XUtilsHttpUtil.doPostHttpRequest(this,sendShalongInfo,new XUtilsCallBackListener<String>(String.class){
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI(HttpResult<String> result) {
                if(result==null)
                    return;
                if(result.msg!=null){
                    ToastUtil.showLong(result.msg);
                    loadHttpShalongInfo(shalongid);
                }

            }
        });
    }

    /**
     * Stays 0 until BaomingBtn sets it. With 0, a bottom-button click matches no inner case and
     * does nothing.
     */
    private int type;

    //监听事件
    private View.OnClickListener  onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // One listener serves the sign-up button, the favorite icon and the share icon, so it
            // is routed by view id.
            switch (v.getId()){
                case R.id.bottom_btn:
                    switch (type){
                        case BAOMING:
                            shalongBaoming();
                            break;
                        case CANCLE_BAOMING:
                            cancleBaoming();
                            break;
                    }
                     break;
                case R.id.bottom_favorite:
                    // Before the details load there is no id or title to save, so the click is
                    // ignored.
                    if(info==null)
                        break;
                    FavoriteAPI api=new FavoriteAPI(ShalongDetailActivity.this);

                    // The id is passed as a string, with the same 40200 type code that the share
                    // callback uses.
                    api.addFavorite(info.getId()+"",info.getTitle(),info.getHeadpic(),40200);
                    // The icon is marked right after the call, without waiting for any result from
                    // FavoriteAPI.
                    findViewById(R.id.bottom_favorite).setBackgroundResource(R.drawable.common_clectioned);
                    break;
                case R.id.bottom_share:
                    // The dialog reports the chosen target through sharDialogListener.
                    DialogUtil dialog=new DialogUtil(ShalongDetailActivity.this);
                    dialog.showSharDialog(sharDialogListener,false);
                    break;
            }
        }


    };

    /**
     * Builds the share payload from the loaded info. The link is the share root plus the detail
     * path and id, so id 7 gives SHARE_HOME_ROOT_URL + "/h5/shalong/shalongdetail?id=7".
     */
    private SharListener sharDialogListener=new SharListener(){

        @Override
        public void shar(int type) {

            ShalongInfo ai=info;
            if(ai!=null){
                ShareInfo shareInfo=new ShareInfo();
                shareInfo.type=40200;
               shareInfo.id=ai.getId()+"";
                shareInfo.title=ai.getTitle();
                shareInfo.url= URLRecord.SHARE_HOME_ROOT_URL+"/h5/shalong/shalongdetail?id="+ai.getId();

                shareInfo.description=getString(R.string.shar_content_txt);
                shareInfo.ShareReason=getString(R.string.share_shalong_default);

                shareInfo.picurl=ai.getHeadpic();
                // Falls back to getDefaultThumb when no thumbnail is set.
                if(shareInfo.thumbImage == null)
                    shareInfo.thumbImage=shareInfo.getDefaultThumb();
        // Passes along the target chosen in the dialog.
        share(shareInfo,type);
            }

        }

    };

    // Opens the QR code scanner for signing in
    private View.OnClickListener shalongsignlistener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MipcaActivityCapture.show(ShalongDetailActivity.this);
        }
    };

}
