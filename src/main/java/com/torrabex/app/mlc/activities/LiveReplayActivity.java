/*
 * Plays back a recorded live room. onCreate reads the LiveRoomInfo extra, builds the tab pagers,
 * controls and surface, creates an IjkMediaPlayer and starts DWLiveReplay for the room id; the
 * replay listener passes question and chat sets through the handler to their pagers. When the
 * player reports prepared it starts, the controls appear, and a one-second timer posts
 * MESSAGE_PLAY to refresh the elapsed time and seek bar. Destroying the surface stops the timer
 * and the replay, and re-creating it restarts them. onPause and onResume pause and resume
 * playback, and onDestroy cancels the timer and releases the player.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.pager.LiveDocPager;
import com.torrabex.app.mlc.pager.LiveReplayChatPager;
import com.torrabex.app.mlc.pager.LiveReplayQuestionPager;
import com.torrabex.app.mlc.pager.LiveSummaryPager;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;
import com.torrabex.app.mlc.util.FullScreenUtils;
import com.torrabex.app.widget.WindowView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("HandlerLeak")
public class LiveReplayActivity extends Activity implements SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnBufferingUpdateListener, View.OnClickListener, IMediaPlayer.OnCompletionListener {
    private DWLiveReplay dwLiveReplay;
    private IjkMediaPlayer ccPlayer;//回放播放器
    private WindowView windowView;
    private SeekBar playSeekBar;
    private Button fullScreenBtn;//全屏按钮

    LiveReplayChatPager room_live_chat;//聊天
    private LiveDocPager docPager;//文件
    LiveReplayQuestionPager room_live_question;//问答
    LiveSummaryPager room_live_summary;
    private RelativeLayout rootLayout;//根布局
    private SurfaceView surfaceView;
    private TextView currentTime;
    private TextView totalTime;
    private LinearLayout playControler;
    private Button playBtn;
    private SurfaceHolder holder;
    private LiveRoomInfo liveRoomInfo;
    private FullScreenUtils fullScreen;

    /**
     * 播放控制定时器
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Scale of the seek bar: position maps to 0..10000, so one step is a ten-thousandth of the
     * duration.
     */
    private final int seekBarMax = 10000;
    private final int MESSAGE_PLAY = 0;
    private final int MESSAGE_QUESTION_ANSWER = 1;
    private final int MESSAGE_CHAT = 2;
    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main thread's Looper; every UI update below runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PLAY:
                    if (ccPlayer != null) {
                        // The display is refreshed only while playing, so a paused player keeps
                        // its last shown time and progress.
                        if (ccPlayer.isPlayable()) {
                            if (ccPlayer.isPlaying()) {

                                long current = ccPlayer.getCurrentPosition();
                                currentTime.setText(parseTime(current));
                                // The double keeps the fraction before truncating, e.g. current
                                // 30000 ms of 120000 ms gives 30000 * 10000 / 120000 = 2500.
                                int temp = (int) (current * (double) seekBarMax / ccPlayer.getDuration());
                                playSeekBar.setProgress(temp);
                            }
                        }
                    }
                    break;
                case MESSAGE_QUESTION_ANSWER:
                    TreeSet<ReplayQAMsg> qaMsgs = (TreeSet<ReplayQAMsg>) msg
                            .obj;
                    room_live_question.setReplayQAMsg(qaMsgs);
                    break;
                case MESSAGE_CHAT:
                    TreeSet<ReplayChatMsg> replayChatMsgs = (TreeSet<ReplayChatMsg>) msg.obj;
                    room_live_chat.setReplayChatMsgs(replayChatMsgs);
                    break;
            }
        }
    };
    /**
     * Callbacks only log and repost their data as handler messages, so the pagers are touched only
     * on the handler's thread.
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void onInitFinished() {

        }


        @Override
        public void onException(DWLiveException exception) {
            exception.printStackTrace();
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
            // 这里是获取QA信息的回调
            ZttUtils.println("qaMsgs:" + qaMsgs);
            Message msg = new Message();
            msg.what = MESSAGE_QUESTION_ANSWER;
            msg.obj = qaMsgs;
            handler.sendMessage(msg);

        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> replayChatMsgs) {
            // 这里是获取Chat信息的回调
            ZttUtils.println("replayChatMsgs:" + replayChatMsgs);
            Message msg = new Message();
            msg.what = MESSAGE_CHAT;
            msg.obj = replayChatMsgs;
            handler.sendMessage(msg);

        }


    };

    /**
     * Must run after setContentView and after liveRoomInfo is read, since it looks up views and
     * uses roomName; the summary pager must exist before initRoomInfoView uses it.
     */
    private void init() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(liveRoomInfo.roomName);
        windowView.setRightButtonSelector(R.drawable.video_collapse);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreen.cancelFullScreen();
            }
        });
        rootLayout = (RelativeLayout) findViewById(R.id.bl);
        fullScreenBtn = (Button) findViewById(R.id.full_screen);
        fullScreenBtn.setOnClickListener(this);
        room_live_chat = new LiveReplayChatPager(this);
        docPager = new LiveDocPager(this);
        room_live_question =new LiveReplayQuestionPager(this);
        room_live_summary = new LiveSummaryPager(this);
        ZttTabPager zttTabPager = (ZttTabPager) findViewById(R.id.zttTabPager);
        zttTabPager.setViewList(room_live_chat, docPager, room_live_question, room_live_summary);
        // One Timer serves the activity's whole life; startTimer and stopTimer add and cancel
        // tasks on it, and only onDestroy cancels the Timer itself.
        timer = new Timer();

        rootLayout = (RelativeLayout) findViewById(R.id.bl);
        rootLayout.setOnClickListener(this);
        initRoomInfoView();
        surfaceView = (SurfaceView) findViewById(R.id.sv);
        // 保持焦点与触摸状态。在android中獲取焦點(Focus)和觸摸(Touch)事件是兩个不同的事件
        surfaceView.setFocusable(true);
        surfaceView.requestFocus();
        surfaceView.setFocusableInTouchMode(true);
        holder = surfaceView.getHolder();// 获取surfaceView的控制器
        // surfaceCreated arrives after onCreate returns, by which time initPlayer has created
        // ccPlayer for setDisplay.
        holder.addCallback(this);// 设置surfaceView的监听器
        currentTime = (TextView) findViewById(R.id.current_time);
        totalTime = (TextView) findViewById(R.id.total_time);
        playControler = (LinearLayout) findViewById(R.id.play_control);
        playBtn = (Button) findViewById(R.id.play_btn);
        playBtn.setOnClickListener(this);
        playSeekBar = (SeekBar) findViewById(R.id.play_seekBar);

        playSeekBar.setMax(seekBarMax);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger is released, not on each progress change
                // while dragging.
                int progress = seekBar.getProgress();
                if (ccPlayer.isPlayable()) {
                    // Inverse of the handler's mapping, e.g. progress 2500 with duration 120000 ms
                    // seeks to 2500 * 120000 / 10000 = 30000 ms.
                    ccPlayer.seekTo(progress * ccPlayer.getDuration() / seekBar.getMax());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
        fullScreen = new FullScreenUtils(this, surfaceView, fullScreenListener);
    }

    private void initPlayer() {
        ccPlayer = new IjkMediaPlayer();
        ccPlayer.setOnPreparedListener(this);
        ccPlayer.setOnVideoSizeChangedListener(this);
        ccPlayer.setOnErrorListener(this);
        ccPlayer.setOnBufferingUpdateListener(this);
        ccPlayer.setOnCompletionListener(this);
    }

    /**
     * Formats milliseconds as mm:ss without wrapping minutes into hours, e.g. 3725000 ms is 3725
     * s, 62 min 5 s, giving "62:05".
     */
    public static String parseTime(long time) {
        StringBuilder sb = new StringBuilder();
        long seconds = time / 1000;// 转换为秒
        long minute = seconds / 60;
        long second = seconds % 60;
        processTime(sb, minute);
        sb.append(":");
        processTime(sb, second);
        return sb.toString();
    }

    /**
     * Pads 0 to 9 to two digits; values of 10 or more, and any negative, are appended as they are.
     */
    public static void processTime(StringBuilder sb, long time) {
        if (time == 0) {
            sb.append("00");
        } else if (time < 10 & time > 0) {
            sb.append("0" + time);
        } else {
            sb.append(time);
        }
    }

    /**
     * The extra key must match the one onCreate reads back with getSerializableExtra.
     */
    public static void show(Context context, LiveRoomInfo liveRoomInfo) {
        Intent intent = new Intent(context, LiveReplayActivity.class);
        intent.putExtra("liveRoomInfo", liveRoomInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or the window feature request is refused.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.replay_room_live);
        Intent intent = getIntent();
        liveRoomInfo = (LiveRoomInfo) intent.getSerializableExtra("liveRoomInfo");
        init();
        initPlayer();
        dwLiveReplay = DWLiveReplay.getInstance();
        dwLiveReplay.start(replayListener, liveRoomInfo.roomid);
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only what onPause paused, so a video the user paused stays paused on return.
        if (pausedInBackground) {
            pausedInBackground = false;
            ccPlayer.start();
        }
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        ZttUtils.println("demo", "onVideoSizeChanged" + "width" + width + "height" + height);
        // With a zero dimension there is no frame to size against. The surface is painted black,
        // when it can be locked, instead of being resized.
        if (width == 0 || height == 0) {
            // This local holder shadows the field and is read fresh from the surface.
            SurfaceHolder holder = surfaceView.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        } else {
            fullScreen.onViewSizeChanged(width, height);
        }

    }


    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        ZttUtils.println("demo", "ccPlayer onError");
        // Only logs; returning false reports the error as not handled.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records that the pause was made here so onResume knows to undo it.
        if (ccPlayer.isPlaying()) {
            ccPlayer.pause();
            pausedInBackground = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first, and ccPlayer is set to null so a MESSAGE_PLAY already
        // queued hits the null check in the handler.
        timer.cancel();
        ccPlayer.release();
        ccPlayer = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        ZttUtils.println("demo", "onPrepared");
        // Gates the root-layout tap, which does nothing until this point.
        isPrepared = true;
        ccPlayer.start();
        playControler.setVisibility(View.VISIBLE);
        totalTime.setText(parseTime(ccPlayer.getDuration()));
        startTimer();
    }

    private boolean isPrepared = false;
    private boolean pausedInBackground = false;
    private boolean surfaceWasDestroyed = false;

    private void startTimer() {
        timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(MESSAGE_PLAY);
            }
        };
        // No initial delay, then every 1000 ms; the timer thread only posts a message and the
        // handler does the UI work.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        // Only the task is cancelled, so the shared Timer can take a new task; timerTask keeps its
        // reference, which surfaceCreated reads as "the timer ran before".
        if (timerTask != null) timerTask.cancel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                if (ccPlayer.isPlaying()) {
                    ccPlayer.pause();
                    // The button shows the action the next press will take: the play icon while
                    // paused, the pause icon while playing.
                    playBtn.setBackgroundResource(R.drawable.btn_play);
                } else {
                    ccPlayer.start();
                    playBtn.setBackgroundResource(R.drawable.btn_pause);
                }
                break;
            case R.id.full_screen:
                // Landscape counts as full screen; any orientation other than landscape or
                // portrait leaves the view as is.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏
                    fullScreen.cancelFullScreen();
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullScreen.setFullScreen();
                }
                break;
            case R.id.bl:
                if (!isPrepared) return;

                if (playControler.getVisibility() == View.VISIBLE) {
                    playControler.setVisibility(View.INVISIBLE);
                } else {
                    playControler.setVisibility(View.VISIBLE);
                }

                // The title bar follows the controller's new visibility, so both appear or hide
                // together.
                if (playControler.getVisibility() == View.VISIBLE) {
                    windowView.show();
                } else {
                    windowView.hide();
                }

                // A zero real size means no video size is known yet, so there is nothing to fit
                // against.
                if (fullScreen.realHeight == 0 || fullScreen.realWidth == 0) return;
                int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
                // The box left for the video is the display height less twice the controller
                // height, e.g. 1080 with a 100 px controller leaves 880.
                int windowHeight = getWindowManager().getDefaultDisplay().getHeight() - playControler.getHeight() * 2;
                surfaceView.setLayoutParams(FullScreenUtils.getRadioLayoutParams(windowWidth, windowHeight, fullScreen.realWidth, fullScreen.realHeight));
                break;

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ccPlayer.setScreenOnWhilePlaying(true);
        this.holder = holder;
        ccPlayer.setDisplay(holder);
        // Only a re-creation after surfaceDestroyed restarts the replay; the first creation needs
        // nothing, as onCreate already started it.
        if (surfaceWasDestroyed) {
            surfaceWasDestroyed = false;
            dwLiveReplay.start(replayListener, liveRoomInfo.roomid);
            // A non-null task means onPrepared ran before, so isPrepared is set again and the
            // timer restarted without waiting for a new onPrepared.
            if (timerTask != null) {
                isPrepared = true;
                startTimer();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ZttUtils.println("demo", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ZttUtils.println("demo", "surfaceDestroyed");
        // Clearing isPrepared stops root taps from toggling controls while there is no surface.
        isPrepared = false;
        stopTimer();
        dwLiveReplay.stop();
        surfaceWasDestroyed = true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The replay session is stopped, but the timer keeps running; its messages change nothing
        // once the player is no longer playing.
        if (dwLiveReplay != null) {
            dwLiveReplay.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreen.onConfigurationChanged(newConfig);

    }

    /**
     * Full screen hides the title bar and the expand button and shows the title bar's right
     * button, whose click (set in init) calls cancelFullScreen; cancelling reverses each step.
     */
    private FullScreenUtils.IFullScreenListener fullScreenListener = new FullScreenUtils.IFullScreenListener() {
        @Override
        public void onFullScreen() {
            windowView.hide();
            windowView.setRightButtonVisibility(View.VISIBLE);
            fullScreenBtn.setBackgroundResource(R.drawable.video_collapse);
            fullScreenBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onCancelFullScreen() {
            windowView.show();
            fullScreenBtn.setBackgroundResource(R.drawable.video_expand);
            fullScreenBtn.setVisibility(View.VISIBLE);
            windowView.setRightButtonVisibility(View.INVISIBLE);
        }
    };

    /**
     * Copies the room name and summary into an SDK RoomInfo for the summary tab.
     */
    public void initRoomInfoView() {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setName(liveRoomInfo.roomName);
        roomInfo.setDesc(liveRoomInfo.summary);
        room_live_summary.setRoomInfo(roomInfo);
    }

}
