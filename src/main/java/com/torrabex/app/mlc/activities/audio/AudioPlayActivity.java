/*
 * Plays a list of audio items in a cover-flow pager with play, previous, next and seek controls,
 * backed by the shared PlayService. Items arrive as a list with a start position, or as a single
 * audio id whose list is fetched from the server first. The current index mPosition links the
 * pager, the progress views and the service, and the isAuto and isLeft flags decide whether a page
 * selection starts playback. Praise, favorite, download, share and comment actions update the
 * current item's model, and on leaving, an optional broadcast reports the item's collect and like
 * flags.
 */
package com.torrabex.app.mlc.activities.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyTaskEntity;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.pager.audio.AudioPagerAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.audio.SendAudioFavoriteAdd;
import com.torrabex.app.mlc.remote.request.audio.SendAudioListBean;
import com.torrabex.app.mlc.remote.request.audio.SendAudioPraiseInfo;
import com.torrabex.app.mlc.remote.response.FavoriteInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.PraiseInfo;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.HttpUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.widget.WindowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class AudioPlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.audio_bg)
    public LinearLayout audio_bg;

    @BindView(R.id.audio_topbar_reader)
    public Button btnReader;

    @BindView(R.id.audio_topbar_praise)
    public Button btnPraise;

    @BindView(R.id.audio_topbar_favorite)
    public Button btnFavorite;

    @BindView(R.id.audio_topbar_down)
    public Button btnDown;
    
    @BindView(R.id.audio_content)
    public RelativeLayout audio_content;

    @BindView(R.id.iv_play)
    public ImageView ivPlay;

    @BindView(R.id.iv_next)
    public ImageView ivNext;

    @BindView(R.id.iv_prev)
    public ImageView ivPrev;

    @BindView(R.id.tv_current_time)
    public TextView tvCurrentTime;

    @BindView(R.id.sb_progress)
    public SeekBar sbProgress;

    @BindView(R.id.tv_total_time)
    public TextView tvTotalTime;
    /**
     * Taken from LocalStore, so the player may already be playing when this screen opens; autoPlay
     * compares ids to avoid restarting the same item.
     */
    private PlayService mPlayService;
    @BindView(R.id.audio_topbar_comments)
    public RelativeLayout btnComment;//评论

    @BindView(R.id.audio_detail_title)
    public WindowView audioWindow;

    @BindView(R.id.audio_comment_praiseTips)
    public TextView audioCommentTips;

    @BindView(R.id.audio_praiseTips)
    public TextView praiseTips;

    private boolean isPlayResume;
    private ViewPager pager;
    private ArrayList<AudioItemBean> musicList;
    /**
     * Index of the current item in musicList; every control, callback and server request reads the
     * item at this index.
     */
    private int mPosition = 0;
    /**
     * Request code for the reader screen; onActivityResult resyncs from the service for this code
     * as well as for the comments screen.
     */
    private int PALY_WEB = 1;
    /**
     * Set when the code changes the page itself, so the next onPageSelected is skipped once
     * instead of playing the page again.
     */
    private boolean isAuto = false;
    private EasyDownloadManager easyDownloadManager;
    private HashMap<String, Bitmap> sharBitmaps = new HashMap<>();
    /**
     * Start offset handed to PlayService.play when autoPlay starts an item that is not already
     * playing.
     */
    private int satrtProgress;
    /**
     * Collect and like flags for the current item; setCoursePraise reloads them on every item
     * change and workFinishView sends them in its broadcast.
     */
    private int mIsCollectFlag = 0;
    private int mIsLikeFlag = 0;
    private int likeAudioNum;
    /**
     * Chooses the broadcast sent on leaving: -7 and -8 pick different actions, and any other
     * value, including the default 0, sends none.
     */
    private int mIsBackFlag = 0;
    /**
     * Start position from the intent; initViews checks it against the list size before any view is
     * built.
     */
    private int index;
    private int fromType;
    /**
     * Called by the share dialog with the chosen share type, and builds the share data from the
     * item at mPosition when the callback runs.
     */
    private SharListener sharDialogListener = new SharListener() {
        @Override
        public void shar(int shareType) {
            AudioItemBean audioItemBean = musicList.get(mPosition);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.type = 40204;//音频分享
            shareInfo.id = audioItemBean.getAudioId();
            shareInfo.title = audioItemBean.getAudioTitle();
            shareInfo.url = audioItemBean.getShareAudioLink();
            shareInfo.ShareReason = getString(R.string.share_audio_default);
            shareInfo.description = getString(R.string.shar_content_txt);
            shareInfo.picurl = audioItemBean.getAudioPic();

            // The cover image is fetched on a worker thread; if it comes back null the default
            // thumbnail is used, and share() is then posted to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
            Bitmap bitmap = HttpUtils.getBitmap(audioItemBean.getAudioPic());
            if (bitmap == null) {
                bitmap = shareInfo.getDefaultThumb();
            }
            shareInfo.thumbImage = bitmap;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    share(shareInfo, shareType);
                }
            });
                }
            }).start();

        }
    };
    /**
     * Shared by every praise request; on success it marks the current item as liked and updates
     * the count and the download record.
     */
    XUtilsCallBackListener<PraiseInfo> praiseListener = new XUtilsCallBackListener<PraiseInfo>(PraiseInfo.class) {
        @Override
        public void doFaild(int errorCode) {
            super.doFaild(errorCode);
        }

        @Override
        public void refreshUI(HttpResult<PraiseInfo> resultData) {
            if (resultData != null && resultData.data != null) {
                if (resultData.data.ispraise > 0) {
                    btnPraise.setBackgroundResource(R.drawable.common_course_praise_active);
                }
                // The counter shows at most three digits: for example, 1234 is shown as "999+" and
                // 57 as "57".
                if (resultData.data.num > 999) {
                    praiseTips.setText("999+");
                } else {
                    praiseTips.setText(resultData.data.num + "");
                }
                praiseTips.setVisibility(View.VISIBLE);
                // Changes the model as well as the views, so setCoursePraise and the praise click
                // check see the new state after a page change.
                musicList.get(mPosition).setLikeAudioNum(resultData.data.num);
                musicList.get(mPosition).setIsLikeAudio(1);
                easyDownloadManager.updateDownDetailState(musicList.get(mPosition).getAudioId(), 1);
                mIsLikeFlag = 1;
            }
        }
    };

    /**
     * Reads the launch extras and picks a path: with a list it draws the item at once, and with
     * only an audio id it resets the service and fetches the list.
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);
        mPlayService = LocalStore.getInstance().getPlayService();
        index = mPosition = getIntent().getIntExtra("position", 0);
        musicList = (ArrayList<AudioItemBean>) getIntent().getSerializableExtra("musicList");
        isPlayResume = getIntent().getBooleanExtra("isPlayResume", false);
        satrtProgress = getIntent().getIntExtra("satrtProgress", 0);
        fromType = getIntent().getIntExtra("fromType", 0);
        mIsBackFlag = getIntent().getIntExtra("isBackFlag", 0);
        // This screen takes over the service's event listener, so onPublish, onNext and onError
        // reach it.
        mPlayService.setOnPlayEventListener(this);
        easyDownloadManager = EasyDownloadManager.getInstance();
        if (musicList != null) {
            // An out-of-range start position returns before setCoursePraise and initView, so the
            // content stays hidden and nothing plays.
            if (musicList.size() <= index) {
                return;
            }
            setCoursePraise(); //设置点赞和收藏
            initView();

        } else {
            // Without a list the service is reset and its progress reporting is turned off until
            // the fetched item is started.
            mPlayService.reSet();
            mPlayService.handProgress(false);
            String audioId = getIntent().getStringExtra("audioId");
            initAudioData(audioId);
        }
    }

    /**
     * Asks the server for the list that holds the given audio id, using request code 20736.
     */
    private void initAudioData(String audioId) {
        SendAudioListBean audioListBean = new SendAudioListBean(20736);
        audioListBean.setAudioId(audioId);
        XUtilsHttpUtil.doPostHttpRequest(this, audioListBean, new XUtilsCallBackListener<AudioItemBean>(AudioItemBean.class) {

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                audio_bg.setVisibility(View.VISIBLE);
                audioWindow.setTitle(R.string.string_audio_detail);
                // Error code 20003 closes the screen; other errors leave it open with the
                // background and a generic title.
                if (errorCode == 20003){
                    finish();
                }
            }

            @Override
            public void refreshUI(HttpResult<AudioItemBean> resultData) {
                // An empty result shows the background with a generic title. Otherwise mPosition is
                // the asked audio's place in the list.
                if (resultData != null) {
                    musicList = resultData.rows;
                    // The last matching id wins, and with no match mPosition stays 0. For example,
                    // rows [a, b, c] with id b give mPosition 1.
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i).getAudioId().equals(audioId)) {
                            mPosition = i;
                        }
                    }
                    if (musicList.size() == 0) {
                        audio_bg.setVisibility(View.VISIBLE);
                        audioWindow.setTitle(R.string.string_audio_detail);
                    } else {
                        setCoursePraise(); //设置点赞和收藏
                        initView();
                    }

                }
            }
        });
    }

    /**
     * Builds the player once a list and a valid mPosition exist, then starts or reattaches
     * playback through autoPlay.
     */
    private void initView() {
        audio_content.setVisibility(View.VISIBLE);
        audioWindow.setTitle(musicList.get(mPosition).getAudioTitle());
        audioWindow.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The share button shows here only for isShare 1; later calls to setCoursePraise show it
        // for any value other than 2.
        if (musicList.get(mPosition).getIsShare() == 1) {
            audioWindow.setRightButtonVisibility(View.VISIBLE);
            audioWindow.setRightButtonSelector(R.drawable.common_share);
            audioWindow.setRightButtonClickListener(this);
        } else {
            audioWindow.setRightButtonVisibility(View.INVISIBLE);
        }

        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
        pager = container.getViewPager();
        // Returning true consumes every touch the container gets, so it does not pass them on, and
        // page changes come from the buttons and service callbacks.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
        AudioPagerAdapter adapter = new AudioPagerAdapter(this, musicList);
        pager.setAdapter(adapter);
        pager.setClipChildren(true);
        // Keeps up to three pages on each side of the current one alive, so the nearby covers stay
        // drawn in the cover flow.
        pager.setOffscreenPageLimit(3);
        // The page change listener is added only after this call, so moving to the start position
        // does not run next() or prev().
        pager.setCurrentItem(mPosition);

        pager.setClickable(false);
        container.setClickable(false);
        // Cover flow look: side pages are scaled by 0.3 with the given margin and spacing.
        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlow = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlow.with(pager);
        coverFlow.scale(0.3f);
        coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.ab_re_dp_30));
        coverFlow.spaceSize(100.0f);
        coverFlow.build();
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
        pager.addOnPageChangeListener(this);
        btnDown.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnPraise.setOnClickListener(this);
        btnReader.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        autoPlay();
    }

    /**
     * Adds a download task for the current item if the download manager has none for its id;
     * otherwise it only shows a toast.
     */
    private void audioDown() {
        AudioItemBean audioItemBean = musicList.get(mPosition);
        String audioId = audioItemBean.getAudioId();
        EasyDownloadTask downloadTask = easyDownloadManager.getTask(audioId);
        if (downloadTask == null) {
            int isPlayFinish = audioItemBean.getIsPlayFinish();
            String state = audioItemBean.getPlayResultState();
            // A fully played item is stored with the state "hadFinish" in place of its saved play
            // state.
            if (isPlayFinish == 1){
                state = "hadFinish";
            }
            // The total time is divided by 1000 before Util.getDurFormat formats it.
            downloadTask = new EasyDownloadTask(new EasyTaskEntity.Builder()
                    .downloadUrl(audioItemBean, Util.getDurFormat(audioItemBean.getAudioTotalTime() / 1000), state)
                    .build());
            easyDownloadManager.addTask(downloadTask);
            ToastUtil.showShort(R.string.string_audio_down_add_sucess);
            btnDown.setBackgroundResource(R.drawable.common_down_finish);
        } else {
            ToastUtil.showShort(R.string.string_audio_down_had_add_sucess);
        }
    }


    /**
     * Handles both the back key and the title bar's back button: it may send a broadcast, then
     * always finishes.
     */
    private void workFinishView() {
        if (mIsBackFlag == -7) {
            Intent favoriteIntent = new Intent("sendCastAudioActivityFlag");
            favoriteIntent.putExtra("myAdPosition", mPosition);
            favoriteIntent.putExtra("isCollectFlag", mIsCollectFlag);
            favoriteIntent.putExtra("isLikeFlag", mIsLikeFlag);
            sendBroadcast(favoriteIntent);
        }
        if (mIsBackFlag == -8) {
            Intent favoriteIntent = new Intent("sendCastAudioFragmentFlag");
            favoriteIntent.putExtra("myAdPosition", mPosition);
            favoriteIntent.putExtra("isCollectFlag", mIsCollectFlag);
            favoriteIntent.putExtra("isLikeFlag", mIsLikeFlag);
            sendBroadcast(favoriteIntent);
        }
        finish();
    }

    /**
     * Sends a favorite request for the current item with request code 20738 and type 40401.
     */
    private void audioFavorite() {
        SendAudioFavoriteAdd audioFavoriteAdd = new SendAudioFavoriteAdd(20738);
        audioFavoriteAdd.setToken(LocalStore.getToken());
        AudioItemBean audioItemBean = musicList.get(mPosition);
        audioFavoriteAdd.setAudioId(audioItemBean.getAudioId());
        audioFavoriteAdd.setImgurl(audioItemBean.getAudioPic());
        audioFavoriteAdd.setType(40401);
        audioFavoriteAdd.setTitle(audioItemBean.getAudioTitle());
        XUtilsHttpUtil.doPostHttpRequest(this, audioFavoriteAdd, new XUtilsCallBackListener<FavoriteInfo>(FavoriteInfo.class) {

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI(HttpResult<FavoriteInfo> resultData) {
                // Any non-null result counts as success: the model, the icon, the download record
                // (state 2) and mIsCollectFlag are updated together.
                if (resultData != null) {
                    ToastUtil.showShort(R.string.favorite_sucess);
                    btnFavorite.setBackgroundResource(R.drawable.common_clectioned);
                    musicList.get(mPosition).setIsCollectAudio(1);
                    easyDownloadManager.updateDownDetailState(audioItemBean.getAudioId(), 2);
                    mIsCollectFlag = 1;
                }
            }
        });
    }

    /**
     * Sends a praise request for the current item through the shared praiseListener.
     */
    private void audioPraise() {
        SendAudioPraiseInfo audioPraiseInfo = new SendAudioPraiseInfo(20739);
        AudioItemBean audioItem = musicList.get(mPosition);
        audioPraiseInfo.setAudioId(audioItem.getAudioId());
        audioPraiseInfo.setToken(LocalStore.getToken());

        // Toasts are turned off on the shared listener before each request.
        praiseListener.setShowToast(false);

        XUtilsHttpUtil.doPostHttpRequest(this, audioPraiseInfo, praiseListener);
    }


    private void audioShare() {
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.showSharDialog(sharDialogListener, false);
    }

    /**
     * Launch variants: those without isBackFlag leave it at 0, so no broadcast is sent on leaving;
     * the list is passed as a Serializable extra.
     */
    public static void goToOwnActivity(Context appActivity, List<AudioItemBean> musicList, int position, int satrtProgress, int fromType, int isBackFlag) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.putExtra("position", position);
        ownActivity.putExtra("musicList", (Serializable) musicList);
        ownActivity.putExtra("satrtProgress", satrtProgress);
        ownActivity.putExtra("fromType", fromType);
        ownActivity.putExtra("isBackFlag", isBackFlag);
        appActivity.startActivity(ownActivity);
    }

    public static void goToOwnActivity(Context appActivity, List<AudioItemBean> musicList, int position, int satrtProgress, int fromType) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.putExtra("position", position);
        ownActivity.putExtra("musicList", (Serializable) musicList);
        ownActivity.putExtra("satrtProgress", satrtProgress);
        ownActivity.putExtra("fromType", fromType);
        appActivity.startActivity(ownActivity);
    }

    public static void goToOwnActivity(Context appActivity, List<AudioItemBean> musicList, int position, int isBackFlag) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.putExtra("position", position);
        ownActivity.putExtra("musicList", (Serializable) musicList);
        ownActivity.putExtra("isBackFlag", isBackFlag);

        appActivity.startActivity(ownActivity);
    }

    public static void goToOwnActivity(Context appActivity, List<AudioItemBean> musicList, int position) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.putExtra("position", position);
        ownActivity.putExtra("musicList", (Serializable) musicList);

        appActivity.startActivity(ownActivity);
    }

    /**
     * Passing only an id sends initViews down the fetch path.
     */
    public static void goToOwnActivity(Context appActivity, String audioId) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.putExtra("audioId", audioId);
        appActivity.startActivity(ownActivity);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void goToOwnActivity(Context appActivity, String audioId, boolean newTask) {
        Intent ownActivity = new Intent(appActivity, AudioPlayActivity.class);
        ownActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ownActivity.putExtra("audioId", audioId);
        appActivity.startActivity(ownActivity);
    }


    /**
     * Android accepts requestWindowFeature only before content is added, so the no-title feature
     * is requested together with the layout id.
     */
    @Override
    public int loadLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_audio_player;
    }

    /**
     * Runs after the comments or reader screen returns, and each time resyncs the player state
     * from the service.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comments screen is started with mPosition as its request code, and the result must
        // carry the same code before its discussion count is applied.
        if (requestCode == mPosition && resultCode == mPosition && data != null) {
            String discussNum = data.getStringExtra("discussNum");
            if (discussNum != null) {
                musicList.get(mPosition).setDiscussNum(Integer.parseInt(discussNum));
                if (Integer.parseInt(discussNum) > 999) {
                    audioCommentTips.setText("999+");
                } else {
                    audioCommentTips.setText(discussNum);
                }
            }

        }
        // The other screen may have registered its own listener, so this screen registers again.
        mPlayService.setOnPlayEventListener(this);
        // Playback may have moved to another item while the other screen was open, so the position
        // comes from the service.
        mPosition = mPlayService.getPlayingPosition();
        if (mPlayService.isPlaying()) {
            ivPlay.setSelected(true);
        } else {
            sbProgress.setProgress(mPlayService.getPauseProgress());
            tvCurrentTime.setText(formatTime(mPlayService.getPauseProgress()));
            ivPlay.setSelected(false);
        }
        sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
        // Set only when the service's position differs from the page shown, so the resulting
        // selection is skipped and the item already playing is not started again.
        isAuto = pager.getCurrentItem() != mPosition;
        pager.setCurrentItem(mPosition);
        tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
        audioWindow.setTitle(musicList.get(mPosition).getAudioTitle());
        setCoursePraise();
    }

    /**
     * Draws praise, favorite, comment, share and download state for the item at mPosition, and
     * reloads the flags used in the leave broadcast.
     */
    private void setCoursePraise() {
        AudioItemBean audioItemBean = musicList.get(mPosition);
        int isLikeAudio = audioItemBean.getIsLikeAudio();
        // The praise counter is shown when the item is liked, or when it is not liked but its
        // count is above 0.
        if (isLikeAudio == 1) {
            btnPraise.setBackgroundResource(R.drawable.common_course_praise_active);
            praiseTips.setVisibility(View.VISIBLE);
        } else {
            btnPraise.setBackgroundResource(R.drawable.common_course_praise_default);
            if (audioItemBean.getLikeAudioNum() > 0) {
                praiseTips.setVisibility(View.VISIBLE);
            } else {
                praiseTips.setVisibility(View.GONE);
            }
        }
        if (audioItemBean.getLikeAudioNum() > 999) {
            praiseTips.setText("999+");
        } else {
            praiseTips.setText(audioItemBean.getLikeAudioNum() + "");
        }


        int isCollectAudio = audioItemBean.getIsCollectAudio();
        if (isCollectAudio != 0) {
            btnFavorite.setBackgroundResource(R.drawable.common_clectioned);
        } else {
            btnFavorite.setBackgroundResource(R.drawable.common_colection);
        }

        if (audioItemBean.getDiscussNum() > 0) {
            audioCommentTips.setVisibility(View.VISIBLE);
            if (audioItemBean.getDiscussNum() > 999) {
                audioCommentTips.setText("999+");
            } else {
                audioCommentTips.setText(audioItemBean.getDiscussNum() + "");
            }
        } else {
            audioCommentTips.setVisibility(View.GONE);
        }

        // Only isShare 2 hides the share button here; any other value shows it.
        setIsShowShare(audioItemBean.getIsShare() == 2 ? false : true);
        mIsCollectFlag = audioItemBean.getIsCollectAudio();
        mIsLikeFlag = audioItemBean.getIsLikeAudio();
        // The download icon shows as done whenever the manager already has a task for this id,
        // finished or not.
        EasyDownloadTask downloadTask = easyDownloadManager.getTask(audioItemBean.getAudioId());
        btnDown.setBackgroundResource(downloadTask != null ? R.drawable.common_down_finish : R.drawable.common_download);
    }

    /**
     * Matches the service to the item at mPosition: a different item is started from
     * satrtProgress, and the same item keeps playing.
     */
    private void autoPlay() {
        sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
        tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
        // The comparison is by audio id, so reopening the screen on the item already playing does
        // not restart it.
        if (!musicList.get(mPosition).getAudioId().equals(mPlayService.getPalyingId())) {
            mPlayService.handProgress(false);
            tvCurrentTime.setText("00:00");
            sbProgress.setProgress(0);
            mPlayService.play(musicList, mPosition, satrtProgress);
        } else {
            tvCurrentTime.setText(formatTime(mPlayService.getPauseProgress()));
            sbProgress.setProgress(mPlayService.getPauseProgress());
            // Hands the list and position to the service without starting playback again.
            mPlayService.initData(mPosition, musicList);

        }
        // A paused service is resumed, so the screen always opens playing and the play button is
        // marked selected.
        if (mPlayService.isPausing()) {
            mPlayService.resume();
        }
        ivPlay.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        workFinishView();
    }

    /**
     * Next and previous set isLeft before moving the page so onPageSelected picks the matching
     * step; at either end ViewPager keeps the page within range, so no selection event follows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                isLeft = true;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case R.id.iv_play:
                play();
                break;
            case R.id.iv_prev:
                isLeft = false;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            // Sharing needs a login; without one the login screen opens.
            case R.id.btnRight:
                if (LocalStore.getInstance().isLogin(getApplication())) {
                    audioShare();
                } else {
                    LoginActivity.show(this);
                }
                break;
            case R.id.audio_topbar_reader:
                Intent webIntent = new Intent(this, AudioWebActivity.class);
                webIntent.putExtra("musicList", musicList);
                webIntent.putExtra("startTime", 0);
                webIntent.putExtra("position", mPosition);
                startActivityForResult(webIntent, PALY_WEB);
                break;
            case R.id.audio_topbar_down:
                if (LocalStore.getInstance().isLogin(this)) {
                    audioDown();
                } else {
                    LoginActivity.show(this);
                }
                break;
            // Favorite and praise only act when the item is not yet marked, so they can be turned
            // on but not off here.
            case R.id.audio_topbar_favorite:
                if (musicList.get(mPosition).getIsCollectAudio() == 0) {
                    audioFavorite();
                }
                break;
            case R.id.audio_topbar_praise:
                if (musicList.get(mPosition).getIsLikeAudio() == 0) {
                    audioPraise();
                }
                break;
            case R.id.audio_topbar_comments:
                if(LocalStore.getInstance().isLogin(this)) {
                    Intent detailsIntent = new Intent(AudioPlayActivity.this, AudioCommentActivity.class);
                    detailsIntent.putExtra("title", musicList.get(mPosition).getAudioTitle());

                    detailsIntent.putExtra("time", musicList.get(mPosition).getAudioTotalTime() + "");
                    detailsIntent.putExtra("size", musicList.get(mPosition).getAudioSize() + "");
                    detailsIntent.putExtra("picurl", musicList.get(mPosition).getAudioPic());
                    detailsIntent.putExtra("audioId", musicList.get(mPosition).getAudioId());
                    detailsIntent.putExtra("position", mPosition);
                    // mPosition is the request code, and onActivityResult checks it to match the
                    // returned discussion count to this item.
                    startActivityForResult(detailsIntent, mPosition);
                }else {
                    LoginActivity.show(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChange(AudioItemBean bean) {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerResume() {
    }

    /**
     * Clears the play icon when the service reports a playback error.
     */
    @Override
    public void onError() {
        ivPlay.setSelected(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Seeks only while the service is playing or paused; otherwise the bar goes back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            if (mPlayService.isPlaying() || mPlayService.isPausing()) {
                int progress = seekBar.getProgress();
                mPlayService.seekTo(progress);
                tvCurrentTime.setText(formatTime(progress));
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    /**
     * Progress from the service; the time label is null-checked.
     */
    @Override
    public void onPublish(int progress) {
        sbProgress.setProgress(progress);
        if (tvCurrentTime != null) {
            tvCurrentTime.setText(formatTime(progress));
        }
    }

    /**
     * Called when the service moves on to the next item; at the last item nothing changes here.
     */
    @Override
    public void onNext() {
        if (mPosition != musicList.size() - 1) {
            mPosition++;
            // The service is already playing the new item, so isAuto makes the coming page
            // selection skip next() and its second play call.
            isAuto = true;
            Log.e("test", "mPosition:" + mPosition);
            pager.setCurrentItem(mPosition);
            //音频自动播放切换跳转滑动到改正在放的item处
            mPlayService.handProgress(false);
            ivPlay.setSelected(true);
            sbProgress.setProgress(0);
            tvCurrentTime.setText("00:00");
            tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
            sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
            audioWindow.setTitle(musicList.get(mPosition).getAudioTitle());
            setCoursePraise();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Updates the views for the page just selected and plays the item at mPosition.
     */
    private void next() {
        Log.e("test", "mPosition:" + mPosition);
        sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
        mPlayService.handProgress(false);
        ivPlay.setSelected(true);
        sbProgress.setProgress(0);
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
        audioWindow.setTitle(musicList.get(mPosition).getAudioTitle());
        setCoursePraise();
        mPlayService.play(mPosition);
    }

    /**
     * Same result as next(), except that playback starts before the title and praise state are
     * redrawn.
     */
    private void prev() {
        Log.e("test", "mPosition:" + mPosition);
        mPlayService.handProgress(false);
        ivPlay.setSelected(true);
        sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
        sbProgress.setProgress(0);
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
        mPlayService.play(mPosition);
        audioWindow.setTitle(musicList.get(mPosition).getAudioTitle());
        setCoursePraise();
    }


    /**
     * Last horizontal scroll offset in pixels, compared with the next one to tell the swipe
     * direction.
     */
    private int lastValue = -1;
    private boolean isLeft = true;

    /**
     * A rising offset sets isLeft to true and a falling or equal one sets it to false. For
     * example, 120 then 300 gives true, and 300 then 120 gives false.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the page has settled; direction is not updated then, but lastValue
        // still is.
        if (positionOffset != 0) {
            if (lastValue >= positionOffsetPixels) {
                isLeft = false;
            } else if (lastValue < positionOffsetPixels) {
                isLeft = true;
            }
        }
        lastValue = positionOffsetPixels;
    }

    /**
     * A selection made by the user becomes the new mPosition and plays it; one flagged by isAuto
     * is skipped and the flag is cleared.
     */
    @Override
    public void onPageSelected(int position) {
        if (!isAuto) {
            mPosition = position;
            Log.e("test", "position:" + mPosition);
            if (isLeft) {
                next();
            } else {
                prev();
            }
        } else {
            isAuto = false;
        }
    }

    /**
     * The play button restarts the current item through play(musicList, mPosition, 0); start and
     * pause logic is left to the service.
     */
    private void play() {
        sbProgress.setMax(musicList.get(mPosition).getAudioTotalTime());
        tvTotalTime.setText(formatTime(musicList.get(mPosition).getAudioTotalTime()));
        // The icon is set from the state before the call: not playing gives selected.
        ivPlay.setSelected(!mPlayService.isPlaying());
        mPlayService.play(musicList, mPosition, 0);
    }

    /**
     * Formats a progress or duration value with the "mm:ss" pattern.
     */
    private String formatTime(long time) {
        return Util.formatTime("mm:ss", time);
    }

    private void setIsShowShare(boolean visiablity) {
        audioWindow.setRightButtonVisibility(visiablity ? View.VISIBLE : View.INVISIBLE);

    }

}
