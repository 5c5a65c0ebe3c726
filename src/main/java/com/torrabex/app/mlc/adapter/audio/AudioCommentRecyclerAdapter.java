/*
 * Builds a sectioned comment list for an audio page from one AudioCommentBean: an optional titled
 * block of wonderful comments, then an optional titled block of discuss comments, with a title row
 * only for a non-empty section. getItemCount, getItemViewType, onBindViewHolder and handData all
 * work out the row layout from the two list sizes, so they must agree on the same position
 * arithmetic. Each comment row holds a nested DlSwipeMenuRecyclerView backed by an
 * AudioReplyRecyclerAdapter that shows that comment's replies, cut to two when there are more.
 * Likes, expansion and reply clicks are not handled here but reported to the OnAudioCommentFlash
 * callback with the row's current adapter position.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.displaylist.swipe.DlSwipeItemClickListener;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.audio.OnAudioCommentFlash;
import com.torrabex.app.mlc.remote.response.audio.AudioCommentBean;
import com.torrabex.app.mlc.remote.response.audio.AudioRepleyBean;
import com.torrabex.app.mlc.remote.response.audio.AudioWonderfulCommentBean;
import com.torrabex.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioCommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; both kinds of comment row share one layout, and both title rows share
     * another.
     */
    public static final int COMMENT=0;
    private static final int WONDERFULCOMMENTTITLI=1;
    private static final int COMMENTTITLE=2;
    public static final int WONDERFULCOMMENT=3;
    private boolean isOpend=false;

    
    public Handler handler;
    private Context context;
    private List<AudioRepleyBean> replyList;
    private AudioReplyRecyclerAdapter audioReplyRecyclerAdapter;
    private AudioCommentBean audioCommentBean;
    private RequestManager requestManager;
    private OnAudioCommentFlash onAudioCommentFlash;
    /**
     * Keeps a Glide RequestManager bound to the given context, so avatar loads follow that
     * context's lifecycle; the comment bean must not be null because every count and type lookup
     * reads its two lists.
     */
    public AudioCommentRecyclerAdapter(Context ctx,AudioCommentBean audioCommentBean,OnAudioCommentFlash onAudioCommentFlash){
        this.context=ctx;
        this.audioCommentBean=audioCommentBean;
        requestManager= Glide.with(ctx);
        this.onAudioCommentFlash=onAudioCommentFlash;
    }
    /**
     * Counts one row per comment plus one title row per non-empty section: 3 wonderful and 5
     * discuss comments give 3+5+2 = 10 rows, 0 and 5 give 6, and with both lists empty nothing is
     * shown, not even titles.
     */
    @Override
    public int getItemCount() {
        if(audioCommentBean.getWonderfulList().size()==0&&audioCommentBean.getDiscussList().size()>0){
            return audioCommentBean.getDiscussList().size()+1;
        }else if(audioCommentBean.getWonderfulList().size()>0&&audioCommentBean.getDiscussList().size()==0){
            return audioCommentBean.getWonderfulList().size()+1;
        }else if(audioCommentBean.getWonderfulList().size()==0&&audioCommentBean.getDiscussList().size()==0){
            return 0;
        }else{
            return audioCommentBean.getWonderfulList().size()+audioCommentBean.getDiscussList().size()+2;
        }

    }

    /**
     * With both sections present, row 0 is the wonderful title, rows 1..W are wonderful comments,
     * row W+1 is the discuss title and the rest are discuss rows; with W = 3 and 5 discuss
     * comments, positions 1-3 are wonderful, 4 is the title and 5-9 are discuss rows.
     */
    @Override
    public int getItemViewType(int position) {
        if(audioCommentBean.getWonderfulList().size()==0&&audioCommentBean.getDiscussList().size()>0){
            if(position==0){
                return COMMENTTITLE;
            }else{
                return COMMENT;
            }
        }else if(audioCommentBean.getWonderfulList().size()>0&&audioCommentBean.getDiscussList().size()>0){
            if(position==0){
                return WONDERFULCOMMENTTITLI;
            }else if(position<=audioCommentBean.getWonderfulList().size()){
                return WONDERFULCOMMENT;
            }else if(position==audioCommentBean.getWonderfulList().size()+1){
                return COMMENTTITLE;
            }else{
                return COMMENT;
            }
        }else if(audioCommentBean.getWonderfulList().size()>0&&audioCommentBean.getDiscussList().size()==0){
            if(position==0){
                return WONDERFULCOMMENTTITLI;
            }else{
                return WONDERFULCOMMENT;
            }
        }
        // Reached only when both lists are empty, and then getItemCount is zero, so no position is
        // ever asked for.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position, so the index arithmetic below follows
        // the same layout rules as getItemViewType.
        int type=getItemViewType(position);
        switch (type){
            case COMMENT:
                if(audioCommentBean.getWonderfulList().size()>0&&audioCommentBean.getDiscussList().size()>0){
                    // Discuss rows come after the wonderful title, W wonderful rows and the
                    // discuss title, so the list index is position-2-W; with W = 3, position 5
                    // maps to index 0.
                    final AudioWonderfulCommentBean audioWonderfulCommentBean=audioCommentBean.getDiscussList().get(position-2-audioCommentBean.getWonderfulList().size());
                    commentLayout((CommentViewHolder) holder,audioWonderfulCommentBean,position,COMMENT);
                }else{
                    if(audioCommentBean.getWonderfulList().size()==0) {
                        // Without a wonderful section, only the discuss title comes before the
                        // comments, so position 1 is index 0.
                        final AudioWonderfulCommentBean audioWonderfulCommentBean = audioCommentBean.getDiscussList().get(position - 1);
                        commentLayout((CommentViewHolder) holder, audioWonderfulCommentBean, position, COMMENT);
                    }
                }
                break;
            case WONDERFULCOMMENTTITLI:
                commentTitleLayout((CommentTitleViewHolder) holder,"精彩评论");
                break;
            case COMMENTTITLE:
                commentTitleLayout((CommentTitleViewHolder) holder,"评论");
                break;
            case WONDERFULCOMMENT:
                if(audioCommentBean.getWonderfulList().size()>0){
                    // Wonderful rows start right after their title, so position 1 is index 0.
                    final AudioWonderfulCommentBean audioWonderfulCommentBean=audioCommentBean.getWonderfulList().get(position-1);
                    commentLayout((CommentViewHolder) holder,audioWonderfulCommentBean,position,WONDERFULCOMMENT);
                }
                break;
        }

    }
    /**
     * Fills one comment row and wires up its like button, expand button and nested reply list;
     * viewType is passed in but not read here.
     */
    private void commentLayout(final CommentViewHolder holder, final AudioWonderfulCommentBean audioWonderfulCommentBean, final int position, final int viewType){
        // The head placeholder shows while the avatar loads and also when the load fails.
        requestManager.load(audioWonderfulCommentBean.getUserHeadUrl()).placeholder(R.drawable.icon_bj_head).error(R.drawable.icon_bj_head).into(holder.headicon);
        holder.comentName.setText(audioWonderfulCommentBean.getDiscuss_name());
        holder.commentContent.setText(audioWonderfulCommentBean.getContent());
        holder.commentTime.setText(audioWonderfulCommentBean.getShowIndate());
        holder.tvZan.setText(""+audioWonderfulCommentBean.getPraiseNum());
        holder.dlSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // IsPraise is a numeric string where 1 means already liked; when it is empty the icon
        // background is left as it was, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(audioWonderfulCommentBean.getIsPraise())){
            if(Integer.parseInt(audioWonderfulCommentBean.getIsPraise())==1){
                holder.ivZan.setBackgroundResource(R.drawable.common_praise_active);
            }else{
                holder.ivZan.setBackgroundResource(R.drawable.common_praise_default);
            }
        }

        holder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again from the holder's adapter position at click time,
                // while the liked state comes from the bean captured at bind time. The third
                // argument is the current state, 1 when already liked, and the second, which
                // replies fill with their own id, is left empty.
                AudioWonderfulCommentBean bean=handData(holder.getAdapterPosition(),audioCommentBean);
                if (!TextUtils.isEmpty(audioWonderfulCommentBean.getIsPraise())&&Integer.parseInt(audioWonderfulCommentBean.getIsPraise())==1){
                    onAudioCommentFlash.onZanClick(bean.getId(),"","1");
                }else {
                    onAudioCommentFlash.onZanClick(bean.getId(),"","0");
                }
            }
        });

        // A holder's nested list keeps its reply adapter across rebinds, so an adapter is created
        // only on that holder's first bind and reused after that; the audioReplyRecyclerAdapter
        // field just holds the adapter this bind works on.
        if(holder.dlSwipeMenuRecyclerView.getOriginAdapter()==null){
            audioReplyRecyclerAdapter=new AudioReplyRecyclerAdapter(context,onAudioCommentFlash);
        }else{
            audioReplyRecyclerAdapter=(AudioReplyRecyclerAdapter) holder.dlSwipeMenuRecyclerView.getOriginAdapter();
        }
        // Up to two replies are shown in full with no expand control; with more, an open comment
        // shows all replies and a closed one shows the first two plus a count of the rest, so 5
        // replies give a count of 3.
        if(audioWonderfulCommentBean.getReplyList().size()>2){
            if(audioWonderfulCommentBean.isOpen()){
                audioReplyRecyclerAdapter.setReplyList(audioWonderfulCommentBean.getReplyList());
                holder.expandIv.setBackgroundResource(R.drawable.top);
                holder.expandSize.setVisibility(View.GONE);
                holder.expandTv.setText("收起");
            }else{
                // A new two-item list is built, so the bean's own reply list stays complete.
                replyList=new ArrayList<>();
                replyList.add(audioWonderfulCommentBean.getReplyList().get(0));
                replyList.add(audioWonderfulCommentBean.getReplyList().get(1));
                audioReplyRecyclerAdapter.setReplyList(replyList);
                holder.expandIv.setBackgroundResource(R.drawable.buttom);
                holder.expandSize.setVisibility(View.VISIBLE);
                holder.expandSize.setText(audioWonderfulCommentBean.getReplyList().size()-2+"");
                holder.expandTv.setText("展开隐藏对话");
            }
            holder.expandBtn.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }else{
            audioReplyRecyclerAdapter.setReplyList(audioWonderfulCommentBean.getReplyList());
            holder.expandBtn.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }

        // A tap on expand puts the full reply list into this row's adapter, then asks the callback
        // to refresh the row by its current adapter position; the bean's isOpen flag is not
        // changed here.
        holder.expandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AudioReplyRecyclerAdapter) holder.dlSwipeMenuRecyclerView.getOriginAdapter()).setReplyList(audioWonderfulCommentBean.getReplyList());
                onAudioCommentFlash.onFlush(holder.getAdapterPosition());
            }
        });
        // This runs before setAdapter below, so the origin adapter is still null only on a
        // holder's first bind and the listener is registered once per holder; it reads the
        // holder's adapter position at click time, so it stays correct after the holder is
        // recycled.
        if(holder.dlSwipeMenuRecyclerView.getOriginAdapter()==null){
            holder.dlSwipeMenuRecyclerView.setSwipeItemClickListener(new DlSwipeItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Clicks are reported only for replies whose reply view is visible, and
                    // AudioReplyRecyclerAdapter hides that view for status 1. The callback gets
                    // the comment row's position, a 0, and the reply's position in the nested
                    // list.
                    if(itemView.findViewById(R.id.audio_replay_replay).getVisibility()!=View.GONE){
                        onAudioCommentFlash.onItemClick(holder.getAdapterPosition(),0,position);
                    }
                }
            });
        }


        // The adapter is attached last so the nested list reads the reply list chosen above,
        // because setReplyList alone sends no change notification.
        holder.dlSwipeMenuRecyclerView.setAdapter(audioReplyRecyclerAdapter);
    }

    private void  commentTitleLayout(CommentTitleViewHolder holder,String title){
        holder.commentTitle.setText(title);
    }
    // Maps an adapter position to its comment bean, skipping the title rows
    private AudioWonderfulCommentBean handData(int position,AudioCommentBean audioCommentBean){
        if(audioCommentBean.getWonderfulList().size()==0){
           return audioCommentBean.getDiscussList().get(position-1);
        }else{
            // Called only from the like click; with W = 3, positions 1-3 map to wonderful indices
            // 0-2, and positions from 5 on map to discuss index position-5.
            if(position<=(audioCommentBean.getWonderfulList().size()+1)){
                return audioCommentBean.getWonderfulList().get(position-1);
            }else{
                return audioCommentBean.getDiscussList().get(position-2-audioCommentBean.getWonderfulList().size());
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewH=null;
        View view=null;
        // Both comment types inflate the same item layout; both title types inflate the same title
        // layout.
        switch (viewType){
            case COMMENT:
            case WONDERFULCOMMENT:
                 view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_comment_item,parent,false);
                viewH=new CommentViewHolder(view);
                break;
            case WONDERFULCOMMENTTITLI:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_comment_title,parent,false);
                viewH=new CommentTitleViewHolder(view);
                break;
            case COMMENTTITLE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_comment_title,parent,false);
                viewH=new CommentTitleViewHolder(view);
                break;
        }
        return viewH;
    }

    /**
     * Holds the views of one comment row, including the nested reply list and the expand controls,
     * so each bind skips repeated findViewById lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headicon;
        private TextView comentName;
        private ImageView ivZan;
        private TextView commentContent;
        private TextView commentTime;
        private TextView commentReplay;
        private TextView tvZan;
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;
        private LinearLayout expandBtn;
        private View line;
        private ImageView expandIv;
        private TextView expandTv;
        private TextView expandSize;
        private LinearLayout llZan;
        public CommentViewHolder(View itemView) {
            super(itemView);
            headicon=itemView.findViewById(R.id.audio_comment_icon);
            comentName=itemView.findViewById(R.id.audio_comment_name);
            ivZan=itemView.findViewById(R.id.audio_comment_zan);
            commentContent=itemView.findViewById(R.id.audio_comment_content);
            commentTime=itemView.findViewById(R.id.audio_comment_time);
            commentReplay=itemView.findViewById(R.id.audio_comment_replay);
            tvZan=itemView.findViewById(R.id.audio_comment_zans);
            tvZan=itemView.findViewById(R.id.audio_comment_zans);
            dlSwipeMenuRecyclerView=itemView.findViewById(R.id.replay_item);
            expandBtn=itemView.findViewById(R.id.audio_expand_button);
            line=itemView.findViewById(R.id.audio_expand_button_line);
            expandIv=itemView.findViewById(R.id.audio_comment_expand_iv);
            expandTv=itemView.findViewById(R.id.audio_comment_expand_tip);
            expandSize=itemView.findViewById(R.id.audio_comment_expand_size);
            llZan=itemView.findViewById(R.id.audio_comment_ll);
        }
    }
    class CommentTitleViewHolder extends RecyclerView.ViewHolder{
        private TextView commentTitle;
        public CommentTitleViewHolder(View itemView) {
            super(itemView);
            commentTitle=itemView.findViewById(R.id.audio_comment_title);
        }
    }
    /**
     * Replaces the data without notifying the adapter, so the caller must trigger a refresh
     * afterwards for counts and types to follow the new lists.
     */
    public void setAudioCommentBean(AudioCommentBean audioCommentBean) {
        this.audioCommentBean = audioCommentBean;
    }
    /**
     * The default payload bind forwards to the two-argument onBindViewHolder, so payload updates
     * rebind the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
