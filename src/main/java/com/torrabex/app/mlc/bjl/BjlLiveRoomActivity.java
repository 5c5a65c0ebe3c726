/*
 * Runs a live classroom screen: it downloads the room, user and signature for a live id, enters
 * the room through the live SDK, and then builds fragments and presenters for the top bar, the
 * countdown or slides, the speakers, chat, the hand menu and two tabbed pages. Presenters reach
 * the activity through the router interface it implements, and ask it to swap full-screen views,
 * rotate, open dialogs or publish audio and video. A main-thread Handler applies UI changes in the
 * order its messages are queued. liveRoomStartFlag, derived from the scheduled start time, decides
 * whether a countdown or the slides show and whether showMessage toasts appear at all. Back in
 * landscape first returns to portrait; only back in portrait leaves the room.
 */
package com.torrabex.app.mlc.bjl;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.OnLiveRoomListener;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.wrapper.exception.NotInitializedException;
import com.google.android.material.tabs.TabLayout;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.baijia.BjLiveRoomContentAdapter;
import com.torrabex.app.mlc.bjl.announcement.BjlAnBriefFragment;
import com.torrabex.app.mlc.bjl.announcement.BjlAnnouncementFragment;
import com.torrabex.app.mlc.bjl.announcement.BjlAnnouncementPresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseActivity;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;
import com.torrabex.app.mlc.bjl.base.BjlGlobalPresenter;
import com.torrabex.app.mlc.bjl.chat.BjlChatFragment;
import com.torrabex.app.mlc.bjl.chat.BjlChatPresenter;
import com.torrabex.app.mlc.bjl.chat.BjlInformFragment;
import com.torrabex.app.mlc.bjl.chat.BjlMessageSendPresenter;
import com.torrabex.app.mlc.bjl.chat.BjlMessageSentFragment;
import com.torrabex.app.mlc.bjl.clearmenu.BjlClearMenuFragment;
import com.torrabex.app.mlc.bjl.clearmenu.BjlClearMenuPresenter;
import com.torrabex.app.mlc.bjl.countdown.BjlCountdownFragment;
import com.torrabex.app.mlc.bjl.countdown.BjlCountdownPresenter;
import com.torrabex.app.mlc.bjl.handmenu.BjlHandMenuFragment;
import com.torrabex.app.mlc.bjl.handmenu.BjlHandMenuPresenter;
import com.torrabex.app.mlc.bjl.ppt.BjlPPTFragment;
import com.torrabex.app.mlc.bjl.ppt.BjlPPTPresenter;
import com.torrabex.app.mlc.bjl.ppt.quickswitchppt.BjlQuickSwitchPPTFragment;
import com.torrabex.app.mlc.bjl.ppt.quickswitchppt.BjlSwitchPPTFragmentPresenter;
import com.torrabex.app.mlc.bjl.pptmanage.BjlPPTManageFragment;
import com.torrabex.app.mlc.bjl.pptmanage.BjlPPTManagePresenter;
import com.torrabex.app.mlc.bjl.speakerspanel.BjlFlRecorderView;
import com.torrabex.app.mlc.bjl.speakerspanel.BjlRecorderView;
import com.torrabex.app.mlc.bjl.speakerspanel.BjlSpeakerPresenter;
import com.torrabex.app.mlc.bjl.speakerspanel.BjlSpeakersFragment;
import com.torrabex.app.mlc.bjl.topbar.BjlTopBarFragment;
import com.torrabex.app.mlc.bjl.topbar.BjlTopBarPresenter;
import com.torrabex.app.mlc.bjl.util.BjlAutoExitDrawerLayout;
import com.torrabex.app.mlc.bjl.util.BjlNotNullUtils;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.baijia.BjRoomBean;
import com.torrabex.app.mlc.remote.response.baijia.BjUserBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.util.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fetches room details for liveId and enters the room through LiveSDKWithUI. It also routes the room's
 * presenters and listens to the room, laying fragments out as a 16:9 box above tabs in portrait
 * and full screen with a side drawer in landscape.
 */
public class BjlLiveRoomActivity extends BjlBaseActivity implements BjlBaseRouterListener, OnLiveRoomListener {

    /**
     * Holds the countdown or slide fragment, and also whatever view a presenter moves full screen.
     * isPPTMax and removeFullScreenView treat its first child as the one on show.
     */
    private FrameLayout    flBjlContainer;
    /**
     * Overlay button for starting class. It is shown to teachers unless the class has ended, and
     * hidden for students. Its clicks are throttled in workLiveRoomClick.
     */
    private TextView       btnLiveStart;
    private FrameLayout    flBjlPptClear;
    private LinearLayout   llBjSpeakers;
    private View           lineSpeakerTop;
    private View           lineSpeakerBottom;
    private LinearLayout   llBjlVp;
    private TabLayout      tlBjlTab;
    private ViewPager      vpBjlContent;
    private FrameLayout    flBjlHand;
    private BjlTopBarFragment         topBarFragment;
    private BjlPPTFragment            pptFragment;
    private BjlSpeakersFragment       speakersFragment;
    private BjlChatFragment           chatFragment;
    private BjlHandMenuFragment       handMenuFragment;
    private BjlAnBriefFragment        bjlAnBriefFragment;
    private BjlCountdownFragment      countdownFragment;
    private BjlAutoExitDrawerLayout    exitDrawerLayout;      //侧边的抽屉

    /**
     * Spinner shown from the detail request until the delayed step in workRunLiveTeacherFun, or
     * until doFaild dismisses it. It is cancelable, so the user can also close it by hand.
     */
    private Dialog showProgressDialog;

    private WindowManager windowManager;

    private OrientationEventListener orientationEventListener;
    /**
     * Last display rotation seen by the orientation listener. Only a change of this value
     * invalidates the recorder's local video, so this happens once per real turn and not on every
     * sensor tick.
     */
    private int                      oldRotation;

    //直播ID
    private int mLiveId;

    //竖屏模式下，需要重布局
    private RelativeLayout.LayoutParams rlFullParams;
    /**
     * Portrait size for the container: full width and finalHig tall. It is computed once in
     * initFindView and reused on each rotation back to portrait.
     */
    private RelativeLayout.LayoutParams rlHalfParams;

    /**
     * Makes whichever view setFullScreenView adds fill the container.
     */
    private ViewGroup.LayoutParams lpFullParams;

    //上个界面传递过来的项索引
    private int listItemPosition   =   -1;
    //我的——培训班传递过来索引
    private int myLinePosition     =   0 ;
    //是否需要回传数据至列表的标识位
    private int isBackDataFlag     =   0 ;

    /**
     * Makes the dialog for error code -2 appear once per activity; later -2 errors only get a
     * toast.
     */
    private boolean mobileNetworkDialogShown = false;
    /**
     * Mirrors the last orientation handled in onConfigurationChanged; workFinishView reads it to
     * choose between rotating and leaving.
     */
    private boolean isLandscapeFlag          = false;
    /**
     * True between clearScreen and unClearScreen; a return to portrait undoes the cleared state.
     */
    private boolean isClearScreen;

    private BjlHandMenuPresenter        handMenuPresenter;
    private BjlPPTManagePresenter       pptManagePresenter;
    private BjlSpeakerPresenter         speakerPresenter;
    private BjlChatPresenter            chatPresenter;
    private BjlGlobalPresenter          globalPresenter;
    private BjlSwitchPPTFragmentPresenter   switchPPTFragmentPresenter;
    private Disposable                  subscriptionOfLoginConflict;//踢出

    /**
     * Kept so that a later showSpeakInviteDlg(0) can close an invitation that is still on screen.
     */
    private MaterialDialog speakInviteDlg;

    /**
     * Titles in page order, used for the placeholder tabs and passed to the pager adapter.
     */
    private String[] mBjlTitleArray;
    private BjUserBean bjUserBean;
    private BjRoomBean bjRoomBean;
    private BjLiveDetailBean bjLiveDetailBean;

    /**
     * Pages for the view pager, cleared and refilled on each room entry in the same order as
     * mBjlTitleArray.
     */
    private List<Fragment> mBjlContentList = new ArrayList<>();
    /**
     * Last value passed to changeBackgroundContainerSize, so repeated calls with the same value do
     * nothing.
     */
    private boolean isBackgroundContainerShrink = false;

    //根据当前直播的状态来控制ui显示  -1 未获取状态，0 距开播超过十分钟，1 十分钟内开播，2 直播中，3 已结束
    private int liveRoomStartFlag   =   -1;

    //标记刷新本类UI的标识

    private static final int LIVE_COUNTDOWN_NUM            =   9;  //倒计时标记位
    /**
     * The message codes 5 to 10 must stay distinct, because updateVpHandler picks its branch by
     * comparing msg.what against each of them in turn.
     */
    private static final int LIVE_BOOK_COUNTDOWN_NUM       =   10; //直播进行中显示发言区
    /**
     * Not static or final, but only ever read as a message code for updateVpHandler.
     */
    private int LIVE_RUN_STUDENT_NUM          =   5;  //学生进入直播标记
    private int LIVE_RUN_TEACHER_NUM          =   6;  //老师进入直播标记
    private static final int VP_HANDLER_NUM                =   7;  //vp适配器效果
    private static final int LIVE_TOP_BAR_NUM              =   8;  //状态栏收藏效果


    /**
     * Null until enterLiveRoom succeeds. It is set through setLiveRoom, which also registers this
     * activity as the room's listener.
     */
    private LiveRoom liveRoom;

    /**
     * Request codes that onRequestPermissionsResult matches to choose between attaching audio and
     * attaching video.
     */
    private static final int REQUEST_CODE_PERMISSION_MIC    = 0;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window flags are applied before the content view is set, and only on API 23 and up.
        // Older devices get neither forced hardware acceleration nor a screen kept on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjl_layout_activity_live_room);

        // All view lookup, layout sizing and the room request start from here.
        initFindView();

    }



    @Override
    public void onBackPressed(){
        // Back goes through workFinishView, so in landscape it only rotates to portrait. Request
        // failures and login conflicts use this same path.
        workFinishView();
    }

    /**
     * 初始化控件   包括听课界面的赋值   屏幕切换的监听事件
     */
    private void initFindView(){

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Despite its name, this holds the screen width; in portrait that is the short side the
        // 16:9 box is built on.
        int screenHeight = dm.widthPixels;

        // The division happens first, in integers: a width of 1080 gives 1080/16 = 67, then 67*9 =
        // 603 pixels instead of 607.5.
        int finalHig = (screenHeight/16)*9;

        flBjlContainer      = (FrameLayout) findViewById(R.id.fl_bjl_live_room_container);
        btnLiveStart        = (TextView)     findViewById(R.id.btn_bjl_live_room_start);
        flBjlPptClear       = (FrameLayout) findViewById(R.id.fl_bjl_live_room_ppt_clear);
        llBjSpeakers        = (LinearLayout)findViewById(R.id.ll_bjl_live_room_speakers_container);
        lineSpeakerTop      = findViewById(R.id.view_bjl_speak_top_line);
        lineSpeakerBottom   = findViewById(R.id.view_bjl_speak_bottom_line);
        llBjlVp             = (LinearLayout)findViewById(R.id.ll_bjl_live_room_vp);
        tlBjlTab            = (TabLayout)   findViewById(R.id.tl_bjl_live_room_tab);
        vpBjlContent        = (ViewPager)   findViewById(R.id.vp_bjl_live_room_content);
        flBjlHand           = (FrameLayout) findViewById(R.id.fl_bjl_live_room_rb_hand);
        exitDrawerLayout    = (BjlAutoExitDrawerLayout)findViewById(R.id.al_bjl_live_room_chat_drawer);


        lpFullParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rlFullParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rlHalfParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                finalHig);

        // The container starts in the portrait shape; onConfigurationChanged switches it to
        // rlFullParams in landscape.
        flBjlContainer.setLayoutParams(rlHalfParams);

        //直播按钮默认位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btnLiveStart.getLayoutParams();
        // These are raw pixel offsets, not density-scaled. With finalHig 603 the top margin is 301
        // - 68 = 233 px, which puts the button near the middle of the box.
        params.setMargins(0,(finalHig/2)-68,0,0);
        btnLiveStart.setLayoutParams(params);

        Configuration config = getResources().getConfiguration();

        // When the activity starts already in landscape, no configuration change arrives, so the
        // landscape layout is applied by calling the handler directly. In that case finalHig was
        // derived from the landscape width.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(getResources().getConfiguration());
        }

        // Built before workInitFun, because initIntentData shows it straight away.
        showProgressDialog = new Dialog(BjlLiveRoomActivity.this, R.style.DialogStyle);
        showProgressDialog.setContentView(LayoutInflater.from(BjlLiveRoomActivity.this).inflate(R.layout.remote_alert_view, null));
        showProgressDialog.setCancelable(true);

        // Click handling is attached before the room request starts.
        workLiveRoomClick();
        workInitFun();
    }

    private void workInitFun(){

        // Starts the detail request; the orientation listener and drawer setup below run right
        // after this call returns.
        initIntentData();

        windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        // Seeds the comparison so that the first sensor callback does not count as a rotation.
        oldRotation = windowManager.getDefaultDisplay().getRotation();

        // Listens at the fastest sensor rate but ignores the reported angle, and acts only when
        // the display rotation itself changes. It is enabled in onResume and disabled in onPause.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST) {
            @Override
            public void onOrientationChanged(int rotation) {
                int newRotation = windowManager.getDefaultDisplay().getRotation();
                if (newRotation != oldRotation) {
                    oldRotation = newRotation;
                    try {
                        // Only attached local video is invalidated. NotInitializedException from
                        // the recorder is swallowed, so the sensor callback never throws.
                        if (liveRoom != null && liveRoom.getRecorder().isVideoAttached()) {
                            liveRoom.getRecorder().invalidVideo();
                        }
                    } catch (NotInitializedException ignore) {
                    }
                }
            }
        };


        // 默认是打开的
        exitDrawerLayout.openDrawer(Gravity.START);

        // Drawer visibility follows the current orientation; only landscape unlocks it.
        checkScreenOrientationInit();
    }

    /**
     * 初始化获取请求参数
     */
    private void initIntentData(){

        // Two titles, the brief page first and the interaction page second, matching the order the
        // pages are added in inToLiveRoomSuccess.
        mBjlTitleArray  = new String[] {getString(R.string.string_bjl_an_hint_title), getString(R.string.radio_main_interactions) };

        Intent intent = getIntent();
        // Missing extras fall back to 0, -1, 0 and 0. A liveId of 0 is sent in the request as is.
        mLiveId = intent.getIntExtra("liveId",0);

        listItemPosition = intent.getIntExtra("myAdPosition",-1);
        myLinePosition   = intent.getIntExtra("myLinePosition",0);
        isBackDataFlag   = intent.getIntExtra("isBackDataFlag",0);// 判断是否需要用户界面数据重新回传标识当前界面为-10
        // These placeholder tabs show while the request runs. setupWithViewPager in initTabPage
        // later rebuilds the tabs from the adapter's titles.
        tlBjlTab.addTab(tlBjlTab.newTab().setText(mBjlTitleArray[0]));
        tlBjlTab.addTab(tlBjlTab.newTab().setText(mBjlTitleArray[1]));
        
        //请求直播接口  弹出菊花
        if (showProgressDialog != null) showProgressDialog.show();

        // Audio from the app's play service is paused before the room starts; nothing in this
        // activity resumes it.
        PlayService playService = LocalStore.getInstance().getPlayService();
        if(playService != null){
            playService.pause(true);
        }

        getHttpData();

    }

    /**
     * 判断竖屏是否显示Vp和line
     * @param isFlag
     */
    private void isHideShowVpLayout(boolean isFlag){
        // Tabs, pager and both speaker divider lines share one visibility and are hidden together
        // in landscape.
        tlBjlTab.setVisibility(isFlag ? View.VISIBLE:View.GONE);
        llBjlVp.setVisibility(isFlag ? View.VISIBLE:View.GONE);
        lineSpeakerTop.setVisibility(isFlag ? View.VISIBLE:View.GONE);
        lineSpeakerBottom.setVisibility(isFlag ? View.VISIBLE:View.GONE);
    }

    /**
     *当方向旋转的逻辑
     * @param newConfig
     */
    private void onPPTHandMenuConfigurationChanged(Configuration newConfig){
        // Runs after onConfigurationChanged has set the drawer, so it can adjust that choice. In
        // landscape it shows the hand menu and drawer only while the slides are editable; in
        // portrait the hand menu always shows and the drawer hides.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (pptFragment != null && pptFragment.isEditable()) {
                flBjlHand.setVisibility(View.VISIBLE);
                showHideDrawFun(true);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            flBjlHand.setVisibility(View.VISIBLE);
            showHideDrawFun(false);
        }
    }

    private void onSpeakersContainerConfigurationChanged(Configuration newConfig){
        // A BELOW rule of 0 removes the anchor, so in landscape the speaker strip overlays the
        // full-screen container. In portrait it is placed under the 16:9 box.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBjSpeakers
                .getLayoutParams();
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            params.addRule(RelativeLayout.BELOW, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            params.addRule(RelativeLayout.BELOW, R.id.fl_bjl_live_room_container);
        }
        // Setting the params again makes the changed rule take effect in the next layout.
        llBjSpeakers.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏 全屏显示
            isHideShowVpLayout(false);
            isLandscapeFlag = true;
            // Full-size params let the container cover the screen while the tabs and pager are
            // gone.
            flBjlContainer.setLayoutParams(rlFullParams);
            showHideDrawFun(true);
            // The drawer is unlocked so it can be swiped in landscape; the portrait branch only
            // hides it.
            exitDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 竖屏
            isHideShowVpLayout(true);
            isLandscapeFlag = false;
            flBjlContainer.setLayoutParams(rlHalfParams);
            showHideDrawFun(false);
            // Clear-screen mode only makes sense with the full-screen layout, so returning to
            // portrait restores the chat and the hand menu.
            if (isClearScreen) {
                unClearScreen();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Speaker placement and the hand menu are updated last, after the drawer state above,
        // because onPPTHandMenuConfigurationChanged may change the drawer again.
        onSpeakersContainerConfigurationChanged(newConfig);
        onPPTHandMenuConfigurationChanged(newConfig);
    }

    /**
     * 控制进入直播按钮隐藏显示
     * @param isFlag
     */
    private void setIsBtnStartShowFun(boolean isFlag){
        btnLiveStart.setVisibility(isFlag ? View.VISIBLE:View.GONE);
    }

    /**
     * 强制横竖屏切换
     * 1.横屏强制竖屏
     * 2.竖屏强制横屏
     */
    @Override
    public void changeScreenOrientation() {
        // Requests a fixed orientation, which also stops sensor rotation until
        // letScreenRotateItself or forbidScreenRotateItself is called. A square or undefined
        // orientation requests nothing.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏 强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏 强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Applies the same drawer rule as onConfigurationChanged without touching the layout, once,
     * after workInitFun has opened the drawer.
     */
    private void checkScreenOrientationInit() {

        Configuration config = getResources().getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            showHideDrawFun(true);
            exitDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // 竖屏
            showHideDrawFun(false);
        }
    }

    private void workKeyVoiceDown(boolean isDownFlag){
        // Lowers the voice-call stream only when isDownFlag is true; with false no volume is
        // changed.
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float systemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        if(isDownFlag) mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //直播页音量键调用系统通话音量设置
        if (liveRoom != null) {
            // Once in a room, both volume keys adjust the voice-call stream instead of the default
            // stream and consume the event. Before room entry the keys behave normally.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float systemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                workKeyVoiceDown(true);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showHideDrawFun(boolean isFlag){
        // GONE removes the drawer from layout entirely rather than closing it; its open or closed
        // state is left as it is.
        exitDrawerLayout.setVisibility(isFlag ? View.VISIBLE:View.GONE);
    }

    //禁用视频控制层的背景视图
    @Override
    public void changeBackgroundContainerSize(boolean shrink) {
        // Acts only when the value changes. The portrait branch sets the background visible, but
        // the if/else after it always runs as well, so the final visibility equals shrink in
        // either orientation.
        if (shrink != isBackgroundContainerShrink) {
            isBackgroundContainerShrink = shrink;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                speakersFragment.setBackGroundVisible(true);
            }
            if (isBackgroundContainerShrink) {

                speakersFragment.setBackGroundVisible(true);
            } else {

                speakersFragment.setBackGroundVisible(false);
            }
        }
    }

    //各种样式提示
    @Override
    public void showMessage(final String message) {
        //仅在直播中显示提示
        if (!TextUtils.isEmpty(message) && liveRoomStartFlag == 2 ) {
            // Gated on liveRoomStartFlag 2, so messages during the countdown or after class end
            // are dropped. Observing on the main thread scheduler lets SDK callbacks running on
            // other threads raise a toast.
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            Toast toastStart = Toast.makeText(BjlLiveRoomActivity.this, message, Toast.LENGTH_SHORT);
                            toastStart.setGravity(Gravity.CENTER, 0, 0);
                            toastStart.show();
                        }
                    });

        }
    }


    @Override
    public void showMessageTeacherEnterRoom() {
        showMessage(getString(R.string.string_bjl_tc_go_in_room));
        if (speakersFragment != null) {
            // The speaker panel's default tip hides while a teacher is present and comes back when
            // the teacher leaves.
            speakersFragment.workIsShowDefaultTip(false);
        }
    }

    @Override
    public void showMessageTeacherExitRoom() {
        showMessage(getString(R.string.string_bjl_tc_go_out_room));
        if (speakersFragment != null) {
            speakersFragment.workIsShowDefaultTip(true);
        }
    }

    @Override
    public void showMessageClassStart() {
        showMessage(getString(R.string.string_bjl_live_had_start_class));
    }

    @Override
    public void showMessageClassEnd() {
        showMessage(getString(R.string.string_bjl_live_had_class));
    }

    @Override
    public void notifyPPTResumeInSpeakers() {
        // Needs speakersFragment, which exists only after inToLiveRoomSuccess.
        speakersFragment.pptResume();
    }

    @Override
    public void notifyPageCurrent(int page) {
        // Needs pptFragment, which showRunLiveVideo creates only once class is live.
        pptFragment.updatePage(page, true);
    }


    //切换PPT
    @Override
    public void updateQuickSwitchPPTMaxIndex(int index) {
        // Only the most recently opened quick-switch presenter is updated; if that dialog was
        // never opened, this does nothing.
        if (switchPPTFragmentPresenter != null) {
            switchPPTFragmentPresenter.notifyMaxIndexChange(index);
        }
    }


    /**
     * 获取直播相关信息 房间号、token等
     */
    private void getHttpData(){

        SendBjLiveDetailBean sendBjLiveDetailBean = new SendBjLiveDetailBean(20752,mLiveId);

        // Three outcomes: a live-specific error or a failure code leaves the screen through
        // onBackPressed, and success with data moves on to room entry.
        ZttCallBackListener<BjLiveDetailBean,BjLiveDetailBean> listener = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {

            @Override
            public void doBjlLiveError(String error) {
                super.doBjlLiveError(error);
                // The server's error text is toasted before leaving.
                ToastUtil.showShort(error);
                onBackPressed();
            }

            @Override
            public void doFaild(int rcode) {
                super.doFaild(rcode);
                if (showProgressDialog != null && showProgressDialog.isShowing()) showProgressDialog.dismiss();

                // Code 20003 leaves without a toast; any other failure code shows the no-room
                // message first.
                if (rcode != 20003){
                    ToastUtil.showShort(R.string.string_bj_no_room_go);
                }

                onBackPressed();
            }

            @Override
            public void refreshUI(HttpResult<BjLiveDetailBean> result) {

                bjLiveDetailBean = result.data;

                // Null data stops here with nothing shown and the spinner still up; the user can
                // only cancel it or press back.
                if(bjLiveDetailBean!=null){

                    bjUserBean = bjLiveDetailBean.getUser();
                    bjRoomBean = bjLiveDetailBean.getRoom();

                    workHttpDataSuccess(bjUserBean, bjRoomBean, bjLiveDetailBean.getSign());

                }
            }
        };
        // The helper's own dialog and toasts are turned off, because this screen shows its own
        // spinner and messages.
        listener.setShowDialog(false);
        listener.setShowToast(false);
        XUtilsHttpUtil.doGetHttpRequest(BjlLiveRoomActivity.this, sendBjLiveDetailBean,listener);
    }

    /**
     * 跳转
     * @param context 上下文
     * @param liveId  直播间ID
     */
    public static void goToActivity(Context context,int liveId,int myAdPosition,int myLinePosition){

        Intent intent = new Intent(context,BjlLiveRoomActivity.class);
        intent.putExtra("liveId",liveId);
        intent.putExtra("myAdPosition",myAdPosition);
        intent.putExtra("myLinePosition",myLinePosition);
        // The -10 flag makes workFinishView broadcast both positions when the room is left in
        // portrait.
        intent.putExtra("isBackDataFlag",-10);
        context.startActivity(intent);

    }

    /**
     * 跳转
     * @param context 上下文
     * @param liveId  直播间ID
     */
    /**
     * Told of every touch on the screen, so an open chat input can put its keyboard away.
     */
    public interface OnTouchEveryKeyBordListener {
        void onActivityTouch();
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null turns the callback
     * off.
     */
    private OnTouchEveryKeyBordListener everyKeyBordListener;

    public void setEveryKeyBordListener(OnTouchEveryKeyBordListener everyKeyBordListener) {
        this.everyKeyBordListener = everyKeyBordListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires once per gesture, on the first finger down and before the touch is dispatched. The
        // result comes from normal dispatch, so this never consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && everyKeyBordListener != null) {
            everyKeyBordListener.onActivityTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Without position extras the defaults apply, isBackDataFlag stays 0, and no broadcast is sent
     * on exit.
     */
    public static void goToActivity(Context context,int liveId){

        Intent intent = new Intent(context,BjlLiveRoomActivity.class);
        intent.putExtra("liveId",liveId);
        context.startActivity(intent);

    }

    /**
     *
     * 根据状态来 判断跳转登录逻辑
     */
    private void workHttpDataSuccess(BjUserBean bjUserBean,BjRoomBean bjRoomBean,String sign){

        // Both beans are required; if either is missing, entry stops here with the spinner still
        // showing.
        if(bjUserBean == null || bjRoomBean == null ) return;

        enterLiveRoom(bjUserBean, bjRoomBean, sign);

    }

    private void enterLiveRoom(BjUserBean bjUserBean,BjRoomBean bjRoomBean, String sign) {
        if (bjUserBean == null || bjRoomBean == null) return;

        final LPConstants.LPUserType userType ;
        // Role 1 enters as teacher; 0 and every other value enter as student.
        if (bjUserBean.getRole() == 0) {
            userType = LPConstants.LPUserType.Student;
        } else if (bjUserBean.getRole() == 1) {
            userType = LPConstants.LPUserType.Teacher;
        } else {
            userType = LPConstants.LPUserType.Student;
        }

        String roomNumerStr = bjRoomBean.getRoomid();
        // An empty room id returns silently. A non-empty id that is not numeric makes Long.valueOf
        // throw NumberFormatException, which nothing here catches.
        if (TextUtils.isEmpty(roomNumerStr)) return;

        long roomNumber = Long.valueOf(roomNumerStr);
        //设置地址前缀 推流地址
        LiveSDK.customEnvironmentPrefix = ZttUtils.config.ZHUANSHU_DOMAIN_PREFIX;
        LPUserModel user = new LPUserModel();
        user.name = bjUserBean.getNickname();
        user.type = userType;
        // Both the user number and the user id are the server's user id as text.
        user.number = String.valueOf(bjUserBean.getId());
        user.avatar = bjUserBean.getHeadpic_path();
        user.userId = String.valueOf(bjUserBean.getId());
        LiveRoom room = LiveSDKWithUI.enterRoom(this, new LPSignEnterRoomModel(roomNumber, user, sign));

        // The room entered is joined to this screen's own room UI; a refused entry closes it.
        if (room == null) {
            finish();
            return;
        }
        // The room must be stored before inToLiveRoomSuccess, which reads liveRoom and getLiveRoom
        // throughout.
        setLiveRoom(room);
        inToLiveRoomSuccess();

    }


    @Override
    public void letScreenRotateItself() {
        // FULL_SENSOR follows the sensor even when the user has locked rotation; the FULL_USER
        // used below respects that lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
    @Override
    public void forbidScreenRotateItself() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    //进入房间成功
    @Override
    public void inToLiveRoomSuccess() {

        // Cleared first so that a repeated entry does not add the two pages twice.
        mBjlContentList.clear();

        workKeyVoiceDown(false);

        // 全局Presenter
        globalPresenter = new BjlGlobalPresenter();
        globalPresenter.setRouter(this);
        // The global presenter is routed and subscribed before any fragment is built, and
        // onDestroy destroys it.
        globalPresenter.subscribe();
        //状态栏
        topBarFragment = BjlTopBarFragment.newInstance(bjRoomBean,mLiveId + "");
        bindVP(topBarFragment, new BjlTopBarPresenter(topBarFragment));
        addFragment(R.id.fl_bjl_live_room_top_bar, topBarFragment);
        // Messages queued from here run in order on the main looper after this method returns: top
        // bar favourite state, then the countdown or live message, then the pager, then the role
        // message.
        updateVpHandler.sendEmptyMessage(LIVE_TOP_BAR_NUM);
        //倒计时开播
        workIsRunBookLive(bjRoomBean);
       //初始化直播老师和学生端
        speakersFragment = new BjlSpeakersFragment();
        speakerPresenter = new BjlSpeakerPresenter(speakersFragment);
        bindVP(speakersFragment, speakerPresenter);
        addFragment(R.id.fl_bjl_live_room_speakers_container, speakersFragment);

        BjlClearMenuFragment clearMenuFragment = new BjlClearMenuFragment();
        bindVP(clearMenuFragment, new BjlClearMenuPresenter(clearMenuFragment));
        addFragment(R.id.fl_bjl_live_room_ppt_clear, clearMenuFragment);
        //聊天界面
        chatFragment = new BjlChatFragment();
        chatPresenter = new BjlChatPresenter(chatFragment);
        bindVP(chatFragment, chatPresenter);
        addFragment(R.id.fl_bjl_live_room_chat, chatFragment);

        handMenuFragment = new BjlHandMenuFragment();
        handMenuPresenter = new BjlHandMenuPresenter(handMenuFragment);
        bindVP(handMenuFragment, handMenuPresenter);
        addFragment(R.id.fl_bjl_live_room_rb_hand, handMenuFragment);

        //直播相关介绍
        bjlAnBriefFragment = BjlAnBriefFragment.newInstance(bjRoomBean.getName(),bjRoomBean.getDesc());
        // The brief and interaction pages receive the room directly rather than through a
        // presenter.
        bjlAnBriefFragment.setTvAnContentLiveRoom(liveRoom);
        mBjlContentList.add(bjlAnBriefFragment);
        //互动界面
        BjlInformFragment informFragment = new BjlInformFragment();
        informFragment.setRoom(liveRoom);
        mBjlContentList.add(informFragment);

        // The adapter is built on the main looper after this method has filled mBjlContentList.
        updateVpHandler.sendEmptyMessage(VP_HANDLER_NUM);

        //登录异常监听
        BjlRxUtils.unSubscribe(subscriptionOfLoginConflict);
        // Any earlier subscription is disposed first, so a repeated entry keeps a single
        // login-conflict handler. On a conflict the user is told and sent through the back path.
        subscriptionOfLoginConflict = getLiveRoom().getObservableOfLoginConflict()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ILoginConflictModel>() {
                    @Override
                    public void accept(ILoginConflictModel message) {
                        showMessage(getString(R.string.string_bjl_sd_ac_had_login));
                        onBackPressed();
                    }
                });

        // Teachers get the start button unless the class has ended; students never see it.
        if (getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            updateVpHandler.sendEmptyMessage(LIVE_RUN_TEACHER_NUM);
        } else {
            updateVpHandler.sendEmptyMessage(LIVE_RUN_STUDENT_NUM);
        }

        // With false, teachers do not publish after the delay; students may still be put into
        // speak mode.
        workRunLiveTeacherFun(false);

    }

    /**
     * 主要刷新UI逻辑
     */
    private Handler updateVpHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Created on the main thread with the default looper, so every message here runs on
            // the UI thread in the order it was sent.
            if(msg.what == VP_HANDLER_NUM) {
                // 初始化滑动界面UI
                initTabPage();
            }else if(msg.what == LIVE_TOP_BAR_NUM) {
                // Needs topBarFragment and bjRoomBean, both set before this message is queued.
                topBarFragment.workCollectState(bjRoomBean.getIsfavorited());
            }else if(msg.what == LIVE_COUNTDOWN_NUM){
                if(countdownFragment != null){
                    showHideSpeakerVideo(false);
                    if(topBarFragment!=null){
                        topBarFragment.showHideFull(false);
                    }
                    // During the countdown the speaker area and hand menu are hidden and the
                    // screen is held in portrait. arg1 carries 1, 2 or 3 from workIsRunBookLive.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//倒计时期间固定竖屏

                    countdownFragment.workBookState(msg.arg1);
                }
            }else if(msg.what == LIVE_BOOK_COUNTDOWN_NUM){
                //直播进行中显示发言区
                showHideSpeakerVideo(true);
                if(liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher){
                    // INVISIBLE hides the teacher's hand menu but keeps its space in the layout.
                    flBjlHand.setVisibility(View.INVISIBLE);
                }
            }else if(msg.what == LIVE_RUN_STUDENT_NUM){
                setIsBtnStartShowFun(false);
            }else if(msg.what == LIVE_RUN_TEACHER_NUM){
                // Shown for every start state except 3, ended.
                setIsBtnStartShowFun(liveRoomStartFlag == 3 ? false:true);
            }
        }
    };

    /**
     *  进入直播填充标签界面内容赋值
     */
    private void initTabPage() {
        BjLiveRoomContentAdapter adapter = new BjLiveRoomContentAdapter(getSupportFragmentManager(), mBjlContentList, mBjlTitleArray);
        // A limit of 2 covers both pages, so neither fragment is torn down while swiping.
        vpBjlContent.setOffscreenPageLimit(2);
        vpBjlContent.setAdapter(adapter);
        tlBjlTab.setupWithViewPager(vpBjlContent);
    }

    /**
     * 重新创建fragment的操作过程需要重新绑定presenter和fragment
     * <p>
     * 就因为创建了新的fragment所以需要重新绑定
     *
     * @param view      fragment
     * @param presenter presenter
     * @param <V>       fragment
     * @param <P>       presenter
     */
    private <V extends BjlBaseView, P extends BjlBasePresenter> void bindVP(V view, P presenter) {
        // The presenter gets its router before the view is handed the presenter; every fragment in
        // this activity is bound in this order.
        presenter.setRouter(this);
        view.setPresenter(presenter);
    }


    // Presenter回调接口

    @Override
    public BjlPPTFragment getPPTFragment() {
        BjlNotNullUtils.checkNotNull(pptFragment);
        return pptFragment;
    }


    @Override
    public int getSpeakApplyStatus() {
        // Needs handMenuPresenter, which inToLiveRoomSuccess sets.
        return handMenuPresenter.getSpeakApplyStatus();
    }


    @Override
    public void navigateToAnnouncement() {
        // A new fragment and presenter are created each time the announcement opens.
        BjlAnnouncementFragment fragment = BjlAnnouncementFragment.newInstance();
        bindVP(fragment, new BjlAnnouncementPresenter(fragment));
        showDialogFragment(fragment);
    }

    @Override
    public void navigateToPPTWareHouse() {
        BjlPPTManageFragment fragment = BjlPPTManageFragment.newInstance();
        // The presenter is created and subscribed once and shared by every later PPT manage
        // dialog; onDestroy destroys it.
        if (pptManagePresenter == null) {
            pptManagePresenter = new BjlPPTManagePresenter();
            pptManagePresenter.setRouter(this);
            pptManagePresenter.subscribe();
        }
        fragment.setPresenter(pptManagePresenter);
        showDialogFragment(fragment);
    }

    @Override
    public void navigateToQuickSwitchPPT(int current, int max) {
        BjlQuickSwitchPPTFragment fragment = BjlQuickSwitchPPTFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("currentIndex", current);
        args.putInt("maxIndex", max);
        fragment.setArguments(args);
        // The field is replaced on each opening, so updateQuickSwitchPPTMaxIndex reaches the
        // dialog opened last.
        bindVP(fragment, switchPPTFragmentPresenter = new BjlSwitchPPTFragmentPresenter(fragment));
        showDialogFragment(fragment);
    }

    @Override
    public void clearScreen() {
        // Chat and the hand menu are hidden together; unClearScreen reverses each step and also
        // reopens the drawer.
        chatFragment.clearScreen();
        isClearScreen = true;
        hideFragment(handMenuFragment);
        flBjlHand.setVisibility(View.INVISIBLE);//直播——清屏隐藏文字图片显示
    }

    @Override
    public void unClearScreen() {
        chatFragment.unClearScreen();
        isClearScreen = false;
        showFragment(handMenuFragment);
        flBjlHand.setVisibility(View.VISIBLE);
        exitDrawerLayout.openDrawer(Gravity.START);
    }


    @Override
    public void setBjlAnPublicContent(String tvAnTitle,String tvAnIntroText) {
        // Ignored until the brief page exists.
        if(bjlAnBriefFragment != null){
            bjlAnBriefFragment.setTvAnContentText(tvAnTitle, tvAnIntroText);
        }
    }

    @Override
    public boolean isCurrentUserTeacher() {
        // Requires liveRoom. Unlike isTeacherOrAssistant, this counts an assistant as not a
        // teacher.
        return liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher;
    }

    @Override
    public void navigateToPPTDrawing() {
        BjlNotNullUtils.checkNotNull(pptFragment);
        // The mode is toggled first and isEditable is read afterwards, so the branches below act
        // on the new state.
        pptFragment.changePPTCanvasMode();
        Configuration newConfig = getResources().getConfiguration();
        int orientation = newConfig.orientation;
        boolean isEditable = pptFragment.isEditable();
        if (isEditable) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                flBjlHand.setVisibility(View.VISIBLE);
                // In landscape, drawing hides the drawer and shows the hand menu; leaving drawing
                // shows the drawer again only in landscape and reopens it.
                showHideDrawFun(false);
            }

            // The clear-shapes menu is visible only while the slides are editable.
            flBjlPptClear.setVisibility(View.VISIBLE);
        } else {

            flBjlHand.setVisibility(View.VISIBLE);

            flBjlPptClear.setVisibility(View.GONE); //清除激活drawer 控制
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                showHideDrawFun(true);
            }else{
                showHideDrawFun(false);
            }

            exitDrawerLayout.openDrawer(Gravity.START);
        }

    }

    @Override
    public void navigateToMessageInput() {
        BjlMessageSentFragment fragment = BjlMessageSentFragment.newInstance();
        bindVP(fragment, new BjlMessageSendPresenter(fragment));
        showDialogFragment(fragment);
    }

    @Override
    public void sendImageMessage(String imagePath) {
        chatPresenter.sendImageMessage(imagePath);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sensor listening stops while the screen is in the background and resumes in onResume.
        orientationEventListener.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationEventListener.enable();
    }

    @Override
    protected void onDestroy() {
        // Presenters and the login-conflict subscription are released before the room is quit;
        // liveRoom may still be null if entry never happened.
        super.onDestroy();
        if (pptManagePresenter != null) {
            pptManagePresenter.destroy();
            pptManagePresenter = null;
        }
        if (globalPresenter != null) {
            globalPresenter.destroy();
            globalPresenter = null;
        }
        BjlRxUtils.unSubscribe(subscriptionOfLoginConflict);

        orientationEventListener = null;

        if (liveRoom != null) liveRoom.quitRoom();
    }

    @Override
    public boolean canStudentDraw() {
        // Teachers and assistants may always draw; students only when the slide shown is the
        // current max page.
        return isTeacherOrAssistant() || pptFragment.isCurrentMaxPage();
    }

    @Override
    public int getSysRotationSetting() {
        int orientation = 0;
        try {
            // Reads the system auto-rotate switch, which is 1 when on and 0 when off. A missing
            // setting logs a stack trace and yields 0.
            orientation = android.provider.Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return orientation;
    }


    @Override public int getCurrentScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }


    @Override public boolean isPPTMax() {
        // True when the slide view is the container's first child, meaning the slides are the
        // full-screen view.
        return flBjlContainer.getChildAt(0) == pptFragment.getView();
    }

    @Override public LiveRoom getLiveRoom() {
        BjlNotNullUtils.checkNotNull(liveRoom);
        return liveRoom;
    }

    @Override public boolean isTeacherOrAssistant() {
        return getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher ||
                getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    /**
     * Walks the view tree depth-first and sets the overlay flag on every SurfaceView it finds;
     * other leaf views are skipped.
     */
    private void setZOrderMediaOverlayFalse(View view){
        if(view instanceof SurfaceView){
            ((SurfaceView)view).setZOrderMediaOverlay(false);
        }else if(view instanceof ViewGroup){
            for(int i = 0;i<((ViewGroup)view).getChildCount();i++){
                setZOrderMediaOverlayFalse(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    private void setZOrderMediaOverlayTrue(View view){
        if(view instanceof SurfaceView){
            ((SurfaceView)view).setZOrderMediaOverlay(true);
        }else if(view instanceof ViewGroup){
            for(int i = 0;i<((ViewGroup)view).getChildCount();i++){
                setZOrderMediaOverlayTrue(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    @Override public void setFullScreenView(View view) {
        // For a recorder wrapper, only its inner recorder view is walked.
        boolean isSpeakerVideo = view instanceof BjlFlRecorderView;
        if(isSpeakerVideo){
            BjlRecorderView recorderView = ((BjlFlRecorderView) view).getRecorderView();
            // A surface moved full screen drops media-overlay z-order. removeFullScreenView sets
            // it back, so that surfaces outside the container draw above the full-screen one.
            setZOrderMediaOverlayFalse(recorderView);
        }else{
            setZOrderMediaOverlayFalse(view);
        }
        // Added at the end of the container. If another child still sits at index 0, isPPTMax and
        // removeFullScreenView keep seeing that child instead of this one.
        flBjlContainer.addView(view, lpFullParams);
        if (view == pptFragment.getView()) {
            // The slide fragment is started when it becomes the full-screen view and stopped in
            // removeFullScreenView; moved local video is invalidated after the move.
            pptFragment.onStart();
        } else if(isSpeakerVideo){
            liveRoom.getRecorder().invalidVideo();
        }
    }

    @Override public View removeFullScreenView() {
        // Always takes index 0 and returns it so the caller can place it elsewhere. Overlay order
        // is restored only after the view has left the container.
        View view = flBjlContainer.getChildAt(0);
        if (view == pptFragment.getView()) {
            pptFragment.onStop();
        }
        if(view instanceof BjlFlRecorderView){
            BjlRecorderView recorderView = ((BjlFlRecorderView) view).getRecorderView();
            flBjlContainer.removeView(view);
            setZOrderMediaOverlayTrue(recorderView);
        }else{
            flBjlContainer.removeView(view);
            setZOrderMediaOverlayTrue(view);
        }
        return view;
    }

    @Override public FrameLayout getBackgroundContainer() {
        // Hands presenters the container itself, so they can add or remove views in it directly.
        return flBjlContainer;
    }

    @Override
    public boolean isVideoManipulated() {
        // Needs globalPresenter, which is created on room entry.
        return globalPresenter.isVideoManipulated();
    }

    /**
     * 或者全局音频还是视频的操作监听
     * @param isVideoManipulated 是否接受监听
     */
    @Override
    public void setVideoManipulated(boolean isVideoManipulated) {
        globalPresenter.setVideoManipulated(isVideoManipulated);
    }

    /**
     * 教师音频视频操作监听
     * @param teacherMedia 存储音频视频
     */

    @Override
    public void saveTeacherMediaStatus(IMediaModel teacherMedia) {
        globalPresenter.setTeacherMedia(teacherMedia);
    }

    @Override
    public void attachLocalAudio() {
        // Attaches audio only if the mic permission is already held. Otherwise a request is made,
        // and onRequestPermissionsResult attaches audio when it is granted.
        if (checkMicPermission()) {
            liveRoom.getRecorder().attachAudio();
        }
    }

    /**
     * 权限检测方法
     *
     * @return the boolean
     */
    private boolean checkMicPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            //申请权限,REQUEST_CODE_PERMISSION 是自己应用中自定义,同意之后调用onRequestPermissionsResult方法
            PermissionUtils.requestPermission(this, REQUEST_CODE_PERMISSION_MIC, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            return false;
        }
    }


    @Override
    public void attachLocalVideo() {
        speakerPresenter.attachVideo();
    }

    /**
     * 相机权限
     */
    @Override
    public boolean checkCameraPermission() {
        // Returns true only when the camera is already granted. Without it, a camera request is
        // made only if the mic is granted, and with neither nothing is requested. While a request
        // is pending the result is false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, REQUEST_CODE_PERMISSION_CAMERA, new PermissionUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry in grantResults decides; an empty array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CODE_PERMISSION_MIC) {
            if (granted) {
                // After a mic grant, audio attaches and the camera is requested next; a later
                // camera grant attaches video through the speaker presenter.
                liveRoom.getRecorder().attachAudio();
                //麦克风授权后继续申请摄像头权限
                PermissionUtils.requestPermission(this, REQUEST_CODE_PERMISSION_CAMERA, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {

                    }
                });
            } else {
                // A denial points the user to system settings, with the camera text or the mic
                // text chosen by request code.
                showSystemSettingDialog(REQUEST_CODE_PERMISSION_MIC);
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (granted) {
                speakerPresenter.attachVideo();
            } else {
                showSystemSettingDialog(REQUEST_CODE_PERMISSION_CAMERA);
            }
        }
    }

    /**
     * 权限被拒绝时引导用户去系统设置
     */
    private void showSystemSettingDialog(int type) {
        PermissionUtils.showSetting(this, type == REQUEST_CODE_PERMISSION_CAMERA
                ? getString(R.string.permssion_camera) : getString(R.string.live_force_speak_tip_net_set));
    }



    @Override
    public void detachLocalVideo() {
        // Does nothing before the speaker presenter exists.
        if (speakerPresenter != null) speakerPresenter.detachVideo();
    }


    @Override public void setLiveRoom(LiveRoom liveRoom) {
         this.liveRoom = liveRoom;
         // Every later room error is delivered to onError on this activity.
         this.liveRoom.setOnLiveRoomListener(this);
    }

    @Override public LPConstants.LPPPTShowWay getPPTShowType() {
        // The slide show mode is kept in the slide fragment, which must exist.
        return pptFragment.getPPTShowWay();
    }

    @Override public void setPPTShowType(LPConstants.LPPPTShowWay type) {
        pptFragment.setPPTShowWay(type);
    }


    @Override
    public void showMessageTeacherOpenAV() {
        showMessage(getString(R.string.live_force_te_open_live));
    }

    @Override
    public void showMessageTeacherCloseAV() {
        showMessage(getString(R.string.live_force_te_close_live));
    }

    @Override
    public void showMessageTeacherOpenAudio() {
        showMessage(getString(R.string.live_force_te_open_audio));
    }

    @Override
    public void showMessageTeacherCloseAudio() {
        showMessage(getString(R.string.live_force_te_close_audio));
    }

    @Override
    public void showMessageTeacherOpenVideo() {
        showMessage(getString(R.string.live_force_te_open_video));
    }

    @Override
    public void showMessageTeacherCloseVideo() {
        showMessage(getString(R.string.live_force_te_close_video));
    }

    @Override
    public void clearPPTAllShapes() {
        BjlNotNullUtils.checkNotNull(pptFragment);
        pptFragment.eraseAllShape();
    }



    @Override
    public void setIsStopPublish(boolean stopPublish) {
        // Forwarded only once the speaker presenter exists.
        if(speakerPresenter!=null){
            speakerPresenter.setIsStopPublish(true);
        }
    }

    //强制操作音频或者视频
    @Override
    public void showForceSpeakDlg(IMediaControlModel mediaControlModel) {

        // The cast expects the SDK's room media control response model; a null model returns
        // before anything changes.
        LPResRoomMediaControlModel mediaModel = (LPResRoomMediaControlModel) mediaControlModel;

        if (mediaModel == null) {
            return;
        }

        if (speakerPresenter != null) {
            // Video is attached when the room auto-opens the camera, before the dialog is shown.
            if (getLiveRoom().getAutoOpenCameraStatus()) {
                speakerPresenter.attachVideo();
            }
        }

        // Text choice: audio on with auto camera gives the all text, audio alone the audio text,
        // camera alone the video text, and neither keeps the all text set here.
        int contentRes = com.baijiayun.live.ui.R.string.live_force_speak_tip_all;

        if (mediaModel.isAudioOn() && getLiveRoom().getAutoOpenCameraStatus()) {
            contentRes = com.baijiayun.live.ui.R.string.live_force_speak_tip_all;
        } else if (mediaModel.isAudioOn()) {
            contentRes = com.baijiayun.live.ui.R.string.live_force_speak_tip_audio;
        } else if (getLiveRoom().getAutoOpenCameraStatus()) {
            contentRes = com.baijiayun.live.ui.R.string.live_force_speak_tip_video;
        }
        // The dialog only informs; OK just dismisses it.
        new MaterialDialog.Builder(this)
                .content(contentRes)
                .positiveText(getString(R.string.dialog_ok))
                .positiveColor(ContextCompat.getColor(this,R.color.ab_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(true)
                .build()
                .show();

    }
    //选择发言
    @Override
    public void showSpeakInviteDlg(int operation) {
        // Operation 0 withdraws the invitation by closing the open dialog; any other value opens a
        // new one.
        if (operation == 0) {
            if (speakInviteDlg != null && speakInviteDlg.isShowing()) {
                speakInviteDlg.dismiss();
            }
            return;
        }
        // Agree sends 1 and refuse sends 0 to the hand menu presenter. Touching outside closes the
        // dialog without sending either.
        speakInviteDlg = new MaterialDialog.Builder(this)
                .content(getString(R.string.live_force_speak_in_audio))
                .positiveText(getString(R.string.ztt_friend_status_agree))
                .negativeText(getString(R.string.string_bjl_live_apply_no))
                .positiveColor(ContextCompat.getColor(this,R.color.ab_blue))
                .negativeColor(ContextCompat.getColor(this,R.color.ab_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handMenuPresenter.onSpeakInvite(1);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handMenuPresenter.onSpeakInvite(0);
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(true)
                .build();
        speakInviteDlg.show();
    }
    //禁止提示
    @Override
    public void showMessageForbidAllChat(boolean forbid) {

        // forbid true picks the open string. Staff see open or closed followed by the success
        // text; everyone else sees the teacher prefix before it.
        if (isTeacherOrAssistant()) {
            showMessage((forbid ? getString(R.string.ztt_str_open) : getString(R.string.error_close)) + getString(R.string.string_bjl_all_no_talk_success));//全员禁言
        } else {
            showMessage(getString(R.string.string_bjl_tc_speak_te) + (forbid ? getString(R.string.ztt_str_open) : getString(R.string.error_close)) + getString(R.string.string_bjl_all_no_talk_line));//老师打开全体禁言
        }

    }


    /**
     * 系统错误提示
     * @param e
     */
    @Override
    public void onError(LPError e) {
        // Codes are compared as ints after the cast. -12 and -11 are dropped; -9 and -8 show the
        // SDK message, and -9 also stops local video. -2 shows a dialog once and toasts
        // afterwards, -1 shows the message, and any other code does nothing. All these toasts
        // still pass the live-state gate in showMessage.
        int errorCode = (int) e.getCode();
        switch (errorCode) {
            case -12:
            case -11:
                // ignore
                break;
            case -9:
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showMessage(e.getMessage());
                }
                detachLocalVideo();
                break;
            case -8:
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showMessage(e.getMessage());
                }
                break;
            case -2:
                if (!mobileNetworkDialogShown) {
                    mobileNetworkDialogShown = true;
                    new MaterialDialog.Builder(BjlLiveRoomActivity.this)
                            .content(getString(R.string.live_force_speak_tip_net_gps_close))
                            .positiveText(getString(R.string.dialog_ok))
                            .positiveColor(ContextCompat.getColor(BjlLiveRoomActivity.this,R.color.ab_blue))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .canceledOnTouchOutside(true)
                            .build()
                            .show();
                } else {
                    showMessage(getString(R.string.live_force_speak_tip_net_gps));
                }
                break;
            case -1:
                showMessage(e.getMessage());
                break;
            default:
                if (TextUtils.isEmpty(e.getMessage())) {

                } else {

                }

        }
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return liveRoom.getRoomType();
    }



    /**
     * 学生在一对一或小班课中开启发言
     */
    @Override
    public void enableStudentSpeakMode() {
        // All three conditions must hold: the user is a student, the room is one-to-one or a small
        // group, and class has started.
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student
                && (liveRoom.getRoomType() == LPConstants.LPRoomType.Single
                || liveRoom.getRoomType() == LPConstants.LPRoomType.SmallGroup)
                && liveRoom.isClassStarted()) {

            liveRoom.getRecorder().publish();
            attachLocalAudio();
            if (liveRoom.getAutoOpenCameraStatus()) {
                // Video waits 500 ms after publishing and attaching audio; the wait runs on a
                // timer, so the main thread is not blocked.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                attachLocalVideo();
                            }
                        });
            }
        }
    }

    @Override
    public void enableSpeakerMode() {
        // Unlike the student path, there is no role, room type or class check here, and video
        // attaches at once.
        liveRoom.getRecorder().publish();
        attachLocalAudio();
        if (liveRoom.getAutoOpenCameraStatus()) {
            attachLocalVideo();
        }
    }

    @Override
    public void disableSpeakerMode() {
        // Video is detached before publishing stops, and publishing is stopped only if it is
        // running.
        detachLocalVideo();
        if (getLiveRoom().getRecorder().isPublishing()) {
            getLiveRoom().getRecorder().stopPublishing();
        }
    }





    /**
     *
     * @param isFlag 控制直播视频区与举手菜单显示
     */
    private void showHideSpeakerVideo(boolean isFlag){
        // GONE frees the space in the layout; the teacher hand-menu case in updateVpHandler uses
        // INVISIBLE instead.
        llBjSpeakers.setVisibility(isFlag ? View.VISIBLE:View.GONE);//直播Video显示控制
        flBjlHand.setVisibility(isFlag ? View.VISIBLE:View.GONE);//直播——文字图片显示控制
    }




    /**
     * 绑定听课界面
     */
    private void showRunLiveVideo(){
        //初始化pptview
        pptFragment = BjlPPTFragment.newInstance(liveRoom);
        BjlPPTPresenter pptPresenter = new BjlPPTPresenter(pptFragment);
        bindVP(pptFragment, pptPresenter);
        // The slides go into the same container as the countdown, which is why
        // workFinishCountdownLive removes the countdown before calling this.
        addFragment(R.id.fl_bjl_live_room_container, pptFragment);

    }


    /**
     * 退出直播间，横屏时先切回竖屏
     */
    private void workFinishView(){
        // In landscape, back only forces portrait. A second back leaves the room, sends the
        // broadcast when flagged, and ends a teacher's class.
        if(isLandscapeFlag){
            changeScreenOrientation();
        }else{
            if (isBackDataFlag == -10){

                // Sent as a normal broadcast under this action string, only when the screen was
                // opened through the four-argument goToActivity.
                Intent intent = new Intent("sendCastLiveStreamUpdateDataFlag");
                intent.putExtra("myAdPosition",listItemPosition);
                intent.putExtra("myLinePosition",myLinePosition);
                sendBroadcast(intent);
            }

            workCloseCloudRecord();
            finish();
        }
    }

    /**
     * 老师退出时结束上课
     */
    private void workCloseCloudRecord(){
        if(liveRoom!=null) {
            // Skipped once the room has been quit; otherwise only a teacher asks for the class to
            // end.
            if(liveRoom.isQuit()) return;
            if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                liveRoom.requestClassEnd();
            }
        }

    }


    //直播--触发 btnStart 事件
    private void workLiveRoomClick(){

        // throttleFirst keeps the first click in each 100 ms window and drops the rest.
        LPRxUtils.clicks(btnLiveStart).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                workStartLiveClickFun();
            }
        });
    }

    /**
     * 老师的直播请求
     * @param isFlag
     */
    private void workRunLiveTeacherFun(boolean isFlag){
        // Runs 500 ms later on the main thread. The spinner is dismissed here on every entry,
        // whatever the role.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        llBjlVp.setVisibility(View.VISIBLE);
                        if (showProgressDialog != null && showProgressDialog.isShowing()) {
                            showProgressDialog.dismiss();
                        }
                        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                            // isFlag is true only on the start-button path, so a teacher publishes
                            // and attaches audio and video only after tapping it.
                            if(isFlag){
                                liveRoom.getRecorder().publish();//老师自动发布
                                attachLocalAudio();//请求麦克风权限
                                attachLocalVideo();//请求摄像头权限
                            }
                        } else if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                            enableStudentSpeakMode();
                        }

                        //老师不在房间时提示
                        if(!isTeacherOrAssistant()){
                            // Non-staff users get a notice when no teacher is in the room, but it
                            // only shows if the class is already live.
                            if(liveRoom.getTeacherUser() == null)
                            showMessage(getString(R.string.string_bjl_tc_no_room));
                        }

                    }
                });
    }

    /**
     * 老师的直播请求
     * 1.先判断首次进入房间
     * 2.呼叫后台
     */
    private void workStartLiveClickFun(){

        // Only states 0 and 1 go through workFinishCountdownLive, which removes the countdown and
        // creates the slides.
        if(liveRoomStartFlag == 0 || liveRoomStartFlag == 1){
            workFinishCountdownLive();//关闭倒计时启动直播
        }

        setIsBtnStartShowFun(false);//隐藏蒙层
        //设置handmenu弹框 可见
        flBjlHand.setVisibility(View.VISIBLE);
        //调用后台接口
        if(liveRoom != null){
            // The class-start request goes out whenever a room exists, whatever the start state.
            liveRoom.requestClassStart();
        }

        workRunLiveTeacherFun(true);
    }

    /**
     * 查看当前直播的状态
     */
    private void workIsRunBookLive(BjRoomBean bjRoomBean){

        int isRunLiveFlag = -1;

        // The start-time difference divided by 1000 is compared against 600, ten minutes in
        // seconds. For 900 the state is 0 with countdown arg 1; for 300 it is state 1 with arg 2.
        // At 1 or below, status 20 gives state 3 with arg 3, and anything else counts as live.
        long lenghTime = TimeUtil.compareChangeNum(bjRoomBean.getStarttime())/1000;

        if(lenghTime > 10*60){
            isRunLiveFlag = 1;
            liveRoomStartFlag = 0;
        }else if(lenghTime <= 10*60 && lenghTime > 1){
            isRunLiveFlag = 2;
            liveRoomStartFlag = 1;
        }else if (bjRoomBean.getStatus() == 20){
            isRunLiveFlag = 3;
            liveRoomStartFlag = 3;
        }else{
            isRunLiveFlag = -1;
            liveRoomStartFlag = 2;
            // The live state skips the countdown and shows the PPT and the speaker area straight away.
            showRunLiveVideo();
            updateVpHandler.sendEmptyMessage(LIVE_BOOK_COUNTDOWN_NUM);
        }

        // Every non-live state, ended included, shows the countdown fragment in the slide
        // container and queues its state for updateVpHandler.
        if(isRunLiveFlag != -1){
            //初始化倒计时操作
            countdownFragment = BjlCountdownFragment.newInstance(bjRoomBean,mLiveId);
            BjlCountdownPresenter countdownPresenter = new BjlCountdownPresenter(countdownFragment);
            bindVP(countdownFragment, countdownPresenter);
            addFragment(R.id.fl_bjl_live_room_container, countdownFragment);


            Message message = updateVpHandler.obtainMessage();
            message.arg1 = isRunLiveFlag;
            message.what = LIVE_COUNTDOWN_NUM;
            updateVpHandler.sendMessage(message);//开始倒计时 更改UI
        }

    }

    //关闭倒计时启动直播
    @Override
    public void workFinishCountdownLive(){
        // Marks the room live first, so showMessage starts passing toasts, then swaps the
        // countdown for the slides and shows the speaker area.
        liveRoomStartFlag = 2;
        if( countdownFragment != null){
            removeFragment(countdownFragment);
        }
        if(topBarFragment!=null){
            topBarFragment.showHideFull(true);
        }

        showHideSpeakerVideo(true);//直播Video显示控制

        showRunLiveVideo();//老师开始直播画面内容显示

    }

    @Override
    public void workOnBackFinishFun(){
        // Presenters leave through the same path as the back key.
        onBackPressed();
    }

}
