/*
 * Lists live items two to a row, below a header that shows a separate list of LiveListItemBean
 * entries. The adapter registers itself for the base adapter's header callbacks and implements the
 * header create and bind methods next to the default row methods. The header list arrives through
 * setLiveStreamHeadData. Each row is a LiveListTwoRowBean whose second slot is shown only when its
 * flag is set. Tapping a slot opens playback for that item when the user is logged in, and the
 * login screen otherwise.
 */
package com.torrabex.app.mlc.adapter.live;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.remote.response.LiveListTwoRowBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.LiveStreamHeadLayout;

import java.util.List;

public class LiveStreamListAdapter extends BaseRecyclerAdapter<LiveListTwoRowBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    private RequestManager reqManager;
    private List<LiveListItemBean> runList;
    private LayoutInflater layoutInflater;

    public LiveStreamListAdapter(Context context){
        super(context,3);
        // Registers this adapter for the base adapter's header callbacks, which
        // onCreateHeaderHolder and onBindHeaderHolder implement.
        super.setOnLoadingHeaderCallBack(LiveStreamListAdapter.this);
        this.reqManager = Glide.with(context);
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        LiveStreamHeadHolderView liveStreamHeadHolderView = (LiveStreamHeadHolderView) holder;
        // Passes on whatever list setLiveStreamHeadData last stored, which is null if it was never
        // called.
        liveStreamHeadHolderView.headRunLayout.setLayoutData(runList);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new LiveStreamHolderView(
                layoutInflater.inflate(R.layout.layout_item_live_history,parent,false),
                LiveStreamListAdapter.this
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new LiveStreamHeadHolderView(
                layoutInflater.inflate(R.layout.layout_item_live_history_head,parent,false)
        );
    }

    /**
     * This only stores the reference; the header shows the new list the next time it is bound.
     */
    public void setLiveStreamHeadData(List<LiveListItemBean> runList){
        this.runList = runList;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, LiveListTwoRowBean item, int position) {
        LiveStreamHolderView liveStreamHolderView = (LiveStreamHolderView) holder;
        liveStreamHolderView.setHolderViewData(reqManager,item,mContext);
    }

    public static final class LiveStreamHolderView extends RecyclerView.ViewHolder {

        /**
         * Kept so a click can fetch the row item by position and reach the adapter's context for
         * starting screens.
         */
        private LiveStreamListAdapter ownAdapter;
        public LiveStreamHolderView(@NonNull View itemView,LiveStreamListAdapter adapter) {
            super(itemView);
            ownAdapter = adapter;
            ButterKnife.bind
                    (LiveStreamHolderView.this,itemView);
        }

        @BindView(R.id.iv_item_live_history_bg)
        ImageView ivBg;

        @BindView(R.id.tv_item_live_history_teacher)
        TextView tvTeacher;

        @BindView(R.id.tv_item_live_history_count)
        TextView tvCount;

        @BindView(R.id.tv_item_live_history_title)
        TextView tvTitle;

        @BindView(R.id.ll_item_live_history_2)
        LinearLayout llTwo;

        @BindView(R.id.iv_item_live_history_bg1)
        ImageView ivBg1;

        @BindView(R.id.tv_item_live_history_teacher1)
        TextView tvTeacher1;

        @BindView(R.id.tv_item_live_history_count1)
        TextView tvCount1;

        @BindView(R.id.tv_item_live_history_title1)
        TextView tvTitle1;

        @OnClick({R.id.ll_item_live_history_2,R.id.ll_item_live_history_1})
        public void onLayoutLineClick(View v){
            // The row is fetched at click time by its current position, not kept from bind.
            LiveListTwoRowBean item = ownAdapter.getItem(getAdapterPosition());
            LiveListItemBean clickItemBean = new LiveListItemBean();
            // The clicked view's id picks the slot: the first container maps to getLiveBean1 and
            // the second to getLiveBean2; any other id keeps the freshly constructed bean.
            switch (v.getId()){
                case R.id.ll_item_live_history_1:
                    clickItemBean = item.getLiveBean1();
                    break;
                case R.id.ll_item_live_history_2:
                    clickItemBean = item.getLiveBean2();
                    break;
            }
            // Playback opens only for a logged-in user; otherwise the login screen opens and the
            // chosen item is not passed along.
            if(LocalStore.isLogin()){
                BjVideoPlayBackActivity.show(ownAdapter.mContext,clickItemBean);
            }else {
                LoginActivity.show(ownAdapter.mContext);
            }
        }


        public void setHolderViewData(RequestManager reqManager,LiveListTwoRowBean liveListTwoRowBean,Context mContext) {
            LiveListItemBean liveBean1 = liveListTwoRowBean.getLiveBean1();
            // The first slot is always filled from getLiveBean1; the flag decides whether the
            // second slot is shown and filled.
            boolean twoFlag = liveListTwoRowBean.isTwoFlag();

            String headpic = liveBean1.getHeadpic();
            if(TextUtils.isEmpty(headpic)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(ivBg);
            }else {
                reqManager.load(headpic).
                        placeholder(R.drawable.icon_ab_default_bg).
                        error(R.drawable.icon_ab_default_bg).
                        into(ivBg);
            }
            tvTeacher.setText(liveBean1.getTeacher());
            // The count line is the enter number followed by a suffix string, for example 35
            // followed by the count text.
            tvCount.setText(liveBean1.getEnternum()+mContext.getString(R.string.string_live_history_count));
            tvTitle.setText(liveBean1.getName());
            if(twoFlag){
                llTwo.setVisibility(View.VISIBLE);
                LiveListItemBean bean2 = liveListTwoRowBean.getLiveBean2();
                String headpic1 = bean2.getHeadpic();
                if(TextUtils.isEmpty(headpic1)){
                    reqManager.load(R.drawable.icon_ab_default_bg).into(ivBg1);
                }else {
                    reqManager.load(headpic1).
                            placeholder(R.drawable.icon_ab_default_bg).
                            error(R.drawable.icon_ab_default_bg).
                            into(ivBg1);
                }
                tvTeacher1.setText(bean2.getTeacher());
                tvCount1.setText(bean2.getEnternum()+mContext.getString(R.string.string_live_history_count));
                tvTitle1.setText(bean2.getName());
            }else {
                // INVISIBLE hides the second slot but keeps its space in the layout; its views
                // keep whatever an earlier bind put in them.
                llTwo.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Holder for the single header row; its only content is the LiveStreamHeadLayout filled in
     * onBindHeaderHolder.
     */
    public final static class LiveStreamHeadHolderView extends RecyclerView.ViewHolder{

        public LiveStreamHeadHolderView(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind
                    (LiveStreamHeadHolderView.this,itemView);
        }

        @BindView(R.id.cs_layout_head_run)
        LiveStreamHeadLayout headRunLayout;
    }
}
