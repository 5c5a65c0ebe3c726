/*
 * Shows a list of audio items loaded by one POST request, and keeps a bottom play bar and per-row
 * play markers in step with a PlayService. The service is kept in a static field, taken from
 * LocalStore the first time initTitle runs, and this activity sets itself as its event listener in
 * initTitle and onResume. A row click opens AudioPlayActivity, while a row's play control starts
 * playback through the service. currentPlayPosition records which row the bar refers to. A
 * broadcast receiver, registered in initTitle and unregistered in onDestroy, applies collect and
 * like changes to one row, and rows chosen for download are counted and summed until a refresh
 * resets them.
 */
package com.torrabex.app.mlc.activities.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.adapter.audio.AudioListAdapter;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.audio.SendAudioListBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.DoubleWorkUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.widget.WindowView;

import java.util.List;

public class AudioListActivity extends AudioBaseRecyclerViewActivity<AudioItemBean> implements
                AudioListAdapter.AudioWorkClickListener, View.OnClickListener, OnPlayerEventListener {
  public static final String AUDIO_ACTIVITY_ACTION_FLAG = "sendCastAudioActivityFlag";
  private AudioListAdapter audioListAdapter;
  /**
   * A value of -1 means no response has been accepted yet. The first response's rescode is stored
   * here, and a later response with a different rescode triggers a refresh instead of being shown.
   */
  private int recodeCode = -1;
  private UpdateAudioListDataCast audioDataCast;
  /**
   * This is an index into the adapter's items. Clicks set it, initAudioPlayStateBar recomputes it
   * from the playing item, and onNext advances it.
   */
  private int currentPlayPosition;
  private static PlayService playService; // 后台播放Service
  /**
   * While this is true, back finishes the activity. While it is false, back calls
   * onAudioTabListShowClick(true) instead.
   */
  private boolean isChangeListFlag = true;
  /**
   * currentDownNum counts the rows chosen for download, and currentDownSize holds the sum of their
   * file sizes. Both are shown through setAudioDownRecord.
   */
  private int currentDownNum = 0;
  private double currentDownSize = 0;


  public static void goToOwnActivity(Context context) {
    Intent intent = new Intent(context, AudioListActivity.class);
    context.startActivity(intent);
  }

  /**
   * The listener is set again before the bar is redrawn, so later player events update this
   * screen.
   */
  @Override protected void onResume() {
    if (playService != null) {
      playService.setOnPlayEventListener(this);
    }
    initAudioPlayStateBar();
    super.onResume();
  }

  /**
   * If the service is playing, the bar gets flag -1 and the row is marked as playing. If it is
   * paused, the bar gets -2 and the row is marked as not playing. In any other state the bar is
   * left alone, but currentPlayPosition is still taken from the adapter whenever a playing item
   * exists.
   */
  private void initAudioPlayStateBar() {
    if (playService != null) {
      AudioItemBean playingMusic = playService.getPlayingMusic();
      if (playingMusic != null) {
        if (playService.isPlaying()) {
          setIsShowAudioPlayBar(false);
          setAudioBottomBarView(playingMusic, -1);
          if (audioListAdapter != null) {
            audioListAdapter.updateIsRunPlayItemState(playingMusic, true);
          }
        } else if (playService.isPausing()) {
          setIsShowAudioPlayBar(false);
          setAudioBottomBarView(playingMusic, -2);
          if (audioListAdapter != null) {
            audioListAdapter.updateIsRunPlayItemState(playingMusic, false);
          }
        }
        if (audioListAdapter != null) {
          currentPlayPosition = audioListAdapter.getCurrentPlayPosition(playingMusic);
        }
      }
    }
  }

  @Override protected BaseRecyclerAdapter<AudioItemBean> getRecyclerAdapter() {
    // A typed reference is kept so that adapter-specific calls can be made later. It stays null
    // until this method runs, which is why other methods check it first.
    audioListAdapter = new AudioListAdapter(this, true);
    audioListAdapter.setAudioWorkClickListener(this);
    return audioListAdapter;
  }

  @Override public void initTitle(WindowView windowView) {
    super.initTitle(windowView);
    setAudioIsTabShow(true);
    windowView.setTitle(R.string.string_audio_list_name);
    windowView.setLeftButtonClickListener(this);
    // Only the first instance fetches the service. LocalStore must hold one by then, because the
    // listener is set on it without a null check.
    if (playService == null) {
      playService = LocalStore.getInstance().getPlayService();
      playService.setOnPlayEventListener(this);
    }
    registerBroadcastReceiver();

  }

  @Override protected void requestData() {
    super.requestData();
    getHttpData();
  }

  //获取音频列表数据
  private void getHttpData() {
    SendAudioListBean listBean = new SendAudioListBean(20736);
    XUtilsHttpUtil.doPostHttpRequest(this, listBean,
                    new XUtilsCallBackListener<AudioItemBean>(AudioItemBean.class) {
                      @Override public void refreshUI(HttpResult<AudioItemBean> result) {
                        if (result != null) {
                          // For example, if the first response carries rescode 5, it is stored and
                          // shown. If a later response carries rescode 7, onRefreshing resets the
                          // guard to -1 and returns before onRequestFinish.
                          if (recodeCode == -1 || recodeCode == result.rescode) {
                            recodeCode = result.rescode;
                            List<AudioItemBean> list = result.rows;
                            // The update count changes only for a non-null list, but setListData
                            // is still called with a null list.
                            if (list != null) {
                              setAudioUpdateNum(list.size());
                            }
                            setListData(list);
                            initAudioPlayStateBar();
                          } else {
                            onRefreshing();
                            return;
                          }
                        }
                        // This line is also reached when the result is null, which ends the
                        // request state without changing the list.
                        onRequestFinish();
                        setRecyclerViewBg();
                      }

                      @Override public void doFaild(int errorType) {
                        super.doFaild(errorType);
                        onLoadDataFail();
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
                      }
                    });
  }

  /**
   * The contents are replaced only during a refresh; otherwise the incoming list is dropped.
   * Turning off load-more keeps the list to this single page.
   */
  private void setListData(List<AudioItemBean> videoList) {
    if (mIsRefresh) {
      mAdapter.clear();
      mAdapter.addAll(videoList);
      mRefreshLayout.setCanLoadMore(false);
    }
  }

  @Override
  public void onAudioItemClick(AudioItemBean audioItemBean, int listPosition) {
    currentPlayPosition = listPosition;
    // The detail player receives the adapter's full item list and the clicked index.
    AudioPlayActivity.goToOwnActivity(this, mAdapter.getItems(), listPosition, -7);
  }

  /**
   * The service plays the given list from the clicked position. If isPause is true, the row is
   * marked as paused (run flag false, pause flag 1) and redrawn. Otherwise the bar is shown with
   * flag 0, so its button follows the service's state.
   */
  @Override
  public void onAudioPlayClick(List<AudioItemBean> beans, AudioItemBean audioItemBean,
                  int listPosition, boolean isPause) {
    currentPlayPosition = listPosition;
    if (playService != null) {
      playService.play(beans, listPosition, 0);
    }
    if (isPause) {
      audioItemBean.setRunPlayFlag(false);
      audioItemBean.setIsRunPauseFlag(1);
      mAdapter.notifyItemChanged(listPosition);
    } else {
      setIsShowAudioPlayBar(false);
      setAudioBottomBarView(audioItemBean, 0);
    }
  }

  @Override public void onClick(View v) {
    workBackClick();
  }

  @Override public void onBackPressed() {
    workBackClick();
  }

  /**
   * Only a logged-in user reaches download selection. Anyone else is sent to LoginActivity with
   * FLAG_ACTIVITY_CLEAR_TOP.
   */
  @Override public void workBottomDownClick() {
    if (LocalStore.getInstance().isLogin(this)) {
      if (audioListAdapter != null) {
        audioListAdapter.updateSelectState();
      }
      super.workBottomDownClick();
    } else {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  private void registerBroadcastReceiver() {
    audioDataCast = new UpdateAudioListDataCast();
    IntentFilter filter = new IntentFilter();
    filter.addAction(AUDIO_ACTIVITY_ACTION_FLAG);
    registerReceiver(audioDataCast, filter);
  }

  /**
   * If an extra is missing it defaults to 0, so a broadcast without a position affects row 0.
   */
  private class UpdateAudioListDataCast extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        int myAdPosition = intent.getIntExtra("myAdPosition", 0);

        int collectFlag = intent.getIntExtra("isCollectFlag", 0);
        int likeFlag = intent.getIntExtra("isLikeFlag", 0);

        AudioItemBean myAudioBean = mAdapter.getItem(myAdPosition);

        if (myAudioBean != null) {
          myAudioBean.setIsCollectAudio(collectFlag);
          // The like count rises only when the flag turns from 0 to 1. For example, a count of 4
          // with the stored flag at 0 and an incoming flag of 1 becomes 5, while a row already at
          // 1 keeps 4. A flag of 0 is stored without changing the count.
          if (likeFlag == 1) {
            if (myAudioBean.getIsLikeAudio() == 0) {
              int isLikeNum = myAudioBean.getLikeAudioNum();
              isLikeNum += 1;
              myAudioBean.setLikeAudioNum(isLikeNum);
            }
          }
          myAudioBean.setIsLikeAudio(likeFlag);
          mAdapter.notifyItemChanged(myAdPosition);
        }
      }
    }
  }

  /**
   * Both the title's left button and the system back key end up here.
   */
  private void workBackClick() {
    if (isChangeListFlag) {
      finish();
    } else {
      onAudioTabListShowClick(true);
    }
  }

  @Override protected void onDestroy() {
    // This pairs with the registration in initTitle, so the receiver is released when the activity
    // is destroyed.
    unregisterReceiver(audioDataCast);
    super.onDestroy();
  }

  @Override public void onPlayerResume() {
    // The bar update touches views, so it is posted to the UI thread.
    runOnUiThread(
                    new Runnable() {
                      @Override public void run() {
                        initAudioPlayStateBar();
                      }
                    }
    );
  }

  @Override public void onPlayerPause() {

  }

  @Override public void onPublish(int progress) {
    if (audioStartTime != null) {
      // The progress is shown as mm:ss followed by "--".
      audioStartTime.setText(Util.formatTime("mm:ss", progress) + "--");
    }
  }

  @Override public void onChange(AudioItemBean audio) {

  }

  @Override public void onError() {

  }

  /**
   * The service is used without a null check, so it must have been set in initTitle. The row at
   * currentPlayPosition loses its playing marker.
   */
  @Override public void onAudioBottomCloseClick() {
    super.onAudioBottomCloseClick();
    playService.stopPlay();
    playService.setHasPlayed(false);
    setIsShowAudioPlayBar(false);
    AudioItemBean runPlayBean = mAdapter.getItem(currentPlayPosition);
    if (runPlayBean != null) {
      runPlayBean.setRunPlayFlag(false);
      mAdapter.notifyItemChanged(currentPlayPosition);
    }
  }

  @Override public void onAudioBottomPlayClick() {
    super.onAudioBottomPlayClick();
    // The button state is read from the service before play is called. The row's flag is then read
    // from the service again after play.
    audioPlayButton.setSelected(!playService.isPlaying());
    playService.play(mAdapter.getItems(), currentPlayPosition, 0);
    AudioItemBean runPlayBean = mAdapter.getItem(currentPlayPosition);
    if (runPlayBean != null) {
      runPlayBean.setRunPlayFlag(playService.isPlaying());
      mAdapter.notifyItemChanged(currentPlayPosition);
    }
  }

  @Override public void onAudioBottomDetailClick() {
    super.onAudioBottomDetailClick();
    AudioPlayActivity.goToOwnActivity(this, mAdapter.getItems(),
                    currentPlayPosition);
  }

  // playFlag: -1 playing, -2 paused, otherwise follow the service state
  private void setAudioBottomBarView(AudioItemBean audioBean, int playFlag) {
    // A paused bar shows the service's pause progress; every other flag shows 00:00.
    if (audioStartTime != null) {
      if (playFlag == -2) {
        audioStartTime.setText(Util.formatTime("mm:ss", playService.getPauseProgress()) + "--");
      } else {
        audioStartTime.setText(Util.formatTime("mm:ss", 0L) + "--");
      }
    }
    if (audioPopTitle != null) {
      audioPopTitle.setText(audioBean.getAudioTitle());
    }
    if (audioPopTime != null) {
      audioPopTime.setText(Util.formatTime("mm:ss", audioBean.getAudioTotalTime()));
    }
    if (audioPlayButton != null) {
      if (playFlag == -1) {
        audioPlayButton.setSelected(true);
      } else if (playFlag == -2) {
        audioPlayButton.setSelected(false);
      } else {
        // Flag 0, which comes from onAudioPlayClick, reaches this branch and mirrors the service's
        // current state.
        if (playService != null) {
          audioPlayButton.setSelected(!playService.isPlaying());
        }
      }
    }
  }

  @Override public void onAudioTabListShowClick(boolean isChangeList) {
    super.onAudioTabListShowClick(isChangeList);
    // The stored flag controls what workBackClick does and is passed to the adapter's
    // download-click mode.
    isChangeListFlag = isChangeList;

    if (isChangeListFlag && playService != null && playService.isPlaying()) {
      setIsShowAudioPlayBar(false);
    } else {
      setIsShowAudioPlayBar(false);
    }
    audioListAdapter.setChangeAudioDownClick(isChangeListFlag);
  }

  /**
   * For example, with 10 items and position 9, the position becomes 10. Since 10 is past the end,
   * item 9 is marked as not playing and the position stays at 10.
   */
  @Override public void onNext() {
    currentPlayPosition += 1;
    if (currentPlayPosition < mAdapter.getCount()) {
      AudioItemBean runPlayBean = mAdapter.getItem(currentPlayPosition);
      if (runPlayBean != null) {
        audioListAdapter.updateIsRunPlayItemState(runPlayBean, true);
      }
    } else {
      AudioItemBean runPlayBean = mAdapter.getItem(currentPlayPosition - 1);
      if (runPlayBean != null) {
        audioListAdapter.updateIsRunPlayItemState(runPlayBean, false);
      }
    }
  }

  //刷新
  @Override public void onRefreshing() {
    // The rescode guard and the download tally are cleared before the base class starts its
    // refresh.
    recodeCode = -1;
    currentDownNum = 0;
    currentDownSize = 0;
    setAudioDownRecord(currentDownNum, currentDownSize);
    super.onRefreshing();
  }

  @Override public void onUpdateSelectState(AudioItemBean audioItemBean, int position,
                  boolean isSelect, double fileSize) {
    // Selecting adds the file size and deselecting subtracts it. For example, choosing 1.5 and
    // then 2.25 gives 2 items and 3.75, and removing the first leaves 1 item and 2.25.
    if (isSelect) {
      currentDownNum += 1;
      currentDownSize = DoubleWorkUtil.add(currentDownSize, fileSize);
    } else {
      currentDownNum -= 1;
      currentDownSize = DoubleWorkUtil.sub(currentDownSize, fileSize);
    }
    setAudioDownRecord(currentDownNum, currentDownSize);
  }
}
