/*
 * Shows one audio item's header (cover, title, duration and size) and a paged list of its
 * comments, and lets the user post a comment, reply to a comment or to a reply, and toggle praise.
 * initViews reads the item from the launch intent and loads page 0. Every later load goes through
 * initAudioListData, which replaces the shared audioCommentBean on page 0 and appends to its
 * discussion list on later pages. The adapter, the reply dialog callbacks and handData all read
 * that same model, and handData turns a list row into the comment it stands for. When the screen
 * is left, the current comment count is returned to the caller as the "discussNum" result extra.
 */
package com.torrabex.app.mlc.activities.audio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.displaylist.swipe.DlSwipeItemClickListener;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.audio.AudioCommentRecyclerAdapter;
import com.torrabex.app.mlc.dialog.AudioCommentDialog;
import com.torrabex.app.mlc.listener.audio.OnAudioCommentFlash;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.audio.SendAudioComment;
import com.torrabex.app.mlc.remote.request.audio.SendAudioCommentListBean;
import com.torrabex.app.mlc.remote.request.audio.SendAudioCommentPraise;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioCommentAddBean;
import com.torrabex.app.mlc.remote.response.audio.AudioCommentBean;
import com.torrabex.app.mlc.remote.response.audio.AudioCommentReplayBean;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.audio.AudioRepleyBean;
import com.torrabex.app.mlc.remote.response.audio.AudioWonderfulCommentBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.widget.WindowView;

import java.util.List;

/**
 * 音频评论
 */

public class AudioCommentActivity extends BaseActivity implements OnAudioCommentFlash, DlSwipeItemClickListener, AudioCommentDialog.OnClickSendListener, SwipeRefreshLayout.OnRefreshListener, DlSwipeMenuRecyclerView.LoadMoreListener, View.OnClickListener {

    /**
     * Comment list whose layout manager, listeners and adapter are attached only when the first
     * non-empty page arrives, in setAapter.
     */
    protected DlSwipeMenuRecyclerView swipeMenuRecyclerView;

    @BindView(R.id.audio_comment_title)
    public WindowView windowView;

    @BindView(R.id.audio_comment_pic)
    public ImageView audioCommentPic;
    @BindView(R.id.audio_comment_title2)
    public TextView audioCommentListTitle;
    @BindView(R.id.audio_comment_list_content)
    public TextView audioCommentListContent;

    @BindView(R.id.news_tip)
    public LinearLayout newsTip;

    @BindView(R.id.comment_content)
    public LinearLayout commentContent;

    @BindView(R.id.comment_input)
    public LinearLayout commentInput;

    @BindView(R.id.audio_comment_send_msg_edit)
    public EditText sendEdit;
    @BindView(R.id.audio_comment_talk_submit)
    public Button senBtn;
    @BindView(R.id.audio_comment_list_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    private Context mContext;
    private AudioCommentRecyclerAdapter audioCommentRecyclerAdapter;
    /**
     * Shared model for the whole screen. Page 0 replaces it, later pages extend it, and replies
     * and open toggles edit it in place, while the adapter and handData read it.
     */
    private AudioCommentBean audioCommentBean = new AudioCommentBean();
    /**
     * Sent as the request's page index. Refresh, a new comment and praise reset it to 0, and
     * load-more increments it.
     */
    private int AUDIO_PAGE = 0;//按页加载第一页是0
    private static final int AUDIO_COUNT = 10;//每页的个数
    private AudioCommentDialog audioCommentDialog;
    private String title, time, size, picurl, audioId;
    /**
     * Read from the "position" extra with -1 as the default, then passed back as the result code
     * when the screen closes.
     */
    private int mPosition;

    /**
     * Copies the clicked item's fields into extras. Duration and size are turned into strings
     * here, and initViews parses the duration back with Long.parseLong.
     */
    public static void goToOwnActivity(Context context, int position, List<AudioItemBean> mList) {
        Intent intent = new Intent(context, AudioCommentActivity.class);
        intent.putExtra("title", mList.get(position).getAudioTitle());
        intent.putExtra("time", mList.get(position).getAudioTotalTime() + "");
        intent.putExtra("size", mList.get(position).getAudioSize() + "");
        intent.putExtra("picurl", mList.get(position).getAudioPic());
        intent.putExtra("audioId", mList.get(position).getAudioId());
        context.startActivity(intent);
    }


    @Override
    public int loadLayout() {
        return R.layout.activity_audio_comment;
    }

    @Override
    public void initViews() {
        // ButterKnife binding must come first, because every @BindView field used below is null
        // until then.
        ButterKnife.bind(this);
        mContext = this;
        swipeMenuRecyclerView = (DlSwipeMenuRecyclerView) findViewById(R.id.audio_comment_rl);
        audioCommentDialog = new AudioCommentDialog(this, this);
        senBtn.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        size = getIntent().getStringExtra("size");
        picurl = getIntent().getStringExtra("picurl");
        audioId = getIntent().getStringExtra("audioId");
        mPosition = getIntent().getIntExtra("position",-1);
        // thumbnail(0.1f) shows a one-tenth size version while loading, and the audiobg drawable
        // covers both the loading and the failed case.
        Glide.with(mContext).load(picurl).placeholder(R.drawable.audiobg).error(R.drawable.audiobg).thumbnail(0.1f)
                .into(audioCommentPic);
        audioCommentListTitle.setText(title);
        // A non-numeric time extra makes Long.parseLong throw here, while the size text is shown
        // as given with an "M" suffix.
        audioCommentListContent.setText("时长 " + Util.formatTime("mm:ss", Long.parseLong(time)) + " " + size + "M");
        // The back arrow returns the current comment count, with mPosition as the result code,
        // before closing.
        windowView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioCommentBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("discussNum", audioCommentBean.getDiscussNum());
                    setResult(mPosition, intent);
                    finish();
                }
            }
        });
        // AUDIO_PAGE is still 0 here, so this first load replaces the model.
        initAudioListData(AUDIO_PAGE);
    }

    /**
     * 加载评论列表数据
     *
     * @param i 页码
     */
    private void initAudioListData(final int i) {
        // The request carries the page size, the page index, the business type and the audio id.
        // The comment-posting requests below send the same business type string.
        SendAudioCommentListBean sendListBean = new SendAudioCommentListBean(20741, LocalStore.getToken());
        sendListBean.setCount(AUDIO_COUNT);
        sendListBean.setIndex(i);
        sendListBean.setBusi_type("40401");
        sendListBean.setUp_id(audioId);
        XUtilsHttpUtil.doPostHttpRequest(AudioCommentActivity.this, sendListBean, new XUtilsCallBackListener<AudioCommentBean>(AudioCommentBean.class) {
            @Override
            public void doFaild(int errNo) {
                // On failure the title shows a zero count, whatever was loaded before.
                windowView.setTitle("全部评论(" + 0 + ")");
                super.doFaild(errNo);
            }

            @Override
            public void refreshUI(HttpResult<AudioCommentBean> result) {
                if (result != null) {
                    // Page 0 replaces the whole model, including the wonderful list and the count.
                    // Later pages only append their new discussions to the existing list.
                    if (i == 0) {
                        audioCommentBean = result.data;
                    } else {
                        //list数据追加
                        if (audioCommentBean.getDiscussList() != null) {
                            audioCommentBean.getDiscussList().addAll(result.data.getDiscussList());
                        }
                    }
                    // The empty-state check reads the stored count, which an appended page does
                    // not change. A count of 0 shows the no-comment tip instead of the list, and
                    // Integer.parseInt throws if the count is not numeric.
                    if (Integer.parseInt(audioCommentBean.getDiscussNum()) == 0) {
                        newsTip.setVisibility(View.VISIBLE);
                        commentContent.setVisibility(View.GONE);
                        windowView.setTitle("全部评论(" + audioCommentBean.getDiscussNum() + ")");
                    } else {
                        newsTip.setVisibility(View.GONE);
                        commentContent.setVisibility(View.VISIBLE);
                        //设置加载更多
                        boolean isHasMore = result.data.getDiscussList().size() > (AUDIO_COUNT - 1);
                        swipeMenuRecyclerView.loadMoreFinish(false, isHasMore);
                        windowView.setTitle("全部评论(" + audioCommentBean.getDiscussNum() + ")");
                        //adapter的判断
                        if (swipeMenuRecyclerView.getOriginAdapter() == null) {
                            setAapter();
                        } else {
                            audioCommentRecyclerAdapter.setAudioCommentBean(audioCommentBean);
                            audioCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });

    }

    /**
     * 加载适配器
     */
    private void setAapter() {
        // Builds a fresh adapter around the current model and attaches the layout manager and both
        // listeners before setting the adapter.
        audioCommentRecyclerAdapter = null;
        audioCommentRecyclerAdapter = new AudioCommentRecyclerAdapter(AudioCommentActivity.this, audioCommentBean, AudioCommentActivity.this);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 线性布局。
        swipeMenuRecyclerView.setSwipeItemClickListener(this);
        swipeMenuRecyclerView.setLoadMoreListener(this);
        swipeMenuRecyclerView.setAdapter(audioCommentRecyclerAdapter);
    }


    /**
     * 点赞/取消点赞
     */
    private void submitOrCancleZan(String DiscussId, String replyId, String public_zan_type) {
        // The discussion id, reply id and praise type arrive from the adapter through onZanClick
        // and are sent unchanged with the user's token.
        SendAudioCommentPraise sendAudioCommentPraise = new SendAudioCommentPraise();
        sendAudioCommentPraise.setDiscussid(DiscussId);
        sendAudioCommentPraise.setToken(LocalStore.getToken());
        sendAudioCommentPraise.setPraiseType(public_zan_type);
        sendAudioCommentPraise.setReplyid(replyId);
        XUtilsHttpUtil.doPostHttpRequest(AudioCommentActivity.this, sendAudioCommentPraise, new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void doFaild(int errNo) {
                super.doFaild(errNo);
            }

            @Override
            public void refreshUI(HttpResult<String> result) {
                // Success reloads page 0, so the server returns the new praise state and any
                // further pages already shown are dropped.
                if (result != null) {
                    AUDIO_PAGE = 0;
                    initAudioListData(AUDIO_PAGE);
                }
            }
        });
    }

    /**
     * 切换评论的展开状态
     *
     * @param index 列表位置
     */
    @Override
    public void onFlush(int index) {
        // Flips the open flag on the comment behind this row and redraws the list. The change
        // lives only in the local model until the next page-0 load replaces it.
        AudioWonderfulCommentBean audioWonderfulCommentBean = handData(index, audioCommentBean);
        audioWonderfulCommentBean.setOpen(!audioWonderfulCommentBean.isOpen());
        audioCommentRecyclerAdapter.setAudioCommentBean(audioCommentBean);
        audioCommentRecyclerAdapter.notifyDataSetChanged();
    }


    @Override
    public void OnClickSend(int position, String content, int topPos, int bottomPos) {
        // Resolves the comment for the row the dialog was opened from, then chooses the reply
        // target from topPos.
        AudioWonderfulCommentBean audioWonderfulCommentBean = handData(position, audioCommentBean);

        // A reply to a reply takes its id, discussed id and up id from the reply at bottomPos,
        // while a reply to the comment takes them from the comment itself. Both send discuss type
        // "1" with the audio id as root.
        if (topPos == 0) {//二级回复
            sendDiscussMessage(audioWonderfulCommentBean.getReplyList().get(bottomPos).getId(), audioWonderfulCommentBean, topPos,
                    bottomPos, content, audioWonderfulCommentBean.getReplyList().get(bottomPos).getDiscuss_id(), "1",
                    audioWonderfulCommentBean.getReplyList().get(bottomPos).getUp_id(),audioId);
        } else {//一级回复
            sendDiscussMessage(audioWonderfulCommentBean.getId(), audioWonderfulCommentBean, topPos,
                    bottomPos, content, audioWonderfulCommentBean.getDiscuss_id(), "1",
                    audioWonderfulCommentBean.getId(),audioId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only view types 0 and 3 open the reply dialog, and always as a reply to the comment
        // itself (topPos 1, bottomPos 0). Taps on other rows do nothing.
        if (audioCommentRecyclerAdapter.getItemViewType(position) == 3
                || audioCommentRecyclerAdapter.getItemViewType(position) == 0
                ) {
            onItemClick(position, 1, 0);
        }
    }

    /**
     * 评论回复
     *
     * @param position  列表位置
     * @param topPos    0 为二级回复，其他为一级回复
     * @param bottomPos 回复列表中的位置
     */
    @Override
    public void onItemClick(int position, int topPos, int bottomPos) {

        // The dialog receives position, topPos and bottomPos and hands them back through
        // OnClickSend, so the reply is attached to the same comment.
        AudioWonderfulCommentBean audioWonderfulCommentBean = handData(position, audioCommentBean);

        if (topPos == 0) {//二级回复
            audioCommentDialog.showDiscussCourseEditDialog(position, "回复" + audioWonderfulCommentBean.getReplyList().get(bottomPos).getDiscuss_name(), topPos, bottomPos);
        } else {//一级回复
            audioCommentDialog.showDiscussCourseEditDialog(position, "回复" + audioWonderfulCommentBean.getDiscuss_name(), topPos, bottomPos);
        }
    }

    /**
     * 发表评论
     *
     * @param content
     * @param busi_id
     * @param discuss_type
     * @param up_id
     * @param root_id
     */
    public void sendDiscussAddMessage(final String content, String busi_id, String discuss_type, String up_id, String root_id) {
        // Hides the soft keyboard through the focused view's window before sending.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        SendAudioComment sendAudioComment = new SendAudioComment();
        sendAudioComment.setContent(content);
        sendAudioComment.setBusi_type("40401");
        // A new top-level comment is sent with an empty id. From onClick it also gets discuss type
        // "0" and the audio id as its discussed, up and root id.
        sendAudioComment.setId("");
        sendAudioComment.setDiscussed_id(busi_id);
        sendAudioComment.setDiscuss_type(discuss_type);
        sendAudioComment.setRoot_id(root_id);
        sendAudioComment.setUp_id(up_id);
        sendAudioComment.setToken(LocalStore.getToken());
        XUtilsHttpUtil.doPostHttpRequest(AudioCommentActivity.this, sendAudioComment, new XUtilsCallBackListener<AudioCommentAddBean>(AudioCommentAddBean.class) {
            @Override
            public void doFaild(int errNo) {
                super.doFaild(errNo);
            }

            @Override
            public void refreshUI(HttpResult<AudioCommentAddBean> result) {
                // After a new comment the list is reloaded from page 0 rather than patched
                // locally, and the input box is cleared.
                if (result != null) {
                    sendEdit.setText("");
                    AUDIO_PAGE = 0;
                    initAudioListData(AUDIO_PAGE);
                }
            }
        });

    }

    /**
     * 回复评论
     */
    public void sendDiscussMessage(String replyId, final AudioWonderfulCommentBean audioWonderfulCommentBean, final int topPos, final int bottomPos, final String content, String busi_id, String discuss_type, String up_id, String root_id) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        SendAudioComment sendAudioComment = new SendAudioComment();
        sendAudioComment.setContent(content);
        sendAudioComment.setId(replyId);
        sendAudioComment.setBusi_type("40401");
        sendAudioComment.setDiscussed_id(busi_id);
        sendAudioComment.setDiscuss_type(discuss_type);
        sendAudioComment.setRoot_id(root_id);
        sendAudioComment.setUp_id(up_id);
        sendAudioComment.setToken(LocalStore.getToken());
        XUtilsHttpUtil.doPostHttpRequest(AudioCommentActivity.this, sendAudioComment, new XUtilsCallBackListener<AudioCommentReplayBean>(AudioCommentReplayBean.class) {
            @Override
            public void doFaild(int errNo) {
                super.doFaild(errNo);
            }

            @Override
            public void refreshUI(HttpResult<AudioCommentReplayBean> result) {
                // A reply is patched in locally. The returned item is appended to the comment's
                // reply list and the count rises by one, so "12" becomes "13", without reloading
                // the page.
                if (result != null) {
                    sendEdit.setText("");
                    audioWonderfulCommentBean.getReplyList().add(result.data.getDiscussbean());
                    audioCommentBean.setDiscussNum("" + (Integer.parseInt(audioCommentBean.getDiscussNum()) + 1));
                    audioCommentRecyclerAdapter.setAudioCommentBean(audioCommentBean);
                    audioCommentRecyclerAdapter.notifyDataSetChanged();
                    windowView.setTitle("全部评论(" + audioCommentBean.getDiscussNum() + ")");
                }
            }
        });

    }

    /**
     * 数据分类
     *
     * @param position   列表位置
     * @param audioBeans 评论数据
     * @return 该位置对应的评论
     */
    private AudioWonderfulCommentBean handData(int position, AudioCommentBean audioBeans) {
        AudioWonderfulCommentBean audioWonderfulCommentBean = null;
        // Maps a row to a comment. With no wonderful comments, row 1 is discussList[0]. With w
        // wonderful comments, a row p no greater than w+1 indexes wonderfulList[p-1], and later
        // rows index discussList[p-2-w], so w=2 and row 4 give discussList[0].
        if (audioBeans.getWonderfulList().size() == 0) {
            //没有精彩评论时，位置直接对应全部评论
            audioWonderfulCommentBean = audioBeans.getDiscussList().get(position - 1);
        } else {
            if (position <= audioBeans.getWonderfulList().size() + 1) {
                //(精彩列表+2 "精彩列表"和精彩评论个数+1 "全部评论"标题+1)
                audioWonderfulCommentBean = audioBeans.getWonderfulList().get(position - 1);
            } else {
                audioWonderfulCommentBean = audioBeans.getDiscussList().get(position - 2 - audioBeans.getWonderfulList().size());
            }

        }
        return audioWonderfulCommentBean;
    }

    @Override
    public void onRefresh() {
        // Resets paging and reloads page 0. The spinner is turned off at once rather than when the
        // response arrives.
        AUDIO_PAGE = 0;
        initAudioListData(AUDIO_PAGE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so the response is appended to the current list.
        AUDIO_PAGE++;
        initAudioListData(AUDIO_PAGE);
    }

    @Override
    public void onZanClick(String discussId, String replyId, String public_zan_type) {
        submitOrCancleZan(discussId, replyId, public_zan_type);
    }

    @Override
    public void onClick(View view) {
        // Empty input only shows a toast. Otherwise a top-level comment is posted with the audio
        // id as discussed, up and root id.
        switch (view.getId()) {
            case R.id.audio_comment_talk_submit:
                String etContent = sendEdit.getText().toString();
                if (TextUtils.isEmpty(etContent)) {
                    Util.showToast(AudioCommentActivity.this, R.string.talk_emput_msg);
                    return;
                }
                sendDiscussAddMessage(etContent, audioId, "0", audioId, audioId);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, stores the current count as the result before the
        // default key handling runs.
        if (audioCommentBean != null) {
            Intent intent = new Intent();
            intent.putExtra("discussNum", audioCommentBean.getDiscussNum());
            setResult(mPosition, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
