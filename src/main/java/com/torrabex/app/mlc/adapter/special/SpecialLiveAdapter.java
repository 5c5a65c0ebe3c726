/*
 * Shows a list of live sessions, each row with a cover image, name, teacher, teacher level and
 * start and end times. BaseRecyclerAdapter holds the items and context; this class inflates one
 * layout for every row. Each item is passed to SpecialRowHolderView, which loads the image through
 * a shared Glide request manager and fills the text views.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.special.SpecialLiveItemBean;

/**
 * description 专栏直播适配器
 */

public class SpecialLiveAdapter extends BaseRecyclerAdapter<SpecialLiveItemBean> {

    /**
     * Created once from the adapter's context and passed to every holder, so image loads follow
     * that context's lifecycle.
     */
    private RequestManager reqManager;

    public SpecialLiveAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_detail_item_live, parent, false);
        return new SpecialRowHolderView(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialLiveItemBean item, int position) {
        // There is only one holder type, so the check only guards the cast.
        if (holder instanceof SpecialRowHolderView) {
            ((SpecialRowHolderView) holder).setHolderViewData(reqManager, item, mContext);
        }
    }

    public final static class SpecialRowHolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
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

        public SpecialRowHolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setHolderViewData(RequestManager reqManager, SpecialLiveItemBean itemBean, Context context) {
            String headpic = itemBean.getHeadpic();
            // With no cover URL the default background drawable is loaded directly. Otherwise that
            // drawable is used as both the placeholder and the error image, so a failed load still
            // shows it.
            if (TextUtils.isEmpty(headpic)) {
                reqManager.load(Integer.valueOf(R.drawable.icon_ab_default_bg)).into(itemImg);
            } else {
                reqManager.load(headpic).placeholder(R.drawable.icon_ab_default_bg)
                        .error(R.drawable.icon_ab_default_bg).into(itemImg);
            }

            itemTitle.setText(itemBean.getName());
            itemBtime.setText(itemBean.getStarttime());
            itemEtime.setText(itemBean.getEndtime());
            itemTeacher.setText(itemBean.getTeacher());
            // The level is shown with an "LV" prefix, e.g. a level of 3 reads "LV3".
            lvTv.setText("LV" + itemBean.getTeacherlv());
        }
    }
}
