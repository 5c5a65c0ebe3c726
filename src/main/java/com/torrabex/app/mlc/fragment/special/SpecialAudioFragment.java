/*
 * Lists the audio items of a column and keeps each row's play state in step with the shared
 * playback service. initBundle reads the column id, takes the service from LocalStore, makes this
 * fragment its play-event listener and registers a receiver for collect and like updates.
 * setListAdapter then builds the adapter and starts the first load. Each response fills the list
 * and marks the playing item, while onResume, onPlayerResume and onNext move that mark as playback
 * changes. currentPlayPosition is the shared index that clicks set and onNext advances.
 */
package com.torrabex.app.mlc.fragment.special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.adapter.special.SpecialAudioAdapter;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailTypeBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.List;

/**
 * 音频详情类型界面
 */

public class SpecialAudioFragment extends BaseSpecialDetailFragment
        implements SpecialColumnDetailActivity.RefreshAudioListener, SpecialAudioAdapter.AudioWorkClickListener,
        OnPlayerEventListener {
    private int mAudioId;//获取栏目ID
    private SpecialAudioAdapter audioAdapter;
    /**
     * Holds the rescode of the first accepted response; -1 means none has been accepted yet.
     */
    private int recodeCode = -1;
    private PlayService playService;
    /**
     * Adapter index of the item taken to be playing, set by clicks and initAudioPlayState and
     * advanced by onNext.
     */
    private int currentPlayPosition;
    //广播接收器（接收发出去的Cast）
    private UpdateAudioListDataCast audioDataCast;
    public static final String AUDIO_FRAGMENT_ACTION_FLAG = "sendCastAudioFragmentFlag";

    @Override
    public void initBundle(Bundle bundle) {
        mAudioId = bundle.getInt("audioId");
        playService = LocalStore.getInstance().getPlayService();
        playService.setOnPlayEventListener(this);
        // The receiver stays registered on the activity until onDestroy removes it.
        registerBroadcastReceiver();
    }

    //注册广播接收者
    private void registerBroadcastReceiver() {
        audioDataCast = new UpdateAudioListDataCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUDIO_FRAGMENT_ACTION_FLAG);
        getActivity().registerReceiver(audioDataCast, filter);
    }

    /**
     * Applies collect and like changes from a broadcast to the row at the myAdPosition extra; any
     * missing extra reads as 0.
     */
    private class UpdateAudioListDataCast extends BroadcastReceiver {
        //onReceive（）表示收到広播要做的处理
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int myAdPosition = intent.getIntExtra("myAdPosition", 0);
                int isCollectFlag = intent.getIntExtra("isCollectFlag", 0);
                int isLikeFlag = intent.getIntExtra("isLikeFlag", 0);
                AudioItemBean item = audioAdapter.getItem(myAdPosition);
                if (item != null) {
                    item.setIsCollectAudio(isCollectFlag);//更新收藏的状态
                    //是否点赞要处理点赞数
                    int isLikeAudio = item.getIsLikeAudio();
                    // The old like flag is read before it is overwritten, so only a 0-to-1 change
                    // raises the count: a count of 7 with flag 0 and isLikeFlag 1 becomes 8, while
                    // a change from 1 to 0 leaves the count as it is.
                    if (isLikeFlag == 1 && isLikeAudio == 0) {
                        int num = item.getLikeAudioNum();
                        item.setLikeAudioNum(num + 1);
                    }
                    item.setIsLikeAudio(isLikeFlag);//更新点赞的状态
                    audioAdapter.notifyItemChanged(myAdPosition);//更新adapter
                }
            }
        }
    }


    public static BaseSpecialDetailFragment instanceFragment(int categoryId) {
        SpecialAudioFragment specialAudioFragment = new SpecialAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("audioId", categoryId);
        specialAudioFragment.setArguments(bundle);
        return specialAudioFragment;
    }

    @Override
    public void refreshData(int categoryId) {
        if (categoryId == 2) {//必须是音频才可以加载此界面的内容
            getHttpData();
        }
    }

    @Override
    public int setTvBaseSpecialTip() {
        detailActivity.setRefreshAudioListener(this);
        return com.iglobalview.app.mlc.R.string.string_audio_name;

    }

    @Override
    public void setListAdapter(RecyclerView recycleView) {
        audioAdapter = new SpecialAudioAdapter(mContext);
        audioAdapter.setAudioWorkClickListener(this);
        recycleView.setAdapter(audioAdapter);
        getHttpData();
    }

    private void getHttpData() {
        // Requests the items for the column id taken from the arguments; the other constructor
        // values are fixed for this fragment.
        SendSpecialDetailTypeBean bean = new SendSpecialDetailTypeBean(20482, mAudioId, 6);
        XUtilsCallBackListener callBack = new XUtilsCallBackListener<AudioItemBean>(AudioItemBean.class) {

            @Override
            public void refreshUI(HttpResult<AudioItemBean> httpResultBean) {
                if (httpResultBean != null) {
                    // Once a rescode has been kept, a response with a different one returns here
                    // without touching the list or the background: if the first had rescode 1, a
                    // later one with 2 is dropped. A null result skips the list update but still
                    // refreshes the background.
                    if (recodeCode != -1 && recodeCode != httpResultBean.rescode) {
                        return;
                    }
                    recodeCode = httpResultBean.rescode;
                    setListData(httpResultBean.rows);//显示列表
                    // Runs after the rows are replaced, so the playing item is looked up in the
                    // new data.
                    initAudioPlayState();
                }
                setRecyclerViewBg();
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(mContext, bean, callBack);
    }

    @Override
    public void onAudioPlayClick(List<AudioItemBean> audioList, AudioItemBean mAudioItemData, int position, boolean needUpdateFlag) {
        currentPlayPosition = position;
        // Plays the whole list from the clicked index; with needUpdateFlag set, the item's flags
        // change and only its row is redrawn.
        playService.play(audioList, position, 0);
        if (needUpdateFlag) {
            mAudioItemData.setRunPlayFlag(false);
            mAudioItemData.setIsRunPauseFlag(1);
            audioAdapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onAudioItemClick(AudioItemBean mAudioItemData, int position) {
        currentPlayPosition = position;//更新
        AudioPlayActivity.goToOwnActivity(mContext, audioAdapter.getItems(), position, -8);
    }


    @Override
    public void onChange(AudioItemBean audio) {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onError() {

    }

    /**
     * 切换到下一首播放或者循环播放
     */
    @Override
    public void onNext() {
        // With 5 items and position 3 this becomes 4 and row 4 is marked playing; from 4 it
        // becomes 5, past the end, so row 4 is marked as not playing instead.
        currentPlayPosition++;
        if (currentPlayPosition < audioAdapter.getCount()) {
            AudioItemBean item = audioAdapter.getItem(currentPlayPosition);
            if (item != null) {
                audioAdapter.updateIsRunPlayItemState(item, true);
            }
        } else {
            AudioItemBean item = audioAdapter.getItem(currentPlayPosition - 1);
            if (item != null) {
                audioAdapter.updateIsRunPlayItemState(item, false);
            }
        }
    }

    @Override
    public void onPlayerResume() {
        // Adapter updates are posted with runOnUiThread; a detached fragment, still the service's
        // listener, has no activity and skips them.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initAudioPlayState();
            }
        });
    }


    private void setListData(List<AudioItemBean> audioItemBeanList) {
        // Clearing first makes each load replace the rows rather than add to them.
        audioAdapter.clear();
        audioAdapter.addAll(audioItemBeanList);
    }

    @Override
    public View getScrollableView() {
        return mRvBaseSpecial;
    }

    public void setRecyclerViewBg() {
        // Runs after every response, null ones included, so an empty list shows the no-content
        // picture.
        if (audioAdapter.getCount() > 0) {//有数据就显示白色背景
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {//没有数据就显示背景图
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }

    @Override
    public void onResume() {
        // Makes this fragment the service's listener again each time it returns to the foreground,
        // then redraws the rows' play state.
        playService.setOnPlayEventListener(this);
        initAudioPlayState();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        //不要忘记在onDestroy()方法中取消注册
        getActivity().unregisterReceiver(audioDataCast);
        super.onDestroy();
    }

    /**
     * Maps the service state onto the rows: a playing item is marked running, a paused one not
     * running, and in any other state no row changes. Each adapter use is guarded, so a call
     * before setListAdapter has built the adapter does no row work.
     */
    private void initAudioPlayState() {
        if (playService != null) {
            AudioItemBean playingMusic = playService.getPlayingMusic();
            if (playingMusic != null) {
                if (playService.isPlaying()) {
                    if (audioAdapter != null) {
                        audioAdapter.updateIsRunPlayItemState(playingMusic, true);
                    }
                } else if (playService.isPausing()) {
                    if (audioAdapter != null) {
                        audioAdapter.updateIsRunPlayItemState(playingMusic, false);
                    }
                }
                if (audioAdapter != null) {
                    // Taking the index from the adapter lets onNext continue from the item the
                    // service is playing, not from the last clicked row.
                    currentPlayPosition = audioAdapter.getCurrentPlayPosition(playingMusic);
                }
            }
        }
    }

}
