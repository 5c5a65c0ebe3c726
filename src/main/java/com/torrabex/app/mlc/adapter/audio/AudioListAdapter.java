/*
 * Shows one list of AudioItemBean in one of two row layouts, chosen for the whole list by a single
 * flag: play rows with per-item download controls, or selectable download rows. Both holder types
 * read download state from the shared EasyDownloadManager singleton, keyed by audio id. Play rows
 * attach a task listener that repaints the row while the download runs. Play and pause state lives
 * in flags on the items themselves. Holders change these flags and then ask the adapter to
 * refresh. Clicks go to an optional AudioWorkClickListener, and every call to it first checks that
 * it is not null.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.audio.AudioWebActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;

import java.text.DecimalFormat;
import java.util.List;

/**
 *
 * 描述:音频列表  和 音频下载列表
 */
public class AudioListAdapter extends BaseRecyclerAdapter<AudioItemBean> {

    /**
     * Picks the row layout for every position at once. The constructor overwrites this default.
     */
    private boolean isAudioFlag = true;//true=音频列表 ，false=下载列表
    private static final int AUDIO_NUM = 1;//true=音频列表
    private static final int DOWN_NUM = 2;//false=下载列表
    /**
     * Shared manager that owns the download tasks. Tasks are looked up by audio id, so a row and
     * the batch in updateSelectState see the same task.
     */
    private EasyDownloadManager easyDownloadManager;
    private AudioWorkClickListener workClickListener;

    public AudioListAdapter(Context context, boolean flag) {
        super(context, 0);
        this.isAudioFlag = flag;
        this.easyDownloadManager = EasyDownloadManager.getInstance();
    }

    /**
     * Callbacks for the screen that hosts the list. The position passed is the holder's adapter
     * position at click time.
     */
    public interface AudioWorkClickListener {
        void onAudioItemClick(AudioItemBean item, int position);//音频 描述点击事件

        void onAudioPlayClick(List<AudioItemBean> items, AudioItemBean item, int position, boolean isPause);//音频  播放点击事件

        void onUpdateSelectState(AudioItemBean entity, int pos, boolean isChecked, double audioSize);//音频  选择下载事件
    }

    /**
     * Returns 0 when the list is null or empty. Otherwise it returns indexOf, which depends on
     * AudioItemBean equality and gives -1 when the entity is absent.
     */
    public int getCurrentPlayPosition(AudioItemBean entity) {

        int playPos = 0;
        if (mItems != null && mItems.size() > 0) {
            playPos = mItems.indexOf(entity);
        }

        return playPos;
    }

    @Override
    public int getItemViewType(int position) {

        if (isAudioFlag) {
            return AUDIO_NUM;
        } else {
            return DOWN_NUM;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holderView;
        if (viewType == DOWN_NUM) {//下载列表
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_audio_down_list, parent, false);
            holderView = new DownHolderView(view, this);
        } else {//音频列表
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_audio_audio_list, parent, false);
            holderView = new AudioHolderView(view, this);
        }
        return holderView;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItemBean itemData, int position) {
        // The holder class, not the flag, decides how a row is bound. This keeps the bind
        // consistent with the holder that was created for that row.
        if (holder instanceof AudioHolderView) {//音频列表
            AudioHolderView audioView = (AudioHolderView) holder;
            audioView.setHolderViewData(itemData, mContext);
        } else {//下载列表
            DownHolderView downView = (DownHolderView) holder;
            downView.setHolderViewData(itemData, mContext);
        }
    }

    public void setAudioWorkClickListener(AudioWorkClickListener workClickListener) {
        this.workClickListener = workClickListener;
    }


    /**
     * Switches every row between the two layouts. A full refresh is needed because the type of
     * every position changes, so each holder is recreated for the new type.
     */
    public void setChangeAudioDownClick(boolean audioFlag) {
        isAudioFlag = audioFlag;
        notifyDataSetChanged();
    }

    /**
     * 更新IsRunPlayItem 播放状态( 一次音频播放状态 )
     */
    public void updateIsRunPlayItemState(AudioItemBean entity, boolean isRunPlay) {
        // An empty or null list leaves everything unchanged.
        if (mItems != null && mItems.size() > 0) {
            if (isRunPlay) {
                // Starting play marks only the items whose id matches, ignoring case, as running,
                // and clears the pause flag on all items. Then it repaints the whole list.
                for (AudioItemBean item : mItems) {
                    item.setRunPlayFlag(item.getAudioId().equalsIgnoreCase(entity.getAudioId()) ? true : false);
                    item.setIsRunPauseFlag(0);//运行 播放
                }

                notifyDataSetChanged();
            } else {
                // Pausing touches only the matching item. If indexOf finds no equal entity, the
                // method returns without any repaint.
                int position = mItems.indexOf(entity);
                if (position == -1) return;

                mItems.get(position).setRunPlayFlag(false);
                mItems.get(position).setIsRunPauseFlag(1);//暂停播放
                notifyItemChanged(position);

            }
        }
    }

    /**
     * Queues a download for every item selected in the download list that has no task yet. Items
     * that already have a task are skipped, so calling this twice adds no duplicates.
     */
    public void updateSelectState() {
        if (mItems != null && mItems.size() > 0) {

            for (AudioItemBean item : mItems) {
                if (item != null && item.isSelectDown()) {

                    String audioId = item.getAudioId();
                    EasyDownloadTask task = easyDownloadManager.getTask(audioId);
                    if (task == null) {
                        int completedState = item.getIsPlayFinish();
                        String timePoint = item.getPlayResultState();
                        // A finished item passes the marker hadFinish in place of its stored play
                        // point. For example, getIsPlayFinish() == 1 sends hadFinish, and 0 sends
                        // the getPlayResultState() value.
                        if (completedState == 1) {
                            timePoint = "hadFinish";
                        }
                        EasyTaskEntity entity = new EasyTaskEntity.Builder()
                                .downloadUrl(item, Util.formatTime("mm:ss", item.getAudioTotalTime()), timePoint).build();
                        task = new EasyDownloadTask(entity);
                        easyDownloadManager.addTask(task);
                    }
                }
            }

        }
    }

    /********************************* 音频请求item***************************************************/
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
        TextView tvPlayTime;//播放次数
        @BindView(R.id.tv_item_audio_play_duration)
        TextView tvPlayDuration;
        @BindView(R.id.tv_item_audio_size)
        TextView tvSize;
        @BindView(R.id.tv_item_audio_play_progress)
        TextView tvPlayProgress;
        @BindView(R.id.rb_item_audio_down_work)
        RadioButton rbDownWork;

        /**
         * Adapter that created this holder. It gives access to the shared manager, the items, the
         * context and the click listener.
         */
        private AudioListAdapter audioAdapter;
        /**
         * Item from the latest bind. The click handlers act on it, so it is null until the first
         * bind.
         */
        private AudioItemBean audioItemBean;

        public AudioHolderView(View itemView, AudioListAdapter audioListAdapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.audioAdapter = audioListAdapter;
        }

        /**
         * Stores the item and tags the row with its audio link, which the task listener later
         * checks. It then paints the download controls from the task found by audio id, and after
         * that the text and colours.
         */
        public void setHolderViewData(AudioItemBean entity, Context mContext) {
            this.audioItemBean = entity;
            String audioId = entity.getAudioId();
            String fileLink = entity.getAudioLink();
            // This tag must be set before workDownState runs, because that method attaches a
            // listener that compares the tag with the task's download URL.
            itemView.setTag(fileLink);

            EasyDownloadTask audioDownTask = audioAdapter.easyDownloadManager.getTask(audioId);
            workDownState(audioDownTask);

            tvTitle.setText(entity.getAudioTitle());
            tvPlayTime.setText(entity.getPlayNum() + "");
            tvPlayDuration.setText(mContext.getString(R.string.test_item_time) + ":" + Util.formatTime("mm:ss", entity.getAudioTotalTime()));
            tvSize.setText(entity.getAudioSize() + "MB");

            int isCompleted = entity.getIsPlayFinish();
            //播放状态 0＝未完成 1=已完成
            if (isCompleted == 1) {
                tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_finish));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray2));
                tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray2));
            } else {
                tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_run) + entity.getPlayResultState());

                if (entity.isRunPlayFlag()) {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                } else if (entity.getIsRunPauseFlag() == 1) {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_back));
                }
                tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            }

            boolean isRunPlay = entity.isRunPlayFlag();
            rbPlay.setChecked(isRunPlay);

            // The play-progress text appears only for a logged-in user. It is hidden with GONE, so
            // it takes no space.
            boolean isLogin = LocalStore.getInstance().isLogin(mContext);
            tvPlayProgress.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        }

        @OnClick({R.id.ll_item_audio_all_click, R.id.rb_item_audio_play, R.id.tv_item_audio_file, R.id.rb_item_audio_down_work})
        public void onAudioWorkClick(View view) {
            int workId = view.getId();
            switch (workId) {
                case R.id.ll_item_audio_all_click://描述 点击事件
                    if (audioAdapter.workClickListener != null) {
                        audioAdapter.workClickListener.onAudioItemClick(audioItemBean, getAdapterPosition());
                    }

                    break;
                case R.id.tv_item_audio_file://文件打开网页 点击事件
                    String audioFileLink = audioItemBean.getAudioFileLink();
                    // The web page opens only when the item has a non-empty file link. It receives
                    // the whole item list and this row's position.
                    if (!TextUtils.isEmpty(audioFileLink)) {
                        AudioWebActivity.goToOwnActivity(audioAdapter.mContext, audioAdapter.mItems, getAdapterPosition(), 0);
                    }
                    break;

                case R.id.rb_item_audio_down_work://下载 点击事件
                    // When the user is not logged in, the button is unchecked again so its visual
                    // toggle is undone. The login screen then opens and nothing is downloaded.
                    if (!LocalStore.getInstance().isLogin(audioAdapter.mContext)) {
                        rbDownWork.setChecked(false);
                        Intent intent = new Intent(audioAdapter.mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        audioAdapter.mContext.startActivity(intent);
                        break;
                    }

                    if (null != audioItemBean) {
                        String audioId = audioItemBean.getAudioId();
                        EasyDownloadTask audioDownTask = audioAdapter.easyDownloadManager.getTask(audioId);
                        onWorkDownClick(audioDownTask, audioItemBean, this);
                    }


                    break;
                case R.id.rb_item_audio_play://播放 点击事件
                    if (audioAdapter.workClickListener != null && audioItemBean != null) {
                        // An item already running reports isPause = true and leaves the flags
                        // unchanged. Otherwise it reports false and then marks itself as the only
                        // running item. The listener is therefore called before the flags change.
                        if (audioItemBean.isRunPlayFlag()) {
                            audioAdapter.workClickListener.onAudioPlayClick(audioAdapter.mItems, audioItemBean, getAdapterPosition(), true);
                        } else {
                            audioAdapter.workClickListener.onAudioPlayClick(audioAdapter.mItems, audioItemBean, getAdapterPosition(), false);
                            workPlaySingleClick();
                        }
                    }
                    break;
            }
        }


        /**
         * 修改 多个item
         */
        private void workPlaySingleClick() {

            // Sets the run flag only on items whose id matches the clicked one, ignoring case. It
            // clears every pause flag and then repaints the whole list so the previously running
            // row loses its red title and checked button.
            if (audioAdapter != null && audioAdapter.mItems != null && audioAdapter.mItems.size() > 0) {

                for (AudioItemBean entity : audioAdapter.mItems) {
                    entity.setRunPlayFlag(entity.getAudioId().equalsIgnoreCase(audioItemBean.getAudioId()) ? true : false);
                    entity.setIsRunPauseFlag(0);//运行 播放
                }
                audioAdapter.notifyDataSetChanged();
            }
        }


        /**
         * 下载点击 事件
         */
        private void onWorkDownClick(EasyDownloadTask task, AudioItemBean entity, AudioHolderView audioHolderView) {
            // With no task yet, a new one is built the same way as in updateSelectState. The
            // listener is attached before addTask so that early callbacks already reach this row.
            if (task == null) {
                int completedState = entity.getIsPlayFinish();
                String timePoint = entity.getPlayResultState();
                if (completedState == 1) {
                    timePoint = "hadFinish";
                }

                EasyTaskEntity taskEntity = new EasyTaskEntity.Builder()
                        .downloadUrl(entity, Util.formatTime("mm:ss", entity.getAudioTotalTime()), timePoint).build();
                EasyDownloadTask downTask = new EasyDownloadTask(taskEntity);
                audioAdapter.responseUIListener(downTask, audioHolderView);
                audioAdapter.easyDownloadManager.addTask(downTask);
            } else {
                // The listener is attached again so that callbacks go to this holder, even if the
                // task was first shown in another one.
                audioAdapter.responseUIListener(task, audioHolderView);

                EasyTaskEntity taskEntity = task.getTaskEntity();
                int taskStatus = taskEntity.getTaskStatus();
                // Status 0, 6, 7 and 8 add the task again. Status 1 through 4 pause it, status 5
                // resumes it, and status 9 does nothing. Any other value does nothing as well.
                switch (taskStatus) {
                    case 0:
                        audioAdapter.easyDownloadManager.addTask(task);
                        break;
                    case 1:
                        audioAdapter.easyDownloadManager.pauseTask(task);
                        break;
                    case 2:
                        audioAdapter.easyDownloadManager.pauseTask(task);
                        break;
                    case 3:
                    case 4:
                        audioAdapter.easyDownloadManager.pauseTask(task);
                        break;
                    case 5:
                        audioAdapter.easyDownloadManager.resumeTask(task);
                        break;
                    case 6:
                        audioAdapter.easyDownloadManager.addTask(task);
                        break;
                    case 7:
                    case 8:
                        audioAdapter.easyDownloadManager.addTask(task);
                        break;
                    case 9:
                        break;
                }
            }

        }

        /**
         * 下载任务状态
         */
        private void workDownState(EasyDownloadTask task) {
            // With no task, the button is unchecked and both progress and finished labels are
            // hidden (state 1).
            if (task == null) {
                rbDownWork.setChecked(false);
                audioAdapter.updateDownFinishState(this, 1);
            } else {
                EasyTaskEntity taskEntity = task.getTaskEntity();
                int taskStatus = taskEntity.getTaskStatus();
                // The task listener is attached on every bind, so a recycled holder takes over
                // live updates for the item it now shows.
                audioAdapter.responseUIListener(task, this);

                // This percentage is computed once per bind. For example, a task with completed
                // 250 of total 1000 shows 25%.
                String percent = audioAdapter.getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());

                switch (taskStatus) {
                    // For status 0 the manager decides. Finished wins over paused: a finished task
                    // shows the finished label, a paused one shows progress, and any other stays
                    // unchecked with both labels hidden.
                    case 0:

                        boolean isPause = audioAdapter.easyDownloadManager.isPauseTask(taskEntity.getTaskId());

                        boolean isFinish = audioAdapter.easyDownloadManager.isFinishTask(taskEntity.getTaskId());
                        //-------完成
                        if (isFinish) {
                            rbDownWork.setChecked(true);
                            audioAdapter.updateDownFinishState(this, 3);
                        } else {//未开始
                            if (isPause) {
                                rbDownWork.setChecked(true);
                                audioAdapter.updateDownFinishState(this, 2);
                                tvProgress.setText(percent);
                            } else {
                                rbDownWork.setChecked(false);
                                audioAdapter.updateDownFinishState(this, 1);
                            }
                        }
                        break;
                    case 1:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(percent);
                        break;
                    case 2:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(percent);
                        break;
                    case 3:
                    case 4:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(percent);
                        break;
                    // Status 5 shows the progress with the button unchecked. It is the only
                    // in-progress state shown this way.
                    case 5:
                        rbDownWork.setChecked(false);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(percent);
                        break;
                    // Status 6 leaves the button and labels as they were before this bind.
                    case 6:

                        break;
                    case 7:
                    case 8:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 2);
                        tvProgress.setText(percent);
                        break;
                    case 9:
                        rbDownWork.setChecked(true);
                        audioAdapter.updateDownFinishState(this, 3);
                        break;
                }
            }
        }

    }

    /**
     * Maps 1 to hide both labels, 2 to show progress only and 3 to show the finished label only.
     * Any other value hides both, because the flags start false.
     */
    private void updateDownFinishState(AudioHolderView audioView, int state) {

        boolean isProgress = false;
        boolean isFinish = false;
        switch (state) {
            case 1://未下载
                isProgress = false;
                isFinish = false;
                break;
            case 2://正在下载
                isProgress = true;
                isFinish = false;
                break;
            case 3://下载完成
                isProgress = false;
                isFinish = true;
                break;
        }

        audioView.tvProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        audioView.tvDownFinish.setVisibility(isFinish ? View.VISIBLE : View.GONE);

    }


    /**
     * Replaces the task's listener with one tied to this holder. Only the holder given most
     * recently receives callbacks for the task. The entity is taken once, and its sizes are read
     * again on each callback.
     */
    private void responseUIListener(EasyDownloadTask downloadTask, AudioHolderView holderView) {

        EasyTaskEntity taskEntity = downloadTask.getTaskEntity();

        downloadTask.setDownloadTaskListener(new EasyDownloadTaskListener() {
            @Override
            public void onQueue(EasyDownloadTask task) {
                // The listener updates the row only while the row's tag equals the task's download
                // URL. A holder rebound to an item with a different link is left unchanged.
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holderView.tvProgress.setText(percent);

                }
            }

            @Override
            public void onConnecting(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);

                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holderView.tvProgress.setText(percent);
                }
            }

            @Override
            public void onPause(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onCancel(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 1);
                    holderView.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onDownloadStart(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holderView.tvProgress.setText(percent);
                }
            }

            @Override
            public void onDownloading(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);

                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holderView.tvProgress.setText(percent);
                }
            }

            @Override
            public void onError(EasyDownloadTask task, int errorCode) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 2);
                    holderView.rbDownWork.setChecked(true);
                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holderView.tvProgress.setText(percent);
                    switch (errorCode) {
                        case 7:
                            ToastUtil.showShort(R.string.string_audio_down_url_error);
                            break;
                        case 8:
                            ToastUtil.showShort(R.string.string_audio_down_save_error);
                            break;
                    }
                }
            }

            @Override
            public void onFinish(EasyDownloadTask task) {
                if (holderView.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holderView, 3);
                    holderView.rbDownWork.setChecked(true);
                }
            }
        });

    }

    /**
     * Formats the share as a whole number with a percent sign. It returns 0% when totalSize is
     * zero or negative, which avoids dividing by zero. For example, 1 of 3 gives 33.33, which
     * formats as 33%.
     */
    private String getPercent(long completeSize, long totalSize) {
        String percent = "0%";
        if (totalSize > 0) {
            percent = new DecimalFormat("0").format((double) completeSize / totalSize * 100);
            percent += "%";
        }
        return percent;
    }


    /********************************* 下载请求item***************************************************/
    public static final class DownHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_audio_down_item_click)
        LinearLayout llDownCheck;
        @BindView(R.id.rb_item_au_down_check)
        RadioButton rbDownCheck;
        @BindView(R.id.tv_item_au_down_title)
        TextView tvDownTitle;
        @BindView(R.id.tv_item_au_down_result)
        TextView tvDownResult;
        @BindView(R.id.tv_item_au_down_duration)
        TextView tvDownDuration;
        @BindView(R.id.tv_item_au_down_size)
        TextView tvDownSize;
        @BindView(R.id.tv_item_au_down_progress)
        TextView tvDownProgress;

        private AudioItemBean audioItemBean;
        private AudioListAdapter audioAdapter;

        public DownHolderView(View itemView, AudioListAdapter audioListAdapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.audioAdapter = audioListAdapter;
        }

        /**
         * Shows the checkbox from the item's selection flag. When a task already exists for the
         * audio id, the checkbox becomes invisible but keeps its space, the result label appears
         * and the row stops taking clicks, so the item cannot be selected again.
         */
        public void setHolderViewData(AudioItemBean entity, Context mContext) {

            this.audioItemBean = entity;

            boolean isSelect = entity.isSelectDown();
            rbDownCheck.setChecked(isSelect);

            String audioId = entity.getAudioId();
            EasyDownloadTask task = audioAdapter.easyDownloadManager.getTask(audioId);
            if (task == null) {
                rbDownCheck.setVisibility(View.VISIBLE);
                tvDownResult.setVisibility(View.GONE);
                llDownCheck.setClickable(true);
            } else {
                rbDownCheck.setVisibility(View.INVISIBLE);
                tvDownResult.setVisibility(View.VISIBLE);
                llDownCheck.setClickable(false);
            }

            tvDownTitle.setText(entity.getAudioTitle());
            tvDownDuration.setText(mContext.getString(R.string.test_item_time) + ":" + Util.formatTime("mm:ss", entity.getAudioTotalTime()));
            tvDownSize.setText(entity.getAudioSize() + "MB");

            // The colour rules and play-point text are the same as in the play row.
            String interval = entity.getPlayResultState();
            //播放状态 0＝未完成 1=已完成
            if (entity.getIsPlayFinish() == 1) {
                tvDownProgress.setText(mContext.getString(R.string.string_audio_had_play_finish));

                tvDownTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray2));
                tvDownProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray2));
            } else {
                tvDownProgress.setText(mContext.getString(R.string.string_audio_had_play_run) + interval);

                if (entity.isRunPlayFlag()) {
                    tvDownTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                } else if (entity.getIsRunPauseFlag() == 1) {
                    tvDownTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                } else {
                    tvDownTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_back));
                }

                tvDownProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));

            }
        }

        @OnClick(R.id.ll_audio_down_item_click)
        public void onItemSelectClick() {
            // Flips the selection first and repaints the row. Then it reports the new state and
            // the item's size, so the host can keep a running total.
            audioItemBean.setSelectDown(!audioItemBean.isSelectDown());
            audioAdapter.notifyItemChanged(getAdapterPosition());
            if (audioAdapter.workClickListener != null) {
                audioAdapter.workClickListener.onUpdateSelectState(audioItemBean, getAdapterPosition(), audioItemBean.isSelectDown(), audioItemBean.getAudioSize());
            }
        }

    }


}
