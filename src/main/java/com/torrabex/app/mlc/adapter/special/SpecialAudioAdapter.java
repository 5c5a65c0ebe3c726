/*
 * Shows a list of audio items in which each row can start, pause or resume a download and start or
 * stop playback. Binding a row tags its view with the item's audio link and reads the shared
 * download manager's task for the item's id. It then draws the download state from the task status
 * and attaches a listener, so later task events redraw the row only while its tag still matches
 * the task's URL. Play and whole-row clicks go out through an optional listener, while the adapter
 * keeps the per-item playing and paused flags and refreshes rows after changing them.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyDownloadTaskListener;
import com.teltevik.download.EasyTaskEntity;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.audio.AudioWebActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;

import java.text.DecimalFormat;
import java.util.List;

public class SpecialAudioAdapter extends BaseRecyclerAdapter<AudioItemBean> {
    /**
     * Shared singleton manager; tasks are looked up by audio id, so a task outlives the row that
     * started it.
     */
    private EasyDownloadManager easyDownloadManager;
    /**
     * Optional; play and whole-row clicks do nothing while it is null.
     */
    private AudioWorkClickListener workClickListener;

    public SpecialAudioAdapter(Context context) {
        super(context, 0);
        easyDownloadManager = EasyDownloadManager.getInstance();
    }

    /**
     * Returns the first argument as a whole percentage of the second; callers pass the completed
     * size, then the total. A total of zero or less gives "0%" without dividing. Example: 333 of
     * 1000 gives 33.3, formatted with no decimals as "33%".
     */
    private String getPercent(long size, long downSize) {
        if (downSize <= 0L) return "0%";
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format((double) ((double) size / (double) downSize) * 100) + "%";
    }

    /**
     * Gives the task a listener bound to this holder; it is called on every bind and every
     * download click, so the listener follows the holder used most recently for that task. Holders
     * are recycled, so each callback first compares the row's tag, set from the item's audio link
     * on bind, with the task's download URL and leaves the row alone when they differ.
     */
    private void responseUIListener(EasyDownloadTask task, AudioHolderView holderView) {
        EasyTaskEntity taskEntity = task.getTaskEntity();
        task.setDownloadTaskListener(new EasyDownloadTaskListener() {
            @Override
            public void onQueue(EasyDownloadTask task) {
                // Queue, connect, start and progress events all show the progress text, check the
                // download button and refresh the percentage.
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    holderView.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onConnecting(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    holderView.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloadStart(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    holderView.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloading(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    holderView.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onPause(EasyDownloadTask task) {
                // Pause keeps the progress text visible but unchecks the button; the text keeps
                // its last value.
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onCancel(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    // Cancel hides both the progress and finish labels.
                    updateDownFinishState(holderView, 1);
                    holderView.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onError(EasyDownloadTask task, int errorCode) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    // An error is drawn like an active download; only codes 7 and 8 also show a
                    // message.
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    holderView.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                    switch (errorCode) {
                        //下载的地址不合法
                        case 7:
                            ToastUtil.showShort(R.string.string_audio_down_url_error);
                            break;

                        //目标文件存储的文件夹不存在且无法创建
                        case 8:
                            ToastUtil.showShort(R.string.string_audio_down_save_error);
                            break;
                    }
                }
            }

            @Override
            public void onFinish(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    // Shows the finish label and hides the progress text.
                    updateDownFinishState(holderView, 3);
                    holderView.rbDownWork.setChecked(true);
                }
            }
        });
    }

    /**
     * Maps 1 to both labels hidden, 2 to only the progress text shown, and 3 to only the finish
     * label shown; any other value hides both, like 1.
     */
    private void updateDownFinishState(AudioHolderView downView, int downType) {
        boolean isDown = false;
        boolean isFinish = false;
        switch (downType) {
            case 1:
                break;

            case 2:
                isDown = true;
                break;

            case 3:
                isFinish = true;
                break;
        }
        downView.tvProgress.setVisibility(isDown ? View.VISIBLE : View.GONE);
        downView.tvDownFinish.setVisibility(isFinish ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns 0 when the list is null or empty, otherwise indexOf by equals, which is -1 when the
     * item is absent; an empty list and a first-position match both give 0.
     */
    public int getCurrentPlayPosition(AudioItemBean audioBean) {
        int itemPosition = 0;
        if (mItems != null && mItems.size() > 0) {
            itemPosition = mItems.indexOf(audioBean);
        }
        return itemPosition;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_audio_audio_list,
                parent, false);
        return new AudioHolderView(itemView, this);
    }

    public void setAudioWorkClickListener(AudioWorkClickListener audioWorkClickListener) {
        workClickListener = audioWorkClickListener;
    }

    /**
     * With isResetAllState, it marks as playing each item whose audio id matches the given one
     * ignoring case, clears every pause flag and redraws all rows. Otherwise it finds the item by
     * equals, marks it not playing but paused, and redraws that row alone; setHolderViewData keeps
     * a paused, unfinished title red. Nothing happens when the list is null or empty.
     */
    public void updateIsRunPlayItemState(AudioItemBean audioBean, boolean isResetAllState) {
        if (mItems != null && mItems.size() > 0) {
            if (isResetAllState) {
                for (AudioItemBean audioItemBean : mItems) {
                    audioItemBean.setRunPlayFlag(audioItemBean.getAudioId().equalsIgnoreCase(audioBean.getAudioId()));
                    audioItemBean.setIsRunPauseFlag(0);
                }
                notifyDataSetChanged();
            } else {
                int itemPosition = mItems.indexOf(audioBean);
                // indexOf gives -1 for an item not in the list, which is skipped rather than
                // passed to get.
                if (itemPosition != -1) {
                    mItems.get(itemPosition).setRunPlayFlag(false);
                    mItems.get(itemPosition).setIsRunPauseFlag(1);
                    notifyItemChanged(itemPosition);
                }
            }
        }
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItemBean mItem, int position) {
        // Only rows of this holder type are filled.
        if (holder instanceof AudioHolderView) {
            AudioHolderView holderView = (AudioHolderView) holder;
            holderView.setHolderViewData(mItem, mContext);
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife at construction, and the item last bound to it,
     * which the click handler reads.
     */
    public static final class AudioHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.rb_item_audio_play)
        RadioButton rbPlay;
        @BindView(R.id.tv_item_audio_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_audio_down_progress)
        TextView tvProgress;
        @BindView(R.id.tv_item_audio_down_finish)
        TextView tvDownFinish;
        @BindView(R.id.tv_item_audio_play_time)
        TextView tvPlayTime;
        @BindView(R.id.tv_item_audio_play_duration)
        TextView tvPlayDuration;
        @BindView(R.id.tv_item_audio_size)
        TextView tvSize;
        @BindView(R.id.tv_item_audio_play_progress)
        TextView tvPlayProgress;
        @BindView(R.id.rb_item_audio_down_work)
        RadioButton rbDownWork;

        /**
         * Gives access to the adapter's download manager, item list, context and click listener.
         */
        private SpecialAudioAdapter audioAdapter;
        private AudioItemBean audioItemBean;

        public AudioHolderView(View itemView, SpecialAudioAdapter audioAdapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.audioAdapter = audioAdapter;
        }

        /**
         * With no existing task, it builds one from the item, its total time divided by 1000, and
         * its play state, which becomes "hadFinish" when the item is marked as played through. The
         * row listener is attached before the task is added, so early events reach the row. With a
         * task, the listener is attached again and the status picks the action: 0 and 6 to 8 add
         * it, 1 to 4 pause it, 5 resumes it, and any other status does nothing.
         */
        private void onWorkDownClick(EasyDownloadTask task, AudioItemBean audioItemBean, AudioHolderView audioView) {
            if (task == null) {
                int isPlayFinish = audioItemBean.getIsPlayFinish();
                String playResultState = audioItemBean.getPlayResultState();
                if (isPlayFinish == 1) playResultState = "hadFinish";
                task = new EasyDownloadTask(
                        new EasyTaskEntity.
                                Builder().downloadUrl(audioItemBean, Util.getDurFormat(audioItemBean.getAudioTotalTime() / 1000), playResultState).
                                build()
                );
                audioAdapter.responseUIListener(task, audioView);
                audioAdapter.easyDownloadManager.addTask(task);
            } else {
                audioAdapter.responseUIListener(task, audioView);
                EasyTaskEntity taskEntity = task.getTaskEntity();
                switch (taskEntity.getTaskStatus()) {
                    case 0:
                        audioAdapter.easyDownloadManager.addTask(task);
                        break;

                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        audioAdapter.easyDownloadManager.pauseTask(task);
                        break;

                    case 5:
                        audioAdapter.easyDownloadManager.resumeTask(task);
                        break;

                    case 6:
                    case 7:
                    case 8:
                        audioAdapter.easyDownloadManager.addTask(task);
                        break;
                }
            }
        }

        /**
         * Redraws the download controls from the task status, after attaching the listener so that
         * later events keep the row current. Status 0 asks the manager by task id, checking finish
         * before pause. Status 5 shows the percentage with the button unchecked, 6 unchecks and
         * hides both labels, 9 shows the finish label, and the other listed statuses show the
         * percentage checked. An unlisted status leaves the views as the previous bind left them.
         */
        private void workDownState(EasyDownloadTask task) {
            if (task == null) {
                // Without a task the button is unchecked and both labels hidden, so a recycled row
                // loses an earlier item's progress.
                rbDownWork.setChecked(false);
                audioAdapter.updateDownFinishState(this, 1);
            } else {
                EasyTaskEntity taskEntity = task.getTaskEntity();
                int taskState = taskEntity.getTaskStatus();
                audioAdapter.responseUIListener(task, this);
                String taskPercent = audioAdapter.getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                switch (taskState) {
                    case 0:
                        boolean isPauseTask = audioAdapter.easyDownloadManager.isPauseTask(taskEntity.getTaskId());
                        if (audioAdapter.easyDownloadManager.isFinishTask(taskEntity.getTaskId())) {
                            //完成
                            rbDownWork.setChecked(true);
                            audioAdapter.updateDownFinishState(this, 3);
                        } else if (isPauseTask) {
                            //暂停
                            rbDownWork.setChecked(true);
                            audioAdapter.updateDownFinishState(this, 2);
                            tvProgress.setText(taskPercent);
                        } else {
                            //未完成
                            rbDownWork.setChecked(false);
                            audioAdapter.updateDownFinishState(this, 1);
                        }
                        break;

                    case 1:
                    case 2:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(taskPercent);
                        break;

                    case 3:
                    case 4:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(taskPercent);
                        break;

                    case 5:
                        rbDownWork.setChecked(false);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(taskPercent);
                        break;

                    case 6:
                        rbDownWork.setChecked(false);
                        audioAdapter.updateDownFinishState(this, 1);
                        break;

                    case 7:
                    case 8:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(taskPercent);
                        break;

                    case 9:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 3);
                        break;
                }
            }
        }

        /**
         * Same marking as the reset path of updateIsRunPlayItemState, keyed on this row's item:
         * only it becomes playing, all pause flags are cleared, and every row is redrawn.
         */
        private void workPlaySingleClick() {
            if (audioAdapter != null && audioAdapter.mItems != null && audioAdapter.mItems.size() > 0) {
                for (AudioItemBean audioItemBean : audioAdapter.mItems) {
                    audioItemBean.setRunPlayFlag(audioItemBean.getAudioId().equalsIgnoreCase(this.audioItemBean.getAudioId()));
                    audioItemBean.setIsRunPauseFlag(0);
                }
                audioAdapter.notifyDataSetChanged();
            }
        }

        @OnClick({R.id.rb_item_audio_play, R.id.tv_item_audio_file, R.id.rb_item_audio_down_work,
                R.id.ll_item_audio_all_click})
        public void onAudioWorkClick(View view) {
            // One method serves all four click targets, told apart by view id; getAdapterPosition
            // can be -1 when the holder has no place in the list.
            switch (view.getId()) {
                case R.id.ll_item_audio_all_click:
                    if (audioAdapter.workClickListener != null) {
                        audioAdapter.workClickListener.onAudioItemClick(audioItemBean, getAdapterPosition());
                    }
                    break;

                case R.id.tv_item_audio_file:
                    // Opens the web activity only when the item has a file link, passing the whole
                    // list and this row's position.
                    if (!TextUtils.isEmpty(audioItemBean.getAudioFileLink())) {
                        AudioWebActivity.goToOwnActivity(audioAdapter.mContext, audioAdapter.mItems, getAdapterPosition(), 0);
                    }
                    break;

                case R.id.rb_item_audio_down_work:
                    if (audioItemBean != null) {
                        // Download tasks are keyed by audio id, while the row's tag holds the
                        // audio link.
                        String workKey = audioItemBean.getAudioId();
                        onWorkDownClick(audioAdapter.easyDownloadManager.getTask(workKey), audioItemBean, this);
                    }
                    break;

                case R.id.rb_item_audio_play:
                    // Plays nothing itself: the last argument tells the listener whether the item
                    // was already playing. Only on a start does the adapter also mark this item as
                    // playing locally.
                    if (audioAdapter.workClickListener != null) {
                        if (audioItemBean != null) {
                            boolean isCurrentWork = audioItemBean.isRunPlayFlag();
                            if (isCurrentWork) {
                                //停止
                                audioAdapter.workClickListener.onAudioPlayClick(audioAdapter.mItems, audioItemBean,
                                        getAdapterPosition(), true);
                            } else {
                                //播放
                                audioAdapter.workClickListener.onAudioPlayClick(audioAdapter.mItems, audioItemBean,
                                        getAdapterPosition(), false);
                                workPlaySingleClick();
                            }
                        }
                    }
                    break;
            }
        }

        public void setHolderViewData(AudioItemBean audioBean, Context context) {
            audioItemBean = audioBean;
            String downloadKey = audioBean.getAudioId();
            String downloadUrl = audioBean.getAudioLink();
            // The tag must be set before workDownState attaches the listener, since every callback
            // compares against it.
            itemView.setTag(downloadUrl);
            workDownState(audioAdapter.easyDownloadManager.getTask(downloadKey));
            //标题
            tvTitle.setText(audioBean.getAudioTitle());
            //听音次数
            tvPlayTime.setText("" + audioBean.getPlayNum());
            //音频时长
            tvPlayDuration.setText(context.getString(R.string.test_item_time) + ":" +
                    Util.getDurFormat(audioBean.getAudioTotalTime() / 1000));
            //音频大小
            tvSize.setText(audioBean.getAudioSize() + "MB");
            // Every branch sets both text colors, so a recycled row never keeps its previous
            // item's colors. A played-through item gets a gray title and label; otherwise the
            // label is red, and the title is red while the item is playing or has pause flag 1.
            int isPlayFinish = audioBean.getIsPlayFinish();
            //是否播放完成
            if (isPlayFinish == 1) {
                //已播完
                tvPlayProgress.setText(context.getString(R.string.string_audio_had_play_finish));
                //修改标题文字颜色后，需要再次修改完成后的文字颜色
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ab_gray6));
                tvPlayProgress.setTextColor(ContextCompat.getColor(context, R.color.ab_gray6));
            } else {
                //播放到进度
                tvPlayProgress.
                        setText(context.getString(R.string.string_audio_had_play_run) + audioBean.getPlayResultState());
                //是否在当前的播放中
                if (audioBean.isRunPlayFlag()) {
                    //标题标红
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
                } else {
                    if (audioBean.getIsRunPauseFlag() == 1) {
                        //标题标红
                        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
                    } else {
                        //标题默认文字颜色
                        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.ab_back));
                    }
                }
                tvPlayProgress.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
            }
            // The play button follows only the playing flag, not the pause flag.
            rbPlay.setChecked(audioBean.isRunPlayFlag());
        }
    }

    /**
     * Callbacks for play and row clicks; onAudioPlayClick gets true as isRunState when the item
     * was already playing at click time.
     */
    public interface AudioWorkClickListener {
        void onAudioPlayClick(List<AudioItemBean> audioAllList, AudioItemBean currentAudio, int position, boolean isRunState);

        void onAudioItemClick(AudioItemBean audioItemBean, int itemPosition);
    }
}
