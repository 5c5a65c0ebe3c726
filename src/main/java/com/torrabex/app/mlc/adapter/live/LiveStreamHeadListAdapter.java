/*
 * Shows LiveListItemBean entries as cards with a cover image, title, teacher, start time and a
 * book checkbox whose label and state follow the item's subscription status. The adapter creates
 * LiveHeadHolderView instances and passes itself to each, so a checkbox click can reach the
 * listener set through setBookClickListener. On bind it hands the shared Glide RequestManager, the
 * item and the context to setHolderViewData. The holder keeps the bound item, and a click reports
 * that item with its adapter position.
 */
package com.torrabex.app.mlc.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;

public class LiveStreamHeadListAdapter extends BaseRecyclerAdapter<LiveListItemBean> {

    /**
     * One Glide RequestManager tied to the constructor's context, reused for every image load.
     */
    private RequestManager reqManager;
    /**
     * Each holder reads this at click time, so it can be set or replaced after holders exist;
     * while it is null, book clicks do nothing.
     */
    private BookClickListener bookClickListener;

    public LiveStreamHeadListAdapter(Context context){
        super(context, 0);
        this.reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches item views
        // itself.
        return new LiveHeadHolderView(
                LayoutInflater.from(mContext).inflate(R.layout.layout_item_live_run,parent,false),
                LiveStreamHeadListAdapter.this
        );
    }

    public void setBookClickListener(BookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, LiveListItemBean item, int position) {
        LiveHeadHolderView liveHeadHolderView = (LiveHeadHolderView) holder;
        liveHeadHolderView.setHolderViewData(reqManager,item,mContext);
    }
    public interface BookClickListener{
        void onBookClick(LiveListItemBean liveListItemBean,int position);
    }

    public static final class LiveHeadHolderView extends RecyclerView.ViewHolder{

        /**
         * The item from the last bind; onBookClick reports this object, so a click before the
         * first bind would report null.
         */
        private LiveListItemBean mLiveBean;

        private LiveStreamHeadListAdapter headAdapter;
        public LiveHeadHolderView(@NonNull View itemView, LiveStreamHeadListAdapter headListAdapter) {
            super(itemView);
            ButterKnife.bind
                    (LiveHeadHolderView.this,itemView);
            headAdapter = headListAdapter;
        }

        @BindView(R.id.iv_item_live_run_bg)
        ImageView ivBg;

        @BindView(R.id.tv_item_live_run_teacher)
        TextView tvTeacher;

        @BindView(R.id.tv_item_live_run_time)
        TextView tvTime;

        @BindView(R.id.tv_item_live_run_tip)
        TextView tvTip;

        @BindView(R.id.tv_item_live_run_title)
        TextView tvTitle;
        @BindView(R.id.cb_item_live_run_book)
        CheckBox cbBook;

        @OnClick(R.id.cb_item_live_run_book)
        public void onBookClick(){
            if(headAdapter != null && headAdapter.bookClickListener != null){
                // getAdapterPosition gives the current position, which can differ from the
                // bind-time position after items move.
                headAdapter.bookClickListener.onBookClick(mLiveBean,getAdapterPosition());
            }
        }
        public void setHolderViewData(RequestManager reqManager,LiveListItemBean liveListItemBean,Context mContext) {
            mLiveBean = liveListItemBean;
            String headpic = liveListItemBean.getHeadpic();
            // A null or empty cover URL loads the default background directly; otherwise the same
            // drawable shows while loading and on error.
            if(TextUtils.isEmpty(headpic)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(ivBg);
            }else {
                reqManager.load(headpic).
                        placeholder(R.drawable.icon_ab_default_bg).
                        error(R.drawable.icon_ab_default_bg).
                        into(ivBg);
            }
            tvTitle.setText(liveListItemBean.getName());
            // Status 0 leaves the box checked and clickable. Its label is the subscriber count
            // plus a suffix when getSubscribed is 0 (for example 12 followed by the count text),
            // and the booked text otherwise. Statuses 1 to 3 each set a fixed label and make the
            // box unchecked and unclickable. Any other value leaves the label empty and keeps the
            // checked and clickable state from the view's previous bind.
            int status = liveListItemBean.getIsSubscribed();
            String bookName = "";
            switch (status){
                case 0:
                    int subscribed = liveListItemBean.getSubscribed();
                    if(subscribed == 0){
                        bookName = liveListItemBean.getSubcount()+mContext.getString(R.string.string_bj_count_book);
                    }else {
                        bookName = mContext.getString(R.string.string_live_head_run_book);
                    }
                    cbBook.setChecked(true);
                    cbBook.setClickable(true);
                    break;
                case 1:
                    bookName = mContext.getString(R.string.string_live_head_call_on);
                    cbBook.setChecked(false);
                    cbBook.setClickable(false);
                    break;
                case 2:
                    bookName = mContext.getString(R.string.string_live_head_on_live);
                    cbBook.setChecked(false);
                    cbBook.setClickable(false);
                    break;
                case 3:
                    bookName = mContext.getString(R.string.string_live_head_end_live);
                    cbBook.setChecked(false);
                    cbBook.setClickable(false);
                    break;
            }
            tvTip.setText(R.string.live);
            cbBook.setText(bookName);
            // The teacher line is a label string joined directly to the name, with no separator
            // added here.
            tvTeacher.setText(mContext.getString(R.string.string_live_head_teacher) + liveListItemBean.getTeacher());
            tvTime.setText(liveListItemBean.getStarttime());
        }
    }
}
