/*
 * Plays one video in landscape and reports study time. It plays a local file when a path extra is
 * given, and otherwise an online video from a ClassInfo's id and token. onResume and player events
 * -80024/-80015 stamp a start time in mSvtStartLength. onPause, onDestroy and events
 * -80007/-80006/-80003 turn the elapsed seconds into a study upload plus progress saved in
 * preferences. onPause and those events then reset the stamp to 0, so a span is not posted twice.
 * Back returns the current position and the ClassInfo to the caller.
 */
package com.torrabex.app.mlc.activities.baijia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.LinearLayout;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.activity.BaseActivity;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.util.PostUserStudyRannable;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.util.PrefUtils;

public class BjVideoPlayerActivity extends BaseActivity {
    private BJYVideoView mVideoView;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean isNative = false;// 是否传入了本地路径
    private String path;// 课程路径
    private String courseVideoId = "";// 课程id
    private String courseVideoTitle = "";// 课程title
    private int curPosition;// 当前视频的位置
    private boolean isSpeed;
    private String chapterId;// 章节id
    private ClassInfo classInfo;
    /**
     * Set from the display rotation in onCreate, where only ROTATION_90 counts as landscape, and
     * updated by onConfigurationChanged.
     */
    protected boolean mIsLandscape;

    /**
     * Last position read from the view; it is reused for the back result and for uploads.
     */
    private int dur;
    public static final String RESULT_TIME = "result_time";

    /**
     * 0 means no span is being timed; every check uses > 0.
     */
    private long mSvtStartLength = 0;// 开始播放的时间

    /**
     * A local path wins. Otherwise classInfo.ccid must be a decimal string, e.g. "12345" becomes
     * video id 12345L; a non-number only shows the error toast and no video is set up.
     */
    private void initData() {
        try {
            if (isNative) {
                this.mVideoView.setupLocalVideoWithFilePath(path);
                return;
            }
            this.mVideoView.setupOnlineVideoWithId(Long.parseLong(classInfo.ccid), classInfo.token);
        } catch (NumberFormatException e) {
            ToastUtil.showShort(getResources().getString(R.string.class_bj_erro_course));
            e.printStackTrace();
        }

    }

    /**
     * Online entry: there is no path extra, so onCreate sets isNative false and plays from
     * classInfo.
     */
    public static void show(Context mContext, ClassInfo classInfo, boolean isSpeed, int curPosition, String chapterId) {
        Intent agentWeb = new Intent(mContext, BjVideoPlayerActivity.class);
        agentWeb.putExtra("isSpeed", isSpeed);
        agentWeb.putExtra("classInfo", classInfo);
        agentWeb.putExtra("curPosition", curPosition);
        agentWeb.putExtra("chapterId", chapterId);
        mContext.startActivity(agentWeb);
    }

    /**
     * Local entry: there is no classInfo, so uploads use courseVideoId and courseVideoTitle as the
     * chapter id and title.
     */
    public static void show(Context mContext, String path, String courseVideoId, String courseVideoTitle) {
        Intent agentWeb = new Intent(mContext, BjVideoPlayerActivity.class);
        agentWeb.putExtra("path", path);
        agentWeb.putExtra("courseVideoId", courseVideoId);
        agentWeb.putExtra("courseVideoTitle", courseVideoTitle);
        mContext.startActivity(agentWeb);
    }

    /**
     * Returns the current position under RESULT_TIME and the ClassInfo under playInfo with
     * RESULT_OK; for a local video playInfo is null.
     */
    @Override
    public void onBackPressed() {
        dur = mVideoView.getCurrentPosition();
        Intent mIntent = new Intent();
        mIntent.putExtra(RESULT_TIME, dur);
        mIntent.putExtra("playInfo", classInfo);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape passes true, so the view fills its parent; portrait passes false, giving a
        // full-width 16:9 box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandscape = true;
            requestLayout(true);
        } else {
            mIsLandscape = false;
            requestLayout(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);
        mIsLandscape = getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90;
        // The environment prefix is set before the player is built.
        LiveSDK.customEnvironmentPrefix = ZttUtils.config.ZHUANSHU_DOMAIN_PREFIX;
        mVideoView = findViewById(R.id.bjyvideoview);

        // 初始化播放器
        mVideoView.initPlayer(new VideoPlayerFactory.Builder()
                // 是否支持后台音频播放
                .setSupportBackgroundAudio(false)
                // 是否支持播放完成后循环播放
                .setSupportLooping(true)
                // 支持断点续播
                .setSupportBreakPointPlay(true)
                .setContext(this)
                // lifecycleOwner
                .setLifecycle(this.getLifecycle())
                .build());

        // 监听播放器组件事件
        this.mVideoView.setComponentEventListener((eventCode, eventBundle) -> handleVideoPlayerEvent(eventCode, eventBundle));
        path = getIntent().getStringExtra("path");
        courseVideoId = getIntent().getStringExtra("courseVideoId");
        courseVideoTitle = getIntent().getStringExtra("courseVideoTitle");
        // path picks the mode: null or empty means online.
        if (TextUtils.isEmpty(path)) {
            isNative = false;
        } else {
            isNative = true;
        }
        curPosition = getIntent().getIntExtra("curPosition", 0);
        // isSpeed defaults to true when the extra is absent.
        isSpeed = getIntent().getBooleanExtra("isSpeed", true);
        classInfo = (ClassInfo) getIntent().getSerializableExtra("classInfo");
        // The handler must exist before any upload; it is passed to each upload runnable.
        postUserStudyHandler = new Handler();
        initData();
        // 切换为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.onDestroy();
        // A span still open is posted here. For example, a start stamped 90,500 ms earlier gives
        // 90500/1000 = 90 seconds.
        if (mSvtStartLength > 0) {
            postStudyProgressFun((int) ((System.currentTimeMillis() - mSvtStartLength) / 1000));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the open span and resets the stamp to 0, so onResume starts a fresh span and no
        // time is counted twice.
        if (mSvtStartLength > 0) {
            postStudyProgressFun((int) ((System.currentTimeMillis() - mSvtStartLength) / 1000));
            mSvtStartLength = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSvtStartLength = System.currentTimeMillis();
    }

    @Override
    protected void requestLayout(boolean isPortrait) {
        // true fills the parent; false uses screen width with a 16:9 height, e.g. 1920 px gives
        // 1080 px. The flag is also forwarded to the view as custom event -80006.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        if (isPortrait) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = VideoPlayerUtils.getScreenWidthPixels(this);
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        // 更新播放器宽高
        mVideoView.setLayoutParams(layoutParams);
        // 更新视频视图的尺寸信息
        mVideoView.sendCustomEvent(-80006, BundlePool.obtain(isPortrait));
    }

    private Handler postUserStudyHandler;

    /**
     * 上传学习时长
     */
    private void postStudyProgressFun(int delayed) {
        // Callers pass the span's elapsed seconds as delayed. Online playback uses the ClassInfo
        // chapter; local playback uses the course id and title. The position is read fresh and
        // posted in an upload runnable, then saved as the last course and under "curdurtion_" plus
        // the chapter id, e.g. chapter 42 gives key curdurtion_42.
        String mChapterId, mChapterTitle;
        if (!isNative) {
            mChapterId = classInfo.chapterid;
            mChapterTitle = classInfo.chaptertitle;
        } else {
            mChapterId = courseVideoId;
            mChapterTitle = courseVideoTitle;
        }
        dur = mVideoView.getCurrentPosition();
        PostUserStudyRannable mPostUserStudyRannable = new PostUserStudyRannable(this, mChapterId, 1, dur,
                postUserStudyHandler, delayed);
        postUserStudyHandler.post(mPostUserStudyRannable);
        // 保存当前播放视频
        PrefUtils.setLastStudyCourse(BjVideoPlayerActivity.this, mChapterId, mChapterTitle, dur);
        PrefUtils.setPrefInt(BjVideoPlayerActivity.this, "curdurtion_" + mChapterId, dur);
    }

    /**
     * 处理video相关事件
     *
     * @param eventCode
     * @param bundle
     */
    private void handleVideoPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -80024:
            case -80015:
                // 记录开始时间
                mSvtStartLength = System.currentTimeMillis();
                break;
            case -80007:
            // These codes close the span and finish directly without onBackPressed, so no
            // RESULT_TIME is set on this path.
            case -80006:
                // 上传已播放时长后退出
                if (mSvtStartLength > 0) {
                    postStudyProgressFun((int) ((System.currentTimeMillis() - mSvtStartLength) / 1000));
                    mSvtStartLength = 0;
                }
                finish();
                break;
            case -80003:
                // 上传已播放时长
                if (mSvtStartLength > 0) {
                    postStudyProgressFun((int) ((System.currentTimeMillis() - mSvtStartLength) / 1000));
                    mSvtStartLength = 0;
                }
                break;
        }
    }
}
