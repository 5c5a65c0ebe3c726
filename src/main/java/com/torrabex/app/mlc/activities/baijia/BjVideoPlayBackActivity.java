/*
 * Plays back a recorded live class. It reads the class from intent extras and fetches the room and
 * replay list over HTTP. It then builds the player area and creates a playback room from the first
 * replay's class id, session id and token. A video player and a PPT view are bound to that room,
 * and a three-tab pager of introduction, document and message fragments shares it. The HTTP
 * callback hands off to updateVpHandler through shared fields (roomBean, replayBeens, classId,
 * sessionId, token, username, userid), so the room is built only after they are set. Picking a
 * chapter quits the current room and rebuilds it for the new session, and rotation resizes the big
 * container and moves the small window.
 */
package com.torrabex.app.mlc.activities.baijia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.util.DisplayUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.activity.BaseActivity;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.DragFrameLayout;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.fragment.baijia.MessageListFragment;
import com.torrabex.app.mlc.fragment.baijia.PPTPlayBackFragment;
import com.torrabex.app.mlc.fragment.baijia.PlaybackIntroductionFragment;
import com.torrabex.app.mlc.listener.baijia.OnLiveBackEventListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.baijia.BjRoomBean;
import com.torrabex.app.mlc.remote.response.baijia.BjyLiveReplayBean;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLiveBackEventListener because the activity itself is handed to the introduction
 * fragment's setData as that listener.
 */
public class BjVideoPlayBackActivity extends BaseActivity implements OnLiveBackEventListener {
    private PBRoom pbRoom; // 管理类
    private IBJYVideoPlayer videoPlayer; // 视频播放器
    private PPTView pptView; // ppt显示view
    private BJYVideoView bjyVideoView; // 播放器绑定view
    private DragFrameLayout dragFrameLayout; // 展示小视频的容器
    /**
     * Main player area: the PPT view is added here after launch, and its component events are
     * routed to handlePlaybackEvent.
     */
    private BJYPlaybackContainer bigContainer;
    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    /**
     * Replay list from the detail response. Only element 0 seeds the first room; the whole list
     * goes to the introduction fragment.
     */
    private List<BjyLiveReplayBean> replayBeens;
    private BjRoomBean roomBean;
    private String imageUrl;
    private ArrayList<Fragment> mContentList = new ArrayList<>();// 内容
    private boolean isFault = false;// 是否课程有问题

    private int liveId;
    private String username;
    private String userid;
    private String title;
    /**
     * Both come from the detail response. classId is not changed afterwards, while onSelectChapter
     * replaces sessionId together with token.
     */
    private Long classId, sessionId;
    private String token;

    /**
     * The small window is always 150x90 dp and right-aligned. In landscape it sits in the
     * top-right corner; in portrait it sits below fl_pb_container_big. Fresh params replace the
     * previous ones on each call.
     */
    private void doOnDragContainerConfigurationChanged(Configuration newConfig) {
        // 小视频容器旋转时，重置布局
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(this, 150), DisplayUtils.dip2px(this, 90));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.BELOW, R.id.fl_pb_container_big);
        }
        dragFrameLayout.setLayoutParams(params);
    }

    /**
     * The launch is asynchronous and reports through the listener. It is called last in initRoom,
     * after the player, container and PPT view are bound to pbRoom.
     */
    private void enterRoom() {
        // 进入房间
        pbRoom.enterRoom(new LPLaunchListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
                // The PPT view is added to fill the big container, then switchPPTAndVideo swaps
                // the two containers' first children and hides the small window.
                BjVideoPlayBackActivity.this.bigContainer.addPPTView(pptView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                switchPPTAndVideo();
            }

            @Override
            public void onLaunchSteps(int i, int i1) {
            }

            @Override
            public void onLaunchError(LPError lpError) {
                // 进入房间失败，回调中返回错误码
                Toast.makeText(BjVideoPlayBackActivity.this, lpError.getMessage(), Toast.LENGTH_LONG).show();
                // After the toast, the failure is also forwarded to the container as custom event
                // -80018 with a null bundle.
                bigContainer.sendCustomEvent(-80018, null);
            }
        });
    }

    /**
     * Fetches room details for liveId. An error or failure backs out of the screen; success parses
     * the ids and hands off to updateVpHandler.
     */
    private void getHttpData() {
        XUtilsHttpUtil.doGetHttpRequest(this, new SendBjLiveDetailBean(20752, liveId),
                new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {

                    @Override
                    public void doBjlLiveError(String error) {
                        super.doBjlLiveError(error);
                        ToastUtil.showShort(error);
                        // Nothing can play without room data, so the screen is left.
                        BjVideoPlayBackActivity.this.onBackPressed();
                    }

                    @Override
                    public void doFaild(int code) {
                        super.doFaild(code);
                        BjVideoPlayBackActivity.this.onBackPressed();
                    }

                    @Override
                    public void refreshUI(HttpResult<BjLiveDetailBean> t) {
                        BjLiveDetailBean data = t.data;
                        roomBean = data.getRoom();
                        replayBeens = data.getReplays();
                        // An image passed in the intent wins; the room head picture is used only
                        // when none was passed (null or empty).
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = roomBean.getHeadpic();
                        }
                        // Without a user, username and userid stay null and are passed to
                        // setUserInfo that way.
                        if (data.getUser() != null) {
                            username = data.getUser().getUsername();
                            userid = String.valueOf(data.getUser().getId());
                        }
                        // Only the first replay seeds the room. The room id goes through string
                        // concatenation, so 12345 becomes "12345" and then classId 12345L;
                        // session_id must also be a decimal string.
                        if (replayBeens != null && replayBeens.size() > 0) {
                            try {
                                classId = Long.parseLong(data.getRoom().getRoomid() + "");
                                sessionId = Long.parseLong(replayBeens.get(0).getSession_id());
                            } catch (NumberFormatException e) {
                                // Bad ids stop here: initView(false) binds only the pager views,
                                // so the player area and room are never built.
                                ToastUtil.showShort("课程有误，请联系管理员");
                                initView(false);
                                isFault = true;
                                e.printStackTrace();
                                return;
                            }
                            // The token is read only after both ids parsed. Message 0 then makes
                            // updateVpHandler build the views, the room and the tabs.
                            token = replayBeens.get(0).getToken();
                            updateVpHandler.sendEmptyMessage(0);
                            isFault = false;
                        } else {
                            ToastUtil.showShort("课程有误，请联系管理员");
                            isFault = true;
                            initView(false);
                        }
                    }
                });
    }

    /**
     * Each call creates a new room from the current classId, sessionId and token. This is how
     * onSelectChapter switches sessions: pbRoom is replaced.
     */
    private void initData() {
        pbRoom = BJYPlayerSDK.newPlaybackRoom(this, classId, sessionId, token);
    }

    /**
     * Called once, after the first initRoom; every component event of the big container goes to
     * handlePlaybackEvent.
     */
    private void initListener() {
        // 监听播放器组件事件
        bigContainer.setComponentEventListener((eventCode, bundle) -> {
            handlePlaybackEvent(eventCode, bundle);
        });
    }

    /**
     * 初始化媒体房间及视频播放器，绑定PPTView，处理相关侦听事件
     */
    private void initRoom() {
        // 视频播放器
        LiveSDK.customEnvironmentPrefix = ZttUtils.config.ZHUANSHU_DOMAIN_PREFIX;
        // The environment prefix is set first, then a new room and a new player are made on every
        // call, including calls from onSelectChapter. username and userid must already hold the
        // response values.
        initData();
        videoPlayer = new VideoPlayerFactory.Builder()
                // 是否支持后台音频播放
                .setSupportBackgroundAudio(false)
                // 是否支持播放完成后循环播放
                .setSupportLooping(true)
                // 支持断点续播
                .setSupportBreakPointPlay(true)
                // 设置用户信息
                .setUserInfo(this.username, this.userid)
                .setContext(this)
                // lifecycleOwner
                .setLifecycle(this.getLifecycle())
                .build();
        // Bind order: player to view, then player to room, then room to container and PPT view.
        // enterRoom comes last, so the launch callbacks find everything bound.
        bjyVideoView.initPlayer(videoPlayer, false);
        // 绑定播放器至pbroom
        pbRoom.bindPlayer(videoPlayer);
        // 绑定房间实例至容器
        bigContainer.attachPBRoom(pbRoom);
        pptView.attachRoom(pbRoom);// 绑定pptView
        enterRoom();
    }

    /**
     * True is passed only after the room data parsed, and it builds the player
     * area. false is passed on bad data and only finds the pager views, so dragFrameLayout,
     * bigContainer, pptView and bjyVideoView stay null.
     */
    private void initView(boolean hasRoomData) {
        if (hasRoomData) {
            LinearLayout root = findViewById(R.id.root);
            // The player layout is inserted at index 0 of root, above the pager. The drag window,
            // container and video view lookups below only succeed after this inflation.
            root.addView(View.inflate(this, R.layout.playback_sub_layout, null), 0);
            dragFrameLayout = findViewById(R.id.drag_framelayout);
            bigContainer = findViewById(R.id.fl_pb_container_big);
            // The initial small window size matches the 150x90 dp used on rotation.
            dragFrameLayout.setInitialParams(new RelativeLayout.LayoutParams(DisplayUtils.dip2px(this, 150), DisplayUtils.dip2px(this, 90)));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigContainer.getLayoutParams();
            // Landscape fills the parent. Portrait uses the screen width with a 16:9 height; for
            // example, 1080 px wide gives 1080*9/16 = 607 px after integer division.
            if (isLandscape) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = VideoPlayerUtils.getScreenWidthPixels(this);
                layoutParams.height = layoutParams.width * 9 / 16;
            }
            bigContainer.setLayoutParams(layoutParams);
            // 初始化ppt view
            pptView = new PPTView(this);
            pptView.setBackgroundColor(ContextCompat.getColor(this, com.baijiayun.blive.R.color.white));
            // All three callbacks are empty, so PPT load progress and errors are ignored.
            pptView.setPPTErrorListener(new PPTView.OnPPTErrorListener() {

                @Override
                public void onAnimPPTLoadStart() {
                }

                @Override
                public void onAnimPPTLoadFinish() {
                }

                @Override
                public void onAnimPPTLoadError(int code, String message) {
                }

            });
            bjyVideoView = findViewById(R.id.pb_bjy_videoview);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
        // The pager views are bound in both branches, so they exist whether or not the room data
        // was valid.
        mViewPager = findViewById(R.id.viewPager);
        mTabPageIndicator = findViewById(R.id.tab_indicator);
        mUnderlinePageIndicator = findViewById(R.id.underline_indicator);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen is set only when the new orientation is landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Before the player area exists (no response yet, or bad data), only the window flag is
        // applied.
        if (dragFrameLayout == null) {
            return;
        }
        doOnDragContainerConfigurationChanged(newConfig);
        // 重置小容器为当前屏幕尺寸相关的布局
        dragFrameLayout.configurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hardware acceleration is requested for the window before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
       // Removes saved fragment state before super.onCreate, so the framework does not restore old
       // pager fragments; updateView creates new ones.
       if(savedInstanceState != null){
           savedInstanceState.remove("android:support:fragments");
       }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        // The class arrives either as a whole LiveListItemBean or as separate id/title/imgUrl
        // extras, matching the show overloads. A missing id gives liveId 0.
        LiveListItemBean classInfo = (LiveListItemBean) getIntent().getSerializableExtra("liveListItemBean");
        if (classInfo == null) {
            liveId = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
            imageUrl = getIntent().getStringExtra("imgUrl");
        } else {
            liveId = classInfo.getId();
            title = classInfo.getTitle();
            imageUrl = classInfo.getImgurl();
        }
        // bigContainer is still null here, so requestLayout runs only the base part;
        // updateVpHandler repeats this once the player area exists.
        if (isLandscape) {
            // 更新当前布局为横屏
            onConfigurationChanged(getResources().getConfiguration());
            // 请求更新布局
            requestLayout(true);
        }
        getHttpData();
    }

    /**
     * Each part is null-checked because with bad data, or before the response arrives, none of
     * them exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pptView != null)
            pptView.destroy();
        if (pbRoom != null)
            pbRoom.quitRoom();
        if (bigContainer != null)
            bigContainer.onDestroy();
    }


    /**
     * The new session is parsed first, so a bad id leaves the current room playing. The same
     * classId and views are reused, and initRoom builds a new room and player for the new session
     * and token.
     */
    @Override
    public void onSelectChapter(BjyLiveReplayBean replayBean) {
        long newSessionId;
        try {
            newSessionId = Long.parseLong(replayBean.getSession_id());
        } catch (NumberFormatException e) {
            ToastUtil.showShort("课程有误，请联系管理员");
            e.printStackTrace();
            return;
        }
        // 1.退出上一个课
        pbRoom.quitRoom();
        // 2.选择新的并播放
        // 拿到新的连接信息
        sessionId = newSessionId;
        token = replayBean.getToken();
        // 3.重新初始化
        initRoom();
    }

    /**
     * Built during construction, so messages run on the main looper whatever thread the HTTP
     * callback used. Order matters: views, then the landscape layout, then the room (which needs
     * bigContainer, pptView and bjyVideoView), then the listener, and last the tabs that take
     * pbRoom.
     */
    private Handler updateVpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initView(true);
            if (isLandscape) {
                onConfigurationChanged(getResources().getConfiguration());
                requestLayout(true);
            }
            initRoom();
            initListener();
            updateView();
        }
    };

    @Override
    protected void requestLayout(boolean isPortrait) {
        super.requestLayout(isPortrait);
        if (bigContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigContainer.getLayoutParams();
        if (isPortrait) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = VideoPlayerUtils.getScreenWidthPixels(this);
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        bigContainer.setLayoutParams(layoutParams);
        bigContainer.sendCustomEvent(-80006, BundlePool.obtain(isPortrait));
        if (pptView != null) {
            pptView.sizeChange();
        }
    }

    /**
     * 处理playback相关事件
     *
     * @param eventCode
     * @param bundle
     */
    private void handlePlaybackEvent(int eventCode, Bundle bundle) {
        // Only -80007 and -80006 are handled, both decided by isLandscape from BaseActivity; other
        // codes are ignored.
        switch (eventCode) {
            case -80007:
                if (isLandscape) {
                    // 当前为横屏则切回竖屏，否则退出
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case -80006:
                // 横竖屏切换
                setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Sends the whole item; onCreate reads the id, title and image from it.
     */
    public static void show(Context mContext, LiveListItemBean liveListItemBean) {
        Intent agentWeb = new Intent(mContext, BjVideoPlayBackActivity.class);
        agentWeb.putExtra("liveListItemBean", liveListItemBean);
        mContext.startActivity(agentWeb);
    }

    public static void show(Context mContext, int id, String title, String imgUrl) {
        Intent agentWeb = new Intent(mContext, BjVideoPlayBackActivity.class);
        agentWeb.putExtra("id", id);
        agentWeb.putExtra("title", title);
        agentWeb.putExtra("imgUrl", imgUrl);
        mContext.startActivity(agentWeb);
    }

    /**
     * With no imgUrl, onCreate gets null, and the room head picture fills in once the detail
     * response arrives.
     */
    public static void show(Context mContext, int id, String title) {
        Intent agentWeb = new Intent(mContext, BjVideoPlayBackActivity.class);
        agentWeb.putExtra("id", id);
        agentWeb.putExtra("title", title);
        mContext.startActivity(agentWeb);
    }

    /**
     * 交换大容器与小窗口中的视图
     */
    private void switchPPTAndVideo() {
        // Each call swaps the first child of each container: bigContainer's first child goes to
        // index 0 of the small window, and the reverse.
        View videoP = bigContainer.getChildAt(0);
        View pptP = dragFrameLayout.getChildAt(0);
        // Both views are removed before either is added, because a view can have only one parent
        // at a time.
        bigContainer.removeView(videoP);
        dragFrameLayout.removeView(pptP);
        bigContainer.addView(pptP, 0);
        dragFrameLayout.addView(videoP, 0);
        // 隐藏小窗口
        dragFrameLayout.setVisibility(View.GONE);
    }


    /**
     * Builds the three tabs in the order introduction, document, messages. The titles are given in
     * the same order, so index i of mContentList matches title i.
     */
    private void updateView() {

        PlaybackIntroductionFragment pfm = new PlaybackIntroductionFragment();
        pfm.setPbRoom(pbRoom);
        // roomBean must already be set, and the activity is passed as the chapter listener.
        pfm.setData(replayBeens, roomBean.getName(), roomBean.getDesc(), this);

        PPTPlayBackFragment vioFragment = new PPTPlayBackFragment();
        vioFragment.setRoom(pbRoom);

        // Message列表控件
        MessageListFragment messageListFragment = new MessageListFragment();

        messageListFragment.setRoom(pbRoom);

        mContentList.add(pfm);
        mContentList.add(vioFragment);
        mContentList.add(messageListFragment);
        ContentFrameAdapter cfAdapter = new ContentFrameAdapter(getSupportFragmentManager());
        cfAdapter.setmContentList(mContentList);
        cfAdapter.setmTitleList(new String[]{getResources().getString(R.string.string_bjl_an_hint_title),
                getResources().getString(R.string.live_doc),
                getResources().getString(R.string.radio_main_interactions)});
        mViewPager.setAdapter(cfAdapter);
        mTabPageIndicator.setItemStyle(true);
        // The tab and underline indicators share one pager, and page changes from the tab
        // indicator are forwarded to the underline so both move together.
        mTabPageIndicator.setViewPager(mViewPager);
        mUnderlinePageIndicator.setViewPager(mViewPager);
        mUnderlinePageIndicator.setFades(false);
        mUnderlinePageIndicator.setCurrentItem(0);
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
    }
}
