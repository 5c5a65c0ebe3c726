/*
 * Runs a live-room screen: an IjkMediaPlayer draws video onto a SurfaceView, and a DWLive session
 * feeds chat, Q&A, viewer-count and room-info events to a set of tab pagers. The SDK listener
 * turns each event it handles into a Message with a what code, and the handler field unpacks it
 * and calls the matching pager or view setter. FullScreenUtils owns the full-screen switch and
 * reports back through fullScreenListener, which swaps the overlay title bar and button state. The
 * session follows the lifecycle: created in onCreate, stopped and cleared in onPause, rebuilt in
 * onResume, and stopped again in onDestroy, where the player is also released. The pagers keep
 * their own reference to the session, so every new DWLive is handed to the chat and question
 * pagers with setDWLive.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.torrabex.app.mlc.util.LocalStore;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.pager.LiveChatPager;
import com.torrabex.app.mlc.pager.LiveDocPager;
import com.torrabex.app.mlc.pager.LiveQuestionPager;
import com.torrabex.app.mlc.pager.LiveSummaryPager;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;
import com.torrabex.app.mlc.util.FullScreenUtils;
import com.torrabex.app.widget.WindowView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own listener for surface, player and click events, so the callbacks below
 * share the player, surface and overlay fields directly.
 */
@SuppressLint("ResourceAsColor")
public class LiveRoomActivity extends Activity implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
        View.OnClickListener, IMediaPlayer.OnCompletionListener {
    /**
     * Replaced by the holder passed to surfaceCreated, so it tracks the surface that currently
     * exists.
     */
    private SurfaceHolder holder;
    private IjkMediaPlayer player;
    private SurfaceView sv;

    /**
     * Null between onPause and the next onResume; every use outside onCreate checks for null
     * first.
     */
    private DWLive dwLive;

    private LiveQuestionPager room_live_question;
    private LiveChatPager room_live_chat;
    private LiveDocPager docView;
    private LiveSummaryPager room_live_summary;
    /**
     * Message what codes for the handler: 0 to 2 are chat, 10 and 11 are Q&A, 20 to 22 are room
     * state. The values only need to be distinct, and USER_NAME has no sender in this class.
     */
    private final int PUBLIC_MSG = 0;
    private final int PRIVATE_QUESTION_MSG = 1;
    private final int PRIVATE_ANSWER_MSG = 2;
    private final int QUESTION = 10;
    private final int ANSWER = 11;
    private final int USER_COUNT = 20;
    private final int USER_NAME = 21;
    private final int ROOM_INFO = 22;

    private FullScreenUtils fullScreen;
    private Button fullScreenBtn;
    private WindowView windowView;
    /**
     * Only read by onCompletion, where true leaves the session running when playback ends.
     */
    private boolean isStop = false;
    /**
     * Read from the launching Intent in onCreate; it supplies the title shown in init and the
     * viewer name used whenever a session is built.
     */
    private LiveRoomInfo liveRoomInfo;

    /**
     * Must run after setContentView, since every view here comes from the room_live layout, and
     * before any player callback, since those use fullScreen.
     */
    @SuppressLint("NewApi")
    private void init() {

        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(liveRoomInfo.roomName);

        windowView.setRightButtonSelector(R.drawable.video_collapse);
        windowView.setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fullScreen.cancelFullScreen();
            }
        });

        fullScreenBtn = (Button) findViewById(R.id.full_screen);
        fullScreenBtn.setOnClickListener(this);

        // dwLive is still null at this point because onCreate builds the session after init, so
        // the pagers receive it later through setDWLive.
        room_live_chat = new LiveChatPager(this, dwLive);
        docView = new LiveDocPager(this);
        room_live_question = new LiveQuestionPager(this, dwLive);
        room_live_summary = new LiveSummaryPager(this);

        ZttTabPager zttTabPager = (ZttTabPager) findViewById(R.id.zttTabPager);
        // The order passed here is the order of the pager tabs.
        zttTabPager.setViewList(room_live_chat, docView, room_live_question, room_live_summary);

        sv = (SurfaceView) this.findViewById(R.id.sv);
        // The surface takes focus and also acts as a click target, so onClick can toggle the
        // landscape overlay when the video is tapped.
        sv.setFocusable(true);
        sv.requestFocus();
        sv.setFocusableInTouchMode(true);
        holder = sv.getHolder();
        holder.addCallback(this);
        sv.setOnClickListener(this);

        // Created last because it wraps sv, and the listener it reports to touches windowView and
        // fullScreenBtn, which are already assigned.
        fullScreen = new FullScreenUtils(this, sv, fullScreenListener);
    }

    /**
     * Registers the activity for all five player callbacks; the player does not start until
     * onPrepared.
     */
    private void initPlayer() {
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
    }

    /**
     * onCreate reads this object back with getSerializableExtra under the same key.
     */
    public static void show(Context context, LiveRoomInfo liveRoomInfo) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("liveRoomInfo", liveRoomInfo);
        context.startActivity(intent);
    }

    public static void show(Context context, String liveId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int bufferedPercent) {

    }

    /**
     * Orientation decides the action: for the button, landscape exits full screen and portrait
     * enters it, and any other orientation value does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_screen:
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    fullScreen.cancelFullScreen();
                } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullScreen.setFullScreen();
                }
                break;
            case R.id.sv:
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Tapping the video in landscape toggles the overlay controls
                    if (fullScreenBtn.getVisibility() == View.INVISIBLE) {
                        windowView.show();
                        fullScreenBtn.setVisibility(View.VISIBLE);
                        // When the controls come back, the title bar's right button takes the
                        // button's new visibility (VISIBLE), so both collapse controls appear
                        // together.
                        windowView.setRightButtonVisibility(fullScreenBtn.getVisibility());
                    } else {
                        windowView.hide();
                        fullScreenBtn.setVisibility(View.INVISIBLE);
                    }
                } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
                break;
        }
    }

    /**
     * When the stream finishes playing, the room session is stopped as well, unless isStop is set.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (dwLive != null && !isStop) {
            dwLive.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // FullScreenUtils gets every configuration change so it can lay out the video for the new
        // orientation.
        fullScreen.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.room_live);

        // Only the liveRoomInfo key is read; init and the DWLive constructor both dereference this
        // object.
        liveRoomInfo = (LiveRoomInfo) getIntent().getSerializableExtra("liveRoomInfo");

        init();
        initPlayer();
        // The SDK's HTTP log level is a static setting, so it is set before the session below is
        // created.
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;

        // The room is joined as the signed-in viewer; its events come to dwLiveListener.
        dwLive = new DWLive(dwLiveListener, new Viewer(LocalStore.getZttid(), liveRoomInfo.getViewerName()));
        // These calls replace the null session that the pagers got in init.
        room_live_chat.setDWLive(dwLive);
        room_live_question.setDWLive(dwLive);
    }

    @Override
    protected void onDestroy() {
        // onPause has already stopped the session and cleared dwLive, unless it never ran.
        if (dwLive != null) {
            dwLive.stop();
        }
        // Releases the player's native resources; the player is never rebuilt, so this must be the
        // final use.
        player.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items means the activity shows no options menu entries.
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        ZttUtils.println("demo", "player onError");
        // Returning false leaves the error unhandled by this listener; it is only logged.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and clearing the session while paused makes onResume build a fresh one. On the
        // first resume after onCreate, dwLive is still set, so no second session is made.
        if (dwLive != null) {
            dwLive.stop();
            dwLive = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        ZttUtils.println("demo", "onPrepared");
        // Playback starts as soon as the source is prepared, using the field rather than the
        // callback's argument.
        this.player.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session stopped on pause joins the room again.
        if (dwLive == null) {
            // Builds the same viewer as onCreate and again passes the new session to both pagers
            // that hold one.
            dwLive = new DWLive(dwLiveListener, new Viewer(LocalStore.getZttid(), liveRoomInfo.getViewerName()));
            room_live_chat.setDWLive(dwLive);
            room_live_question.setDWLive(dwLive);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        ZttUtils.println("demo", "onVideoSizeChangedwidth" + width + "height" + height);
        // A real size (for example 1280 by 720) is passed to FullScreenUtils to size the view; a
        // zero width or height only blanks the surface.
        if (width != 0 && height != 0) {
            fullScreen.onViewSizeChanged(width, height);
        } else {
            // No video size yet: clear the surface to black
            SurfaceHolder sh = sv.getHolder();
            // lockCanvas can return null when the surface is not ready, and in that case nothing
            // is drawn.
            Canvas c = sh.lockCanvas();
            if (c != null) {
                c.drawColor(Color.BLACK);
                sh.unlockCanvasAndPost(c);
            }
        }
    }

    /**
     * Called from the handler on the UI thread with the ROOM_INFO payload.
     */
    public void setRoomInfo(RoomInfo info) {
        TextView tv_title = (TextView) findViewById(com.baijiayun.live.ui.R.id.tv_title);
        tv_title.setText(info.getName());
    }

    public void setUserCount(int count) {
        TextView tv_count = (TextView) findViewById(com.baijiayun.live.ui.R.id.tv_count);
        // The count is turned into a string first; passing the int to setText would make it look
        // up a string resource with that id.
        tv_count.setText("" + count);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ZttUtils.println("demo", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the screen awake while video plays. Storing the new holder ensures that later code
        // uses the live surface.
        player.setScreenOnWhilePlaying(true);
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ZttUtils.println("demo", "surfaceDestroyed");
    }

    // Delivers live SDK events to the pagers on the UI thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ZttUtils.println("message:" + msg.obj);
            // Each case casts msg.obj to the type its sender stored, so a what code and its
            // payload type must stay paired.
            switch (msg.what) {
                case PUBLIC_MSG:
                    ChatMessage publicMsg = (ChatMessage) (msg.obj);
                    room_live_chat.addChatMessage(publicMsg, false);
                    break;
                case PRIVATE_QUESTION_MSG:
                    ChatMessage privateMsg = (ChatMessage) (msg.obj);
                    room_live_chat.addChatMessage(privateMsg, true);
                    break;
                case PRIVATE_ANSWER_MSG:
                    ChatMessage answerMsg = (ChatMessage) (msg.obj);
                    room_live_chat.addChatMessage(answerMsg, true);
                    break;
                case USER_COUNT:
                    // The Integer boxed by onUserCountMessage is unboxed here and sent to both the
                    // header view and the summary pager.
                    setUserCount((int) msg.obj);
                    room_live_summary.setUserCount((int) msg.obj);
                    break;
                case USER_NAME:
                    room_live_chat.setViewer((Viewer) msg.obj);
                    break;
                case QUESTION:
                    room_live_question.addQuestion((Question) msg.obj);
                    break;
                case ANSWER:
                    room_live_question.addAnswer((Answer) msg.obj);
                    break;
                // Room info updates both the header title and the summary pager.
                case ROOM_INFO:
                    setRoomInfo((RoomInfo) msg.obj);
                    room_live_summary.setRoomInfo((RoomInfo) msg.obj);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Keeps the overlay in step with the mode: leaving full screen shows the title bar and the
     * expand button, and hides the title bar's own collapse button.
     */
    private FullScreenUtils.IFullScreenListener fullScreenListener = new FullScreenUtils.IFullScreenListener() {
        @Override
        public void onCancelFullScreen() {
            windowView.show();
            fullScreenBtn.setBackgroundResource(R.drawable.video_expand);
            fullScreenBtn.setVisibility(View.VISIBLE);
            windowView.setRightButtonVisibility(View.INVISIBLE);
        }

        @Override
        public void onFullScreen() {
            // In full screen every control is hidden, and the INVISIBLE state is what lets a tap
            // on the video bring them back in onClick.
            windowView.hide();
            fullScreenBtn.setBackgroundResource(R.drawable.video_collapse);
            fullScreenBtn.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Callbacks with bodies either log or post a Message to the handler instead of touching views
     * themselves; empty ones ignore that event.
     */
    private DWLiveListener dwLiveListener = new DWLiveListener() {
        @Override
        public void onInitFinished(int lines, List<QualityInfo> liveQualities) {
        }

        @Override
        public void onLivePlayedTimeException(Exception e) {

        }

        @Override
        public void onLivePlayedTime(int i) {

        }

        @Override
        public void onStatisticsParams(Map<String, String> params) {
        }

        @Override
        public void onLiveStatus(DWLive.PlayStatus status) {
        }

        @Override
        public void onBanStream(String message) {
        }

        @Override
        public void onUnbanStream() {
        }

        @Override
        public void onPublicChatMessage(ChatMessage msg) {
            ZttUtils.println("demo", "onPublicChatMessage:" + msg);
            Message message = new Message();
            message.what = PUBLIC_MSG;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onPrivateQuestionChatMessage(ChatMessage msg) {
            ZttUtils.println("demo", "onPrivateQuestionChatMessage:" + msg);
            Message message = new Message();
            message.what = PRIVATE_QUESTION_MSG;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onPrivateAnswerChatMessage(ChatMessage msg) {
            ZttUtils.println("demo", "onPrivateAnswerChatMessage:" + msg);
            Message message = new Message();
            message.what = PRIVATE_ANSWER_MSG;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onUserCountMessage(int count) {
            // count is autoboxed to Integer so it can travel in msg.obj.
            Message msg = new Message();
            msg.what = USER_COUNT;
            msg.obj = count;
            handler.sendMessage(msg);
        }

        @Override
        public void onAnnouncement(boolean allowed, String content) {
        }

        @Override
        public void onPrivateChatSelf(final PrivateChatInfo privateChatInfo) {
        }

        @Override
        public void onPrivateChat(final PrivateChatInfo privateChatInfo) {
        }

        @Override
        public void onStartLottery(String limit_url) {
        }

        @Override
        public void onStopLottery(String limit_url) {
        }

        @Override
        public void onLotteryResult(boolean lottery, String userName, String prize, String address) {
        }

        @Override
        public void onRollCall(int time) {
        }

        @Override
        public void onVoteStart(int voteItemCount, int isMultiple) {
        }

        @Override
        public void onVoteResult(JSONObject voteResult) {
        }

        @Override
        public void onVoteStop() {
        }

        @Override
        public void onKickOut() {
        }

        @Override
        public void onSilenceUserChatMessage(ChatMessage msg) {
            ZttUtils.println("demo", "onSilenceUserChatMessage:" + msg);
            Message message = new Message();
            // Messages from a silenced user go out as PUBLIC_MSG, so they show in the chat as
            // non-private messages.
            message.what = PUBLIC_MSG;
            message.obj = msg;
            handler.sendMessage(message);
        }

        @Override
        public void onCustomMessage(String customMsg) {
        }

        @Override
        public void isPlayedBack(boolean isPlayedBack) {
        }

        @Override
        public void onStreamEnd(boolean streamEnd) {
        }

        @Override
        public void onQuestion(Question question) {
            ZttUtils.println("demo", "onQuestion:" + question.toString());
            Message msg = new Message();
            msg.what = QUESTION;
            msg.obj = question;
            handler.sendMessage(msg);
        }

        @Override
        public void onAnswer(Answer answer) {
            ZttUtils.println("demo", "onAnswer:" + answer.toString());
            Message msg = new Message();
            msg.what = ANSWER;
            msg.obj = answer;
            handler.sendMessage(msg);
        }

        @Override
        public void onInformation(String message) {
            ZttUtils.println("demo", "information:" + message);
        }

        @Override
        public void onNotification(String notice) {
            ZttUtils.println("demo", "onNotification:" + notice);
        }

        @Override
        public void onBroadcastMsg(String message) {
        }

        // SDK exceptions are only printed; the session and player are left as they are.
        @Override
        public void onException(DWLiveException exception) {
            exception.printStackTrace();
        }
    };

}
