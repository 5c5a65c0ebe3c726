/*
 * Shows the replies under one comment as rows of replier and replied-to name, content, time and
 * like count, drawn from whatever list setReplyList last assigned. AudioCommentRecyclerAdapter
 * sets that list and then attaches this adapter to a comment row's nested list. Like taps are
 * passed to the shared OnAudioCommentFlash callback instead of being handled here.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.audio.OnAudioCommentFlash;
import com.torrabex.app.mlc.remote.response.audio.AudioRepleyBean;

import java.util.List;

public class AudioReplyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AudioRepleyBean> replyList;
    private OnAudioCommentFlash onAudioCommentFlash;
    public AudioReplyRecyclerAdapter(Context mContext,OnAudioCommentFlash onAudioCommentFlash) {
        this.mContext = mContext;
        this.onAudioCommentFlash=onAudioCommentFlash;
    }

    /**
     * Reads the list directly, so setReplyList must be called before the adapter is attached; a
     * null list throws NullPointerException.
     */
    @Override
    public int getItemCount() {
        return replyList.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AudioRepleyBean audioRepleyBean=replyList.get(position);
        final ReplayViewHolder replayViewHolder=(ReplayViewHolder) holder;
        // The name line joins the replier and the replied-to name with a fixed separator text.
        replayViewHolder.comentName.setText(audioRepleyBean.getDiscuss_name()+" 回复 "+audioRepleyBean.getDiscussed_name());
        replayViewHolder.commentContent.setText(audioRepleyBean.getContent());
        replayViewHolder.commentTime.setText(audioRepleyBean.getIndate());
        replayViewHolder.tvZan.setText(""+audioRepleyBean.getPraiseNum());

        // An empty IsPraise leaves the like icon background unchanged; 1 means liked, and any
        // other number means not liked.
        if(!TextUtils.isEmpty(audioRepleyBean.getIsPraise())){
            if(Integer.parseInt(audioRepleyBean.getIsPraise())==1){
                replayViewHolder.ivZans.setBackgroundResource(R.drawable.common_praise_active);
            }else{
                replayViewHolder.ivZans.setBackgroundResource(R.drawable.common_praise_default);
            }
        }
        // Status 1 hides both the like button and the reply view; the parent adapter's item-click
        // listener checks the reply view's visibility, so clicks on such replies are not reported
        // either.
        if(audioRepleyBean.getStatus()==1){
            replayViewHolder.ivZan.setVisibility(View.GONE);
            replayViewHolder.commentReplay.setVisibility(View.GONE);
        }else{
            replayViewHolder.ivZan.setVisibility(View.VISIBLE);
            replayViewHolder.commentReplay.setVisibility(View.VISIBLE);

        }
        // The reply is looked up by the holder's position at click time, so a rebound row reports
        // the reply it now shows. The callback gets the reply's up_id, its own id and the current
        // liked state, 1 or 0; nothing is sent when no callback was given.
        replayViewHolder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRepleyBean audioWonderfulCommentBean=replyList.get(replayViewHolder.getAdapterPosition());
                if (!TextUtils.isEmpty(audioWonderfulCommentBean.getIsPraise()) && Integer.parseInt(audioWonderfulCommentBean.getIsPraise())==1){
                    if(onAudioCommentFlash!=null){
                        onAudioCommentFlash.onZanClick(audioWonderfulCommentBean.getUp_id(),audioWonderfulCommentBean.getId(),"1");
                    }
                }else {
                    if(onAudioCommentFlash!=null){
                        onAudioCommentFlash.onZanClick(audioWonderfulCommentBean.getUp_id(),audioWonderfulCommentBean.getId(),"0");
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_reply_item,parent,false);
        return new ReplayViewHolder(view);
    }
    /**
     * Only stores the reference and notifies no change, so the nested RecyclerView must be
     * attached again or notified to show the new list.
     */
    public void setReplyList(List<AudioRepleyBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * ivZan is the LinearLayout that takes like taps and is hidden for status 1; ivZans is the
     * ImageView whose background shows the liked state.
     */
    class ReplayViewHolder extends RecyclerView.ViewHolder {
        private TextView comentName;
        private LinearLayout ivZan;
        private TextView commentContent;
        private TextView commentTime;
        private TextView commentReplay;
        private TextView tvZan;
        private ImageView ivZans;
        public ReplayViewHolder(View itemView) {
            super(itemView);
            comentName=itemView.findViewById(R.id.audio_replay_name);
            ivZan=itemView.findViewById(R.id.audio_replay_zan);
            commentContent=itemView.findViewById(R.id.audio_replay_content);
            commentTime=itemView.findViewById(R.id.audio_replay_time);
            commentReplay=itemView.findViewById(R.id.audio_replay_replay);
            tvZan=itemView.findViewById(R.id.audio_replay_zans);
            ivZans=itemView.findViewById(R.id.audio_replay_zanIv);
        }
    }
}
