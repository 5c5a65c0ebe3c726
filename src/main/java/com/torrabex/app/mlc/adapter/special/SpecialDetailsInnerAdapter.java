/*
 * Shows the rows of a special's detail list in a RecyclerView, with one row kind per item type:
 * course, live session, audio, finished exam, unfinished exam, salon and picture-and-text.
 * getItemViewType turns each item's numeric type string into a view type, and onCreateViewHolder
 * inflates the matching layout into a ButterKnife holder. onBindViewHolder then hands holder and
 * position to a per-kind layout method. That method fills the views from the item's
 * ClassesDetailBean and sets click listeners that start other activities. Audio rows also use the
 * shared download manager: binding or tapping attaches a listener that keeps the row's progress
 * and finished labels in step with the task, and taps add, pause or resume downloads.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyDownloadTaskListener;
import com.teltevik.download.EasyTaskEntity;
import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.audio.AudioWebActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.special.ClassesDetailBean;
import com.torrabex.app.mlc.remote.response.special.SpecilaItem;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SpecialDetailsInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values equal the number in an item's type string, so "1" becomes TYPE_ONE.
     * TYPE_EIGHT has no type string of its own; getItemViewType picks it for type 4 items whose
     * isFinished is 0.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SIX = 6;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_EIGHT = 8;
    public static final int RUN_EXAM_TYPE = 0;
    public static final int HAD_EXAM_TYPE = 1;
    /**
     * Used for strings, colors and every startActivity call made from row clicks.
     */
    private Context mContext;
    /**
     * Rows in display order, indexed directly by adapter position. The reference is stored, not
     * copied, so changes to the list show up on the next bind.
     */
    private List<SpecilaItem> itemList;
    /**
     * Audio beans whose play and pause flags updateIsRunPlayItemState rewrites. Created empty in
     * the constructor.
     */
    private ArrayList<AudioItemBean> itemBeanList;
    /**
     * Receives audio row taps. It may be null, in which case the play button and the row tap do
     * nothing.
     */
    private AudioWorkClickListener workClickListener;
    /**
     * Notified after a play tap with the whole item list and the row position. It is checked for
     * null before each use.
     */
    private SpecialDetailsOutAdapter.AudioPlayClickListener audioPlayClickListener;
    /**
     * Shared manager instance. Audio tasks are looked up in it by audio id, so download state is
     * kept there rather than in holders.
     */
    private EasyDownloadManager easyDownloadManager;
    /**
     * One Glide request manager, created from the constructor's context and reused for every row
     * image.
     */
    private RequestManager reqManager;

    /**
     * The download manager and the Glide manager are fetched once here, so binds do not repeat
     * those lookups.
     */
    public SpecialDetailsInnerAdapter(List<SpecilaItem> itemList, Context context, AudioWorkClickListener workClickListener) {
        this.itemList = itemList;
        this.mContext = context;
        this.workClickListener = workClickListener;
        itemBeanList = new ArrayList<>();
        easyDownloadManager = EasyDownloadManager.getInstance();
        reqManager = Glide.with(context);
    }

    /**
     * Formats completedSize as a whole-number percentage of totalSize. The pattern "0" keeps no
     * decimals and DecimalFormat rounds half-even: 512 of 2048 gives "25%", and 1 of 3 gives
     * 33.33, shown as "33%". A total of zero or less returns "0%" without dividing.
     */
    private String getPercent(long completedSize, long totalSize) {
        String percent = "0%";
        if (totalSize > 0) {
            double rate = (double) completedSize / totalSize;
            DecimalFormat f = new DecimalFormat("0");
            percent = f.format(rate * 100) + "%";
        }
        return percent;
    }

    /**
     * Handles a tap on an audio row's download button. With no existing task it builds one from
     * the bean and adds it. Otherwise it reattaches the row listener and moves the task on by its
     * current status: 0, 6, 7 and 8 add it again, 1 to 4 pause it, 5 resumes it, and other values
     * do nothing.
     */
    private void onWorkDownClick(EasyDownloadTask downloadTask, final AudioItemBean bean, final SpecialAudioHolder holder) {
        if (downloadTask == null) {
            // The state handed to the new task is "hadFinish" when the bean's isPlayFinish is 1,
            // and the bean's play result state otherwise.
            int isPlayFinish = bean.getIsPlayFinish();
            String playstate = bean.getPlayResultState();
            String downstate = playstate;
            if (isPlayFinish == 1) {
                downstate = "hadFinish";
            } else {
                downstate = playstate;
            }
            // The duration passed to the task entity is the bean's total time divided by 1000,
            // formatted by Util.getDurFormat.
            downloadTask = new EasyDownloadTask(
                    new EasyTaskEntity.Builder()
                            .downloadUrl(bean, Util.getDurFormat(bean.getAudioTotalTime() / 1000), downstate)
                            .build());
            // The listener is attached before the manager is called, so events raised as the task
            // is added already reach this holder.
            responseUIListener(downloadTask, holder);
            easyDownloadManager.addTask(downloadTask);
        } else {
            responseUIListener(downloadTask, holder);
            switch (downloadTask.getTaskEntity().getTaskStatus()) {
                case 0:
                    easyDownloadManager.addTask(downloadTask);
                    break;
                case 1:
                    easyDownloadManager.pauseTask(downloadTask);
                    break;
                case 2:
                    easyDownloadManager.pauseTask(downloadTask);
                    break;
                case 3:
                case 4:
                    easyDownloadManager.pauseTask(downloadTask);
                    break;
                case 5:
                    easyDownloadManager.resumeTask(downloadTask);
                    break;
                case 6:
                    easyDownloadManager.addTask(downloadTask);
                    break;
                case 7:
                case 8:
                    easyDownloadManager.addTask(downloadTask);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets on the task a listener that writes into this holder. Queue, connect, start, downloading
     * and error events check the button and show the current percentage. Pause shows the progress
     * label but unchecks the button, cancel hides both labels and unchecks it, and finish shows
     * the finished label with the button checked.
     */
    private void responseUIListener(EasyDownloadTask downloadTask, final SpecialAudioHolder holder) {
        // The entity is captured once, but its completed and total sizes are read inside each
        // callback, so every update shows the figures at that moment.
        final EasyTaskEntity taskEntity = downloadTask.getTaskEntity();
        downloadTask.setDownloadTaskListener(new EasyDownloadTaskListener() {
            @Override
            public void onQueue(EasyDownloadTask downloadTask) {
                // A RecyclerView reuses holders, so each callback first checks that the holder's
                // tag still equals the task's download URL. Without this, a holder now showing
                // another audio would receive this task's progress. specialAudiotLayout sets the
                // tag before any listener is attached, so getTag is not null here.
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }

            }

            @Override
            public void onCancel(EasyDownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 1);
                    holder.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onError(EasyDownloadTask task, int errorEntry) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                    // Only error codes 7 and 8 show a toast. Any other code just leaves the
                    // progress label showing with the button checked.
                    switch (errorEntry) {
                        case 7://地址无效
                            ToastUtil.showShort(R.string.string_audio_down_url_error);
                            break;
                        case 8://保存文件失败
                            ToastUtil.showShort(R.string.string_audio_down_save_error);
                            break;
                    }
                }
            }

            @Override
            public void onFinish(EasyDownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 3);
                    holder.rbDownWork.setChecked(true);
                }
            }

            @Override
            public void onPause(EasyDownloadTask downloadTask) {
                // Pause keeps the progress label visible but does not rewrite its text, so it
                // shows the last percentage written.
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onConnecting(EasyDownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloadStart(EasyDownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloading(EasyDownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));

                }
            }
        });
    }

    /**
     * Binds an audio row. It copies the row's ClassesDetailBean into a fresh AudioItemBean, which
     * every tap on the row then uses. It sets the download button and labels from any existing
     * task, fills title, play count, duration, size and play progress, and installs four click
     * listeners. A new bean is built on each bind, so nothing set on it by a tap carries over to
     * the next bind.
     */
    private void specialAudiotLayout(final SpecialAudioHolder holder, final int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        final AudioItemBean audioItemBean = new AudioItemBean();
        audioItemBean.setAudioId(classesDetailBean.getAudioId());
        audioItemBean.setAudioTitle(classesDetailBean.getAudioTitle());
        audioItemBean.setAudioLink(classesDetailBean.getAudioLink());
        audioItemBean.setAudioFileLink(classesDetailBean.getAudioFileLink());
        audioItemBean.setAudioPlayLink(classesDetailBean.getAudioLink());
        audioItemBean.setAudioPic(classesDetailBean.getAudioPic());
        audioItemBean.setAudioTotalTime(classesDetailBean.getAudioTotalTime());
        final List<AudioItemBean> mMusicList = new ArrayList<>();
        mMusicList.add(audioItemBean);
        final String audioID = classesDetailBean.getAudioId();
        String downLoadUrl = classesDetailBean.getAudioLink();
        // The tag must be set before workDownState attaches the download listener, because every
        // callback compares this tag with the task's URL to tell whether the holder still shows
        // this audio.
        holder.itemView.setTag(downLoadUrl);
        // Tasks are looked up by audio id. A null result means this audio has no task yet, and the
        // row shows the idle download look.
        EasyDownloadTask downTask = easyDownloadManager.getTask(audioID);
        workDownState(downTask, holder);
        holder.tvTitle.setText(classesDetailBean.getAudioTitle());
        // The "" + prefix makes the count a string, so the CharSequence overload of setText is
        // used.
        holder.tvPlayTime.setText("" + classesDetailBean.getPlayNum());
        holder.tvPlayDuration.setText(mContext.getString(R.string.test_item_time) + ":" + Util.getDurFormat(classesDetailBean.getAudioTotalTime()));
        holder.tvSize.setText(classesDetailBean.getAudioSize() + "MB");
        if (classesDetailBean.getIsPlayFinish() == 1) {//已听完所有内容
            holder.tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_finish));
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray6));
            holder.tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray6));
        } else {
            // The play progress text is the running label followed by the bean's status value. The
            // title turns red while the item is playing or its pause flag is 1, and takes ab_back
            // otherwise.
            holder.tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_run) + classesDetailBean.getStatus());
            if (classesDetailBean.isRunPlayFlag()) {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            } else if (classesDetailBean.getIsRunPauseFlag() == 1) {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            } else {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_back));
            }
            holder.tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
        }
        // The play button's checked state is reset from the bean's play flag on every bind,
        // overriding any state left by an earlier tap or by the recycled row.
        holder.rbPlay.setChecked(classesDetailBean.isRunPlayFlag());
        holder.rbPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workClickListener != null && classesDetailBean != null) {
                    PlayService playService = LocalStore.getInstance().getPlayService();
                    List<AudioItemBean> musics = new ArrayList<>();
                    musics.add(audioItemBean);
                    // Checked is set from the service state read before play() is called, so the
                    // button becomes checked when nothing was playing. play then receives a
                    // one-item list with both remaining arguments 0.
                    holder.rbPlay.setChecked(!playService.isPlaying());
                    playService.play(musics, 0, 0);
                    if (audioPlayClickListener != null) {
                        audioPlayClickListener.onAudioPlayClick(itemList, position);
                    }
                }
            }
        });
        holder.audioFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file page opens only when the bean has a non-empty file link. It receives
                // the same one-item list with 0 for both remaining arguments.
                if (!TextUtils.isEmpty(audioItemBean.getAudioFileLink())) {
                    AudioWebActivity.goToOwnActivity(mContext, (ArrayList<AudioItemBean>) mMusicList, 0, 0);
                }
            }
        });
        holder.rbDownWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is fetched again on each tap rather than reusing the one found at bind
                // time, so a task created since the bind is found.
                if (audioItemBean != null) {
                    String audioId = audioItemBean.getAudioId();
                    EasyDownloadTask downloadTask = easyDownloadManager.getTask(audioId);
                    onWorkDownClick(downloadTask, audioItemBean, holder);
                }
            }
        });
        holder.audioAllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workClickListener != null) {
                    // from is passed as 0 for taps on this row.
                    workClickListener.onAudioItemClick(audioItemBean, 0);
                }
            }
        });
    }

    /**
     * Binds a course row. It fills image, title, study-status label, duration, learner, discussion
     * and teacher fields, and sets a tap that opens the course detail screen with the bean's
     * mainid as the "chapterid" extra.
     */
    private void specialCoursetLayout(SpecialCourseHolder holder, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        // Rows without a picture URL load only the default drawable. Rows with one also use the
        // default as placeholder and error image, so the slot shows it while loading or after a
        // failed load.
        if (TextUtils.isEmpty(classesDetailBean.getPicurl())) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.itemImg);
        } else {
            reqManager.load(classesDetailBean.getPicurl())
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holder.itemImg);
        }
        holder.itemTitle.setText(classesDetailBean.getTitle());
        // workState both sets the text and toggles visibility, so a recycled row whose label was
        // hidden is shown again for statuses 1 to 6.
        workState(classesDetailBean.getStatus(), holder.itemStudyStatus);
        holder.itemTime.setText(Util.getDurFormat(classesDetailBean.getDurtion()));
        holder.itemLearnNum.setText("" + classesDetailBean.getLearnnum());
        holder.itemDiscussNum.setText("" + classesDetailBean.getDiscussnum());
        holder.itemTeacher.setText("" + classesDetailBean.getTeacher());
        // Teacher level shows as "LV" followed by the value, e.g. 3 gives "LV3".
        holder.lvTv.setText("LV" + classesDetailBean.getTeacherlv());
        holder.courseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classesDetailBean != null) {
                    Intent intent = new Intent(mContext, CourseDetailMediayActivity.class);
                    intent.putExtra("chapterid", classesDetailBean.getMainid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds a finished-exam row. It fills the title, result state and score circle through
     * workIsState, then the type label, duration in minutes, test count, end time and the color of
     * the bottom action text. It also sets a tap that opens results or starts the test.
     */
    private void specialExamHadLayout(SpecialExamHadHolder holder, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        holder.tvHadTitle.setText(classesDetailBean.getTitle());
        workIsState(holder, classesDetailBean, mContext);
        String typeStr = "";
        // Only type 1 gets the course label; every other value gets the salon label.
        if (classesDetailBean.getType() == 1) {
            typeStr = mContext.getString(R.string.string_special_exam_course_type);
        } else {
            typeStr = mContext.getString(R.string.string_special_exam_solon_type);
        }
        holder.tvHadType.setText(typeStr);
        holder.tvHadDuration.setText(classesDetailBean.getTime() + mContext.getString(R.string.minute));
        holder.tvHadNum.setText(mContext.getString(R.string.string_special_exam_count) + classesDetailBean.getTestnum());
        holder.tvHadTime.setText(classesDetailBean.getEtime());
        // The bottom action text is grey when isSeeTest is 0 and black for any other value.
        holder.tvHadUn.setTextColor(ContextCompat.getColor(
                mContext,
                classesDetailBean.getIsSeeTest() == 0 ? R.color.ab_gray2 : com.baijiayun.blive.R.color.black)
        );
        // A finished item (isFinished 1) opens its result only when isSeeTest is 1, and otherwise
        // the tap does nothing. An unfinished item does nothing when testnum is above 0 with
        // status 2, or when status and isexpired are both 0; every other case starts the test.
        // E.g. testnum 0 with status 2 starts the test, while testnum 1 with status 2 does not.
        holder.examHadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classesDetailBean != null) {
                    if (1 == classesDetailBean.getIsFinished()) {//已完成
                        if (1 == classesDetailBean.getIsSeeTest()) {//可查看试卷
                            CourseTestActivity.startTestResult(mContext, classesDetailBean.getTestid(), classesDetailBean.getId());
                        }
                    } else {
                        int testnum = classesDetailBean.getTestnum();
                        int isexpired = classesDetailBean.getIsexpired();
                        int status = classesDetailBean.getStatus();
                        if (testnum > 0) {
                            if (status == 2) {
                                return;
                            }
                        }

                        if (status == 0) {
                            if (isexpired == 0) {
                                //失效
                                return;
                            }
                        }

                        //开始考试
                        CourseTestActivity.startTest(mContext, classesDetailBean.getTestid());
                    }
                }
            }
        });
    }

    /**
     * Binds an unfinished-exam row. It sets title, type and duration, decides the join button's
     * look and text from status, isexpired and testnum, and uses the same tap rules as the
     * finished-exam row.
     */
    private void specialExamNotLayout(SpecialExamNotHolder holder, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        holder.tvItemTitle.setText(classesDetailBean.getTitle());
        String typeStr = "";
        if (classesDetailBean.getType() == 1) {
            typeStr = mContext.getString(R.string.string_special_exam_course_type);
        } else {
            typeStr = mContext.getString(R.string.string_special_exam_solon_type);
        }
        holder.tvItemType.setText(typeStr);
        holder.tvItemTime.setText(mContext.getString(R.string.string_special_exam_duration) + classesDetailBean.getTime() + mContext.getString(R.string.minute));
        int testnum = classesDetailBean.getTestnum();
        int isexpired = classesDetailBean.getIsexpired();
        int status = classesDetailBean.getStatus();
        // Status 0 with isexpired 0 gives the grey button and the expired text. Every other
        // combination gets the red button style.
        if (status == 0) {
            if (isexpired == 0) {
                //失效
                holder.tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_false);
                holder.tvItemJoin.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
                holder.tvItemJoin.setText(R.string.test_expired);
            } else {
                holder.tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_true);
                holder.tvItemJoin.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                // Inside this branch status is 0 and isexpired is not 0. testnum above 0 with
                // isexpired 1 shows the join-again text, and testnum 0 with isexpired 1 shows the
                // join text. Any other isexpired value, e.g. 2, sets no text, and the button keeps
                // whatever text it already had.
                if (testnum > 0) {
                    if (status == 0) {
                        if (isexpired == 1) {
                            //再次参加考试
                            holder.tvItemJoin.setText(R.string.string_special_exam_join_again);
                        }
                    }
                    if (status == 2) {
                        //查看进度
                        holder.tvItemJoin.setText(R.string.string_special_exam_look_run);
                    }
                } else if (testnum == 0 && isexpired == 1) {
                    //参加考试
                    holder.tvItemJoin.setText(R.string.test_join);
                }
            }
        } else {
            holder.tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_true);
            holder.tvItemJoin.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            // Here status is never 0, so with testnum above 0 only status 2 sets a text. testnum 0
            // with isexpired 1 shows the join text. Other combinations, e.g. testnum 2 with status
            // 1, leave the text as it was.
            if (testnum > 0) {
                if (status == 0) {
                    if (isexpired == 1) {
                        //再次参加考试
                        holder.tvItemJoin.setText(R.string.string_special_exam_join_again);
                    }
                }
                if (status == 2) {
                    //查看进度
                    holder.tvItemJoin.setText(R.string.string_special_exam_look_run);
                }
            } else if (testnum == 0 && isexpired == 1) {
                //参加考试
                holder.tvItemJoin.setText(R.string.test_join);
            }
        }

        // Same tap rules as the finished-exam row: results only when finished and isSeeTest is 1,
        // no action on the two blocked unfinished cases, otherwise start the test.
        holder.examNotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classesDetailBean != null) {
                    if (1 == classesDetailBean.getIsFinished()) {//已完成
                        if (1 == classesDetailBean.getIsSeeTest()) {//可查看试卷
                            CourseTestActivity.startTestResult(mContext, classesDetailBean.getTestid(), classesDetailBean.getId());
                        }
                    } else {
                        int testnum = classesDetailBean.getTestnum();
                        int isexpired = classesDetailBean.getIsexpired();
                        int status = classesDetailBean.getStatus();
                        if (testnum > 0) {
                            if (status == 2) {
                                return;
                            }
                        }

                        if (status == 0) {
                            if (isexpired == 0) {
                                //失效
                                return;
                            }
                        }

                        //开始考试
                        CourseTestActivity.startTest(mContext, classesDetailBean.getTestid());
                    }
                }
            }
        });
    }

    /**
     * Binds a live-session row from the live head picture, name, start and end times and teacher.
     * Taps go either to playback or to the live room.
     */
    private void specialLivetLayout(SpecialLiveHolder holder, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        if (TextUtils.isEmpty(classesDetailBean.getLiveHeadpic())) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.itemImg);
        } else {
            reqManager.load(classesDetailBean.getLiveHeadpic())
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holder.itemImg);
        }
        holder.itemTitle.setText(classesDetailBean.getName());
        holder.itemBtime.setText(classesDetailBean.getStarttime());
        holder.itemEtime.setText(classesDetailBean.getEndtime());
        holder.itemTeacher.setText(classesDetailBean.getTeacher());
        holder.lvTv.setText("LV" + classesDetailBean.getTeacherlv());
        holder.liveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classesDetailBean != null) {
                    // Status 20 with replayable 0 opens the playback screen with the room id
                    // parsed to an int, so a non-numeric room id throws NumberFormatException.
                    // Status 20 with any other replayable value, and every other status, opens the
                    // live room by the bean's id.
                    if (classesDetailBean.getStatus() == 20) {
                        if (classesDetailBean.getReplayable() == 0) {
                            BjVideoPlayBackActivity.show(mContext, Integer.parseInt(classesDetailBean.getRoomid()), classesDetailBean.getName(), classesDetailBean.getHeadpic());
                        } else {
                            BjlLiveRoomActivity.goToActivity(mContext, classesDetailBean.getId());
                        }
                    } else {//进入直播页面
                        BjlLiveRoomActivity.goToActivity(mContext, classesDetailBean.getId());
                    }
                }
            }
        });
    }

    /**
     * Binds a picture-and-text row: cover image, title, source name prefixed by a space, update
     * time and read count. A tap opens the web page for the item's link and id.
     */
    private void specialPicLayout(SpecialPicHolder holder, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        String picurl = classesDetailBean.getTuwenPic();
        if (TextUtils.isEmpty(picurl)) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.ivSpecialListRowBg);
        } else {
            reqManager.load(picurl)
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holder.ivSpecialListRowBg);
        }
        holder.tvSpecialListRowTitle.setText(classesDetailBean.getTuwenTitle());
        holder.tvSpecialListRowSource.setText(" " + classesDetailBean.getUsername());
        holder.tvTime.setText(classesDetailBean.getUpdate_time());
        // "" + turns the read count into a string so setText takes it as text.
        holder.tvPeople.setText("" + classesDetailBean.getReadNum());
        holder.picItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicWebActivity.goToOwnActivity(mContext, classesDetailBean.getTuwenLink(), classesDetailBean.getTuwenId());
            }
        });
    }

    /**
     * Binds a salon row. It fills image, title and date, derives sign-up figures from the place
     * limit and the current sign-up count, colors the status text, and opens the salon detail
     * screen on tap.
     */
    private void specialshaLongLayout(SpecialRowHolderView holderView, int position) {
        final ClassesDetailBean classesDetailBean = itemList.get(position).getCdBean();
        String picurl = classesDetailBean.getHeadpic();
        if (TextUtils.isEmpty(picurl)) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holderView.itemImg);
        } else {
            reqManager.load(picurl)
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holderView.itemImg);
        }
        holderView.itemTitle.setText(classesDetailBean.getTitle());
        holderView.itemTime.setText(classesDetailBean.getDate());
        int limitPepole = classesDetailBean.getLimitPepole();
        int mingcount = classesDetailBean.getBaomingcount();
        // The current count is passed as a format argument to the curmember string resource.
        holderView.itemCurMember.setText(mContext.getResources().getString(R.string.curmember, mingcount));
        // Remaining places are the limit minus sign-ups, floored at 0: a limit of 30 with 34
        // sign-ups shows 0 rather than -4.
        int remainNum = limitPepole - mingcount;
        if (remainNum < 0) {
            remainNum = 0;
        }
        holderView.itemRemainingMember.setText(mContext.getResources().getString(R.string.remaining_member, remainNum));
        // Progress is the sign-up share in percent, computed in float and truncated by the int
        // cast: 20 of 50 gives 40, and 1 of 3 gives 33.33, then 33. A limit of 0 or less gives 0
        // instead of dividing.
        float wh = limitPepole > 0 ? mingcount * 100f / limitPepole : 0;
        holderView.progress.setProgress((int) wh);
        // getColor is a boolean that picks red or ab_gray1 for the status text. The text itself
        // comes ready-made from getShowStatusStr.
        if (classesDetailBean.getColor()) {
            holderView.hasBaoMing.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
        } else {
            holderView.hasBaoMing.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray1));
        }
        holderView.hasBaoMing.setText(classesDetailBean.getShowStatusStr());
        holderView.shalongItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShalongDetailActivity.show(mContext, classesDetailBean.getId());
            }
        });
    }

    /**
     * Shows at most one of the two download labels: 2 shows the progress label, 3 shows the
     * finished label, and 0, 1 or any other value hides both. Both visibilities are set on every
     * call, so a recycled row never keeps a label from its previous audio.
     */
    private void updateDownFinishState(SpecialAudioHolder holder, int taskDownState) {
        boolean progressVisible = false;
        boolean downfinishVisible = false;

        switch (taskDownState) {
            case 0:
                break;
            case 1:// cancel
                break;
            case 2://progress
                progressVisible = true;
                break;
            case 3://finish
                downfinishVisible = true;
                break;
        }

        holder.tvProgress.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        holder.tvDownFinish.setVisibility(downfinishVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets an audio row's download button and labels from the task's stored status at bind time.
     * It also attaches the row listener so later events keep the row current. A null task means no
     * download: button unchecked and both labels hidden.
     */
    private void workDownState(EasyDownloadTask downTask, SpecialAudioHolder holder) {
        if (downTask == null) {
            holder.rbDownWork.setChecked(false);
            updateDownFinishState(holder, 1);
        } else {
            EasyTaskEntity taskEntity = downTask.getTaskEntity();
            int taskStatus = taskEntity.getTaskStatus();
            // The listener is attached before the views are set, so events arriving after this
            // bind update this holder. The percentage is computed once and reused by every
            // progress case below.
            responseUIListener(downTask, holder);
            String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());

            switch (taskStatus) {
                case 0:
                    // For status 0 the manager is asked by task id whether the task is finished or
                    // paused. Finished wins over paused, and neither gives the idle look.
                    boolean isPause = easyDownloadManager.isPauseTask(taskEntity.getTaskId());
                    boolean isFinish = easyDownloadManager.isFinishTask(taskEntity.getTaskId());
                    if (isFinish) {
                        holder.rbDownWork.setChecked(true);
                        updateDownFinishState(holder, 3);
                    } else {
                        if (isPause) {
                            holder.rbDownWork.setChecked(true);
                            updateDownFinishState(holder, 2);
                            holder.tvProgress.setText(percent);
                        } else {
                            holder.rbDownWork.setChecked(false);
                            updateDownFinishState(holder, 1);
                        }
                    }
                    break;
                case 1:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                case 2:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                case 3:
                case 4:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                // Status 5 keeps the percentage visible but leaves the button unchecked. It is the
                // only progress case that does so.
                case 5:
                    holder.rbDownWork.setChecked(false);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                // Status 6 shows the same idle look as having no task: unchecked, with both labels
                // hidden.
                case 6:
                    holder.rbDownWork.setChecked(false);
                    updateDownFinishState(holder, 1);
                    break;
                case 7:
                case 8:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                // Status 9, like a finished status 0 task, shows the finished label with the
                // button checked.
                case 9:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 3);
                    break;
                // Unknown values leave the views as an earlier bind left them.
                default:
                    break;
            }

        }
    }

    /**
     * Sets the result label, score circle and bottom action text of a finished-exam row from the
     * bean's status. Statuses 0 and 3 use the red unpassed look with the retry text, 1 uses
     * college_6 with the passed and understand texts, and 2 uses grey progress texts. Any other
     * status changes nothing, so those views keep what an earlier bind of the holder set.
     */
    private void workIsState(SpecialExamHadHolder holder, ClassesDetailBean bean, Context mContext) {
        int status = bean.getStatus();
        switch (status) {
            case 0:
            case 3:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                holder.tvHadState.setText(R.string.test_unpassed);
                holder.rpbHadPro.setCricleColor(ContextCompat.getColor(mContext, R.color.ab_red));
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                // The circle text is the score followed by the score unit string.
                holder.rpbHadPro.setDefaultText(bean.getScore() + mContext.getString(R.string.test_score));
                holder.tvHadUn.setText(R.string.string_special_exam_again);
                break;
            case 1:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.college_6));
                holder.tvHadState.setText(R.string.string_special_exam_had_pass);
                holder.rpbHadPro.setCricleColor(ContextCompat.getColor(mContext, R.color.college_6));
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.college_6));
                holder.rpbHadPro.setDefaultText(bean.getScore() + mContext.getString(R.string.test_score));
                holder.tvHadUn.setText(R.string.string_special_exam_understand);
                break;
            // Status 2 does not set the circle color, so the circle keeps the color from the last
            // bind that set one, or the layout default.
            case 2:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
                holder.tvHadState.setText(R.string.string_special_exam_look_run);
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
                holder.rpbHadPro.setDefaultText(bean.getScore() + mContext.getString(R.string.string_special_exam_look_run));
                holder.tvHadUn.setText(R.string.string_special_exam_look_run);
                break;
        }
    }

    /**
     * Statuses 1 to 6 show the view and set the study status text. Any other value hides the
     * view.
     */
    private static void workState(int status, TextView view) {
        // Visibility is reset first because a recycled view may have been hidden by an earlier
        // bind with a status outside 1 to 6.
        view.setVisibility(View.VISIBLE);
        switch (status) {
            case 1:
                view.setText(R.string.studying);
                break;
            case 2:
                view.setText(R.string.class_room_item_has_exam);
                break;
            case 3:
                view.setText(R.string.class_room_item_has_rex);
                break;
            case 4:
                view.setText(R.string.class_room_item_has_ytg);
                break;
            case 5:
                view.setText(R.string.class_room_item_has_wtg);
                break;
            case 6:
                view.setText(R.string.class_room_item_has_ywc);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every item counts, including those with types that onCreateViewHolder turns into an empty
     * row.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Parses the item's type string as an int, so a non-numeric or null type throws
     * NumberFormatException. Type 4 splits on isFinished: 0 maps to TYPE_EIGHT, the
     * unfinished-exam row, and any other value keeps 4, the finished-exam row. Every other type
     * passes through as its number. E.g. "4" with isFinished 0 gives 8, "4" with 1 gives 4, and
     * "6" gives 6.
     */
    @Override
    public int getItemViewType(int position) {
        if (Integer.parseInt(itemList.get(position).getItemType()) == 4) {//考试状态处理
            if (itemList.get(position).getIsFinished() == 0) {//未考试
                return TYPE_EIGHT;
            } else {//已考试
                return Integer.parseInt(itemList.get(position).getItemType());
            }
        } else {
            return Integer.parseInt(itemList.get(position).getItemType());
        }
    }

    /**
     * Recomputes the view type for the position and casts the holder to the class
     * onCreateViewHolder made for that type. The two switches must therefore list the same types
     * with the same holder classes. Types without a case here, such as 7, leave the empty
     * placeholder row unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                specialCoursetLayout((SpecialCourseHolder) holder, position);
                break;
            case TYPE_TWO:
                specialLivetLayout((SpecialLiveHolder) holder, position);
                break;
            case TYPE_THREE:
                specialAudiotLayout((SpecialAudioHolder) holder, position);
                break;
            case TYPE_FOUR:
                specialExamHadLayout((SpecialExamHadHolder) holder, position);
                break;
            case TYPE_EIGHT:
                specialExamNotLayout((SpecialExamNotHolder) holder, position);
                break;
            case TYPE_FIVE:
                specialshaLongLayout((SpecialRowHolderView) holder, position);
                break;
            case TYPE_SIX:
                specialPicLayout((SpecialPicHolder) holder, position);
                break;
        }
    }

    /**
     * Rows are inflated with the parent and attachToRoot false, so they get the parent's layout
     * params without being added to it; the RecyclerView attaches them itself. Each holder
     * constructor binds its view fields immediately.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
                holder = new SpecialCourseHolder(viewOne);
                break;
            case TYPE_TWO:
                View viewTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
                holder = new SpecialLiveHolder(viewTwo);
                break;
            case TYPE_THREE:
                View viewThree = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_audio_audio_list, parent, false);
                holder = new SpecialAudioHolder(viewThree);
                break;
            case TYPE_FOUR:
                View viewFour = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_special_exam_had, parent, false);
                holder = new SpecialExamHadHolder(viewFour);
                break;
            case TYPE_EIGHT:
                View viewEight = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_special_exam_run, parent, false);
                holder = new SpecialExamNotHolder(viewEight);
                break;
            case TYPE_FIVE:
                View viewFive = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_detail_item_salon, parent, false);
                holder = new SpecialRowHolderView(viewFive);
                break;
            case TYPE_SIX:
                View viewSix = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_special_list_pic, parent, false);
                holder = new SpecialPicHolder(viewSix);
                break;
            default:
                // a type with no row of its own (7 or one added later) shows an empty row
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    /**
     * Swaps the list reference only and calls no notify method. The caller has to notify the
     * adapter before the new rows are bound.
     */
    public void setItemList(List<SpecilaItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Updates the play flags of the beans in itemBeanList for the audio the player reports. When
     * playing, each bean is compared by audio id, ignoring case: the match gets the play flag, all
     * others lose it, every pause flag is cleared, and the whole adapter is refreshed. When
     * paused, the bean found with indexOf, and so by AudioItemBean.equals, gets play flag false
     * and pause flag 1, and only the item at that index is refreshed. A null or empty list does
     * nothing.
     */
    public void updateIsRunPlayItemState(AudioItemBean playMusic, boolean isPlay) {
        if (itemBeanList != null) {
            if (itemBeanList.size() > 0) {
                if (isPlay) {//播放中
                    for (AudioItemBean bean : itemBeanList) {
                        boolean result = bean.getAudioId().equalsIgnoreCase(playMusic.getAudioId());
                        if (result) {
                            bean.setRunPlayFlag(true);
                        } else {
                            bean.setRunPlayFlag(false);
                        }
                        bean.setIsRunPauseFlag(0);
                    }
                    notifyDataSetChanged();
                } else {//暂停播放
                    int index = itemBeanList.indexOf(playMusic);
                    if (index != -1) {
                        itemBeanList.get(index).setRunPlayFlag(false);
                        itemBeanList.get(index).setIsRunPauseFlag(1);
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Callbacks for audio rows. The adapter's reference to an implementation may be null, and each
     * use checks for that.
     */
    public interface AudioWorkClickListener {

        public void onAudioPlayClick(ClassesDetailBean itemBeanList, AudioItemBean audioItemBean, int itemIndex, boolean isPlay);

        public void onAudioItemClick(AudioItemBean item, int from);
    }

    /**
     * Course row holder. Its fields are package-private so the matching binding class in this
     * package can assign them.
     */
    class SpecialCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.special_item)
        LinearLayout courseItem;
        @BindView(R.id.item_study_status)
        TextView itemStudyStatus;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_teacher)
        TextView itemTeacher;
        @BindView(R.id.lv_tv)
        TextView lvTv;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_learn_num)
        TextView itemLearnNum;
        @BindView(R.id.item_discuss_num)
        TextView itemDiscussNum;

        public SpecialCourseHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means a layout missing a bound id fails when the row is
            // created, not when it is bound.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Live-session row holder, bound the same way as the course holder. Several ids are shared
     * with the course layout, but each lookup stays within this row.
     */
    class SpecialLiveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.special_live_item)
        LinearLayout liveItem;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_teacher)
        TextView itemTeacher;
        @BindView(R.id.lv_tv)
        TextView lvTv;
        @BindView(R.id.item_btime)
        TextView itemBtime;
        @BindView(R.id.item_etime)
        TextView itemEtime;

        public SpecialLiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Audio row holder. Besides its views, its itemView tag carries the audio link that the
     * download callbacks compare against.
     */
    class SpecialAudioHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_item_audio_file)
        TextView audioFile;
        @BindView(R.id.ll_item_audio_all_click)
        LinearLayout audioAllItem;

        public SpecialAudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finished-exam row holder. Its round progress bar shows the score text set by workIsState.
     */
    class SpecialExamHadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_special_exam_had_title)
        TextView tvHadTitle;
        @BindView(R.id.tv_item_special_exam_had_state)
        TextView tvHadState;
        @BindView(R.id.tv_item_special_exam_had_type)
        TextView tvHadType;
        @BindView(R.id.tv_item_special_exam_had_duration)
        TextView tvHadDuration;
        @BindView(R.id.tv_item_special_exam_had_num)
        TextView tvHadNum;
        @BindView(R.id.tv_item_special_exam_had_time)
        TextView tvHadTime;
        @BindView(R.id.rpb_item_special_exam_had_pro)
        RoundProgressBar rpbHadPro;
        @BindView(R.id.tv_item_special_exam_had_un)
        TextView tvHadUn;
        @BindView(R.id.special_exam_had_item)
        LinearLayout examHadItem;

        public SpecialExamHadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unfinished-exam row holder. tvItemJoin's background, color and text are chosen in
     * specialExamNotLayout.
     */
    class SpecialExamNotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_special_exam_run_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_special_exam_run_type)
        TextView tvItemType;
        @BindView(R.id.tv_item_special_exam_run_time)
        TextView tvItemTime;
        @BindView(R.id.tv_item_special_exam_run_join)
        TextView tvItemJoin;
        @BindView(R.id.special_exam_not_item)
        LinearLayout examNotItem;

        public SpecialExamNotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Salon row holder. Its ProgressBar receives the truncated sign-up percentage.
     */
    class SpecialRowHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.special_shalong_item)
        LinearLayout shalongItem;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.hasbaoming)
        TextView hasBaoMing;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.item_cur_member)
        TextView itemCurMember;
        @BindView(R.id.item_remaining_member)
        TextView itemRemainingMember;

        public SpecialRowHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picture-and-text row holder. picItem is the view that receives the row's tap listener.
     */
    class SpecialPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_special_list_pic_bg)
        ImageView ivSpecialListRowBg;
        @BindView(R.id.tv_item_special_list_pic_title)
        TextView tvSpecialListRowTitle;
        @BindView(R.id.tv_item_special_list_pic_source)
        TextView tvSpecialListRowSource;
        @BindView(R.id.pic_time)
        TextView tvTime;
        @BindView(R.id.pic_people)
        TextView tvPeople;
        @BindView(R.id.ll_special_pic_text_click)
        LinearLayout picItem;

        public SpecialPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
