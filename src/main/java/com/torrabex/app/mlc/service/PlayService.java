/*
 * Plays a list of audio items with one MediaPlayer that bound clients drive, and reports listening
 * records and last-played progress as tracks change or pause. Calls such as play, next and prev
 * only update the list, position and current item, then post a runnable to the main handler that
 * sends a message to a background HandlerThread. That thread, holding the service lock, pauses,
 * resumes or loads a new source with prepareAsync, and the prepared callback seeks and starts. A
 * main-thread runnable publishes the position every 100 ms while playing, and audio focus changes
 * pause or duck playback.
 */
package com.torrabex.app.mlc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.audio.SendRecordBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.util.PrefUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    private AudioManager mAudioManager;
    /**
     * Stream volume captured on a transient focus loss; zero means nothing is captured, so a new
     * capture is allowed and no restore is pending.
     */
    private int mOriginalVol;
    private List<AudioItemBean> mMusicList = new ArrayList<>();
    private int mPlayingPosition; // 正在播放的歌曲[List]中的位置
    private AudioItemBean mPlayingMusic, mLastPlayingMusic; // 正在播放的歌曲 / 上一首播放的歌曲
    private MediaPlayer mPlayer = new MediaPlayer();
    private OnPlayerEventListener mListener;
    private IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private static final long TIME_UPDATE = 100L;
    private Handler mHandler = new Handler();
    private boolean isPausing;
    private boolean isPreparing;
    private boolean isSelected;
    private Handler playHandler;
    private HandlerThread playHandlerThread;
    private boolean hasPlayed;
    /**
     * Id of the item last loaded into the player; handleMessage compares it with mPlayingMusic to
     * choose between toggling pause and loading a new source. reSet and stopPlay clear it so the
     * same item is loaded again.
     */
    private String lastPlayId = "";
    private long singTime = 0L;
    /**
     * Wall-clock millis when listening began; addRecordToService reports the seconds since then as
     * play length, and a value of 0 makes that length 0.
     */
    private long mStartTimeLength = 0;
    /**
     * One-shot start offset in ms, applied in onPrepared and then reset to 0 so later prepares
     * start at the beginning.
     */
    private int seekTime;
    /**
     * Position in ms captured on pause, or the item's total time when next() runs past the last
     * item.
     */
    private int pauseProgress;
    /**
     * Set when play(int) notifies a track change; the next record sent then restarts the listening
     * clock and clears the flag.
     */
    private boolean isChangeStopFlag = false;

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPreparing = true;
            // A non-zero seekTime from play(list, position, seekTime) is applied before starting,
            // for example 30000 starts playback 30 s in.
            if (seekTime != 0) {
                mPlayer.seekTo(seekTime);
                seekTime = 0;
            }
            start(); // 开始播放
        }
    };
    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
                ToastUtil.showShort(R.string.string_audio_no_exist);
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion and advance to the next item.
            return true;
        }
    };
    /**
     * 播放进度后台线程
     */
    private Runnable mBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every TIME_UPDATE ms even while paused or without a listener; only
            // removeCallbacks, in pause, handProgress(false) and onDestroy, ends the loop.
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Clients in the same process cast the returned binder and call getService to use this
        // instance directly.
        return new PlayBinder();
    }

    private Runnable mMaliciousClickRunnable = new Runnable() {
        @Override
        public void run() {
            // The thread must be started before createHandler, which builds the handler on its
            // looper; both are created once and then reused.
            createHandlerThread();
            createHandler();
            // What this message does is decided in handleMessage from the current item and player
            // state, not from the message itself.
            playHandler.sendEmptyMessage(0);
        }
    };

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler rebuilds a player with these same settings when stop() has released this one
        // and set mPlayer to null.
        mPlayer.setOnCompletionListener(this);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mPlayer.setOnErrorListener(mErrorListener);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public void onDestroy() {
        // Both main-handler runnables are removed first so neither touches the player after it is
        // released below.
        mHandler.removeCallbacks(mBackgroundRunnable);
        mHandler.removeCallbacks(mMaliciousClickRunnable);
        if (playHandlerThread != null) {
            playHandlerThread.quit();
        }
        // Released under the service lock, the same one handleMessage, stop and stopPlay hold, so
        // a background load cannot use the player mid-release.
        synchronized (this) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
        super.onDestroy();
    }

    /**
     * 播放音乐
     *
     * @param position 列表中的位置
     */
    public void play(int position) {
        // An empty list returns with no callback, while an index out of range, such as -1 from
        // prev() at the first item, reports onChange(null).
        if (mMusicList.isEmpty())
            return;
        if (position >= 0 && position < mMusicList.size()) {
            mPlayingPosition = position;
            AudioItemBean music = mMusicList.get(position);
            play(mMusicList, mPlayingPosition, 0);
            if (mListener != null) {
                // Makes the next addRecordToService restart the listening clock for the newly
                // chosen item.
                isChangeStopFlag = true;
                mListener.onChange(music);
            }
        } else {
            if (mListener != null) {
                mListener.onChange(null);
            }
        }
    }

    /**
     * 播放音乐，并播放 [ 列表 ]
     *
     * @param list
     * @param position
     * @param seekTime
     */

    public void play(List<AudioItemBean> list, int position, int seekTime) {
        // Invalid positions return before any state changes, so the current list and item stay as
        // they were.
        if (position >= list.size() || position < 0) {
            return;
        }
        mMusicList = list;
        mPlayingPosition = position;
        hasPlayed = true;
        // The outgoing item is kept so the handler can send its listening record when it switches
        // away from it while playing.
        mLastPlayingMusic = mPlayingMusic;

        mPlayingMusic = mMusicList.get(mPlayingPosition);

        // Saves the new item as the last audio with zero progress and an empty link; pause(true)
        // later overwrites this with the real position.
        PrefUtils.setLastAudio(getApplication(), mPlayingMusic.getAudioTotalTime(), mPlayingMusic.getAudioId(), mPlayingMusic.getAudioTitle(), 0, "", 0);

        this.seekTime = seekTime;
        // The clock is only restarted when nothing is playing, so switching mid-play keeps
        // counting from the earlier start.
        if (!isPlaying()) {
            mStartTimeLength = System.currentTimeMillis();
        }
        mHandler.post(mMaliciousClickRunnable);
    }

    private void addRecordToService(final AudioItemBean musicItem) {

        // Nothing is sent for a logged-out user, a null item or a released player.
        if (!LocalStore.getInstance().isLogin(getApplication()) || musicItem == null || mPlayer == null) {
            return;
        }
        long endTimeLength = System.currentTimeMillis();
        // Without a start time the play length becomes 0 instead of the whole current time in
        // seconds.
        if (mStartTimeLength == 0) {
            endTimeLength = 0;
        }
        // Example: started at 10,000 ms and ended at 45,500 ms gives 35 seconds, since integer
        // division truncates.
        int playLength = (int) ((endTimeLength - mStartTimeLength) / 1000);
        if (isChangeStopFlag) {
            mStartTimeLength = System.currentTimeMillis();
            isChangeStopFlag = false;
        }
        SendRecordBean sendRecordBean = new SendRecordBean(20737);
        int curDuration, duration;
        // Both values are whole seconds; a position past the item's stated total, say 185 s
        // against 180 s, is clamped to 180.
        curDuration = mPlayer.getCurrentPosition() / 1000;
        duration = musicItem.getAudioTotalTime() / 1000;


        if (curDuration > duration) {
            curDuration = duration;
        }
        sendRecordBean.setCur_duration(curDuration);
        sendRecordBean.setAudioId(musicItem.getAudioId());
        sendRecordBean.setToken(LocalStore.getToken());
        sendRecordBean.setDuration(duration);
        sendRecordBean.setPlay_length(playLength);

        ZttCallBackListener<AudioItemBean, AudioItemBean> callBackListener = new XUtilsCallBackListener<AudioItemBean>(AudioItemBean.class) {
            @Override
            public void refreshUI(HttpResult<AudioItemBean> result) {

            }

            @Override
            public void doFaild(int msg) {
                super.doFaild(msg);
            }
        };
        callBackListener.setShowToast(false);
        XUtilsHttpUtil.doPostHttpRequest(getApplication(), sendRecordBean, callBackListener);


    }

    /**
     * 处理播放请求
     * 同一首正在播放则暂停，已暂停则恢复，否则切换到新的歌曲
     */

    private void createHandler() {
        if (playHandler == null) {
            playHandler = new Handler(playHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Holds the service lock so stop, stopPlay and onDestroy cannot null or
                    // release mPlayer while this runs.
                    synchronized (PlayService.this) {
                        // stop and stopPlay clear mPlayingMusic, so a request queued before them
                        // does nothing.
                        if (mPlayingMusic == null) {
                            return;
                        }
                        if (isPlaying() && lastPlayId.equals(mPlayingMusic.getAudioId())) {
                            pause(true);
                        } else if (isPausing() && lastPlayId.equals(mPlayingMusic.getAudioId())) {
                            resume();
                        } else {
                            // The record for the outgoing item is only sent if it was still
                            // playing; a paused one already sent its record in pause.
                            if (isPlaying() && mLastPlayingMusic != null) {
                                addRecordToService(mLastPlayingMusic);
                            }

                            try { //设置音频
                                // Stored before loading so a repeat request for this item toggles
                                // pause instead of reloading.
                                lastPlayId = mPlayingMusic.getAudioId();
                                if (mPlayer == null) {
                                    mPlayer = new MediaPlayer();
                                    mPlayer.setOnCompletionListener(PlayService.this);
                                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mPlayer.setOnErrorListener(mErrorListener);
                                }
                                // stop and reset return the player to its idle state so a new data
                                // source can be set.
                                mPlayer.stop();
                                mPlayer.reset();
                                mPlayer.setDataSource(mPlayingMusic.getAudioPlayLink());
                                // Preparation is asynchronous; playback starts only in
                                // mPreparedListener once the source is ready.
                                mPlayer.prepareAsync();
                                isPreparing = false;//当前播放器还没有开始播放
                                isSelected = true;
                                mPlayer.setOnPreparedListener(mPreparedListener);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
    }


    private void createHandlerThread() {
        if (playHandlerThread == null) {
            playHandlerThread = new HandlerThread("playHandlerThread");
            playHandlerThread.start();
        }
    }

    public void reSet() {
        // With lastPlayId empty, the next request for the current item loads its source again
        // rather than pausing or resuming.
        lastPlayId = "";
    }

    /**
     * 暂停播放
     *
     * @param grap 是否记录当前播放进度
     */
    public void pause(boolean grap) {
        // Does nothing unless the player is actually playing, so a second pause sends no duplicate
        // record.
        if (!isPlaying())
            return;
        mPlayer.pause();
        isPausing = true;
        isSelected = false;
        // Captured before the record is sent and before listeners run, so getPauseProgress
        // reflects where playback stopped.
        pauseProgress = mPlayer.getCurrentPosition();
        mHandler.removeCallbacks(mBackgroundRunnable);

        addRecordToService(mPlayingMusic);

        // Focus is given up on every pause and requested again in start().
        mAudioManager.abandonAudioFocus(this);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
        if (grap)
            recordCurrentPlayProgress();

    }

    /**
     * 记录当前播放进度[上次播放片段]
     */
    private void recordCurrentPlayProgress() {
        // Stores the position in ms together with the link and list index, unlike play(), which
        // stores 0 and an empty link.
        PrefUtils.setLastAudio(getApplication(), mPlayingMusic.getAudioTotalTime(), mPlayingMusic.getAudioId(), mPlayingMusic.getAudioTitle(), mPlayer.getCurrentPosition(),
                mPlayingMusic.getAudioPlayLink(), mPlayingPosition);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (!isPausing())
            return;
        // start() continues from the paused position, reposts the progress ticker and requests
        // focus again.
        start();
        if (mListener != null) {
            mListener.onPlayerResume();
            // isSelected is set here only when a listener is registered.
            isSelected = true;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        synchronized (this) {
            // pause(true) runs first so the record and saved progress read the player before it is
            // reset.
            pause(true);
            if (mPlayer != null) {
                mPlayer.reset();
                // The player is released on its own thread from a local copy, since mPlayer is set
                // to null right after.
                final MediaPlayer mp = mPlayer;
                Thread mr = new Thread() {
                    public void run() {
                        mp.release();
                    }
                };
                mr.start();
            }
            mPlayer = null;
            mPlayingMusic = null;
            // Ends the service; a later load on the handler thread would create a fresh player.
            stopSelf();
        }
    }

    public void stopPlay() {
        synchronized (this) {
            // Unlike stop, progress is not saved and the player is kept, only reset, for later
            // use.
            pause(false);
            mPlayingMusic = null;
            if (mPlayer != null) {
                mPlayer.reset();
            }
            lastPlayId = "";
        }
    }

    /**
     * 下一首
     */
    public void next() {
        if (mMusicList.isEmpty()) {
            return;
        }
        addRecordToService(mPlayingMusic);
        // At the last item playback does not wrap around; pauseProgress is set to the item's total
        // time and the listener is told onError.
        if (mPlayingPosition != mMusicList.size() - 1) {

            play(mPlayingPosition + 1);
        } else {
            pauseProgress = mPlayingMusic.getAudioTotalTime();
            mListener.onError();
        }
    }

    /**
     * 上一首
     */
    public void prev() {
        if (mMusicList.isEmpty())
            return;
        addRecordToService(mPlayingMusic);
        // At position 0 this asks for -1, which play(int) turns into onChange(null).
        play(mPlayingPosition - 1);
    }

    /**
     * 开始播放
     */
    private void start() {
        // Called from onPrepared and resume, so mPlayer is prepared or paused here.
        mPlayer.start();
        isPausing = false;
        mHandler.post(mBackgroundRunnable);
        mNoisyFilter.addAction("android.intent.action.PHONE_STATE");
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * 跳转到指定的时间位置
     *
     * @param msec 时间
     */
    public void seekTo(int msec) {
        // Seeking is ignored until a source is playing or paused; the target is published at once
        // rather than waiting for the next tick.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }


    public boolean isPausing() {
        // Reports false once the player has been released, even if the flag is still set.
        return mPlayer != null && isPausing;
    }

    public boolean isSelected() {
        return isSelected;
    }


    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Only replaces the list and index; the current item is unchanged and nothing plays until play
     * is called.
     */
    public void initData(int currentPosition, List<AudioItemBean> list) {
        mPlayingPosition = currentPosition;
        mMusicList = list;
    }

    /**
     * 获取播放列表
     */
    public List<AudioItemBean> getMusicList() {
        return mMusicList;
    }

    /**
     * 获取正在播放的歌曲的序号
     */
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    /**
     * 获取正在播放的歌曲
     */
    public AudioItemBean getPlayingMusic() {
        return mPlayingMusic;
    }


    /**
     * true restarts the 100 ms publishing loop and false stops it; isPlaying still gates each
     * publish.
     */
    public void handProgress(boolean send) {
        if (send) {
            mHandler.post(mBackgroundRunnable);
        } else {
            mHandler.removeCallbacks(mBackgroundRunnable);
        }

    }

    public String getPalyingId() {
        // Returns empty until a source has been loaded, and again after reSet or stopPlay clear
        // lastPlayId.
        if (mPlayingMusic != null && !TextUtils.isEmpty(lastPlayId)) {
            return mPlayingMusic.getAudioId();
        }
        return "";
    }

    public int getPauseProgress() {
        return pauseProgress;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Auto-advance happens only while a listener is set; without one, playback stops at the
        // end of the item.
        if (mListener != null) {
            mListener.onNext();
            next(); // 播放下一首
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The volume is captured on the first transient loss and put back on any other change.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (mOriginalVol == 0) {
                mOriginalVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } else if (mOriginalVol > 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOriginalVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            mOriginalVol = 0;
        }

        switch (focusChange) {
            // Regaining focus needs no action here, since the restore above has already put the
            // volume back.
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss pauses and saves progress, and pause gives up focus, so
                // playback does not resume on its own.
                pause(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // On a transient loss the music is ducked to half of the captured volume, for
                // example 10 becomes 5. Regaining focus restores it.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOriginalVol / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                break;
        }
    }
}
