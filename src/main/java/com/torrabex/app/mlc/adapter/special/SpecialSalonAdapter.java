/*
 * Lists SpecialSalonItemBean entries in a RecyclerView, each row showing a head picture, title,
 * date, sign-up counts, a fill progress bar and a colored status text. The adapter inflates
 * special_detail_item_salon for each row. It passes each item, its single shared Glide
 * RequestManager and the context to SpecialRowHolderView.setHolderViewData. That method derives
 * the remaining places and the fill percentage from the item's limit and current count.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.special.SpecialSalonItemBean;

public class SpecialSalonAdapter extends BaseRecyclerAdapter<SpecialSalonItemBean> {
    private RequestManager reqManager;

    public SpecialSalonAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_detail_item_salon, parent, false);
        SpecialRowHolderView rowView = new SpecialRowHolderView(view);
        return rowView;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialSalonItemBean itemBean, int position) {

        if (holder instanceof SpecialRowHolderView) {
            SpecialRowHolderView rowView = (SpecialRowHolderView) holder;
            rowView.setHolderViewData(reqManager, itemBean,mContext);
        }
    }

    public static final class SpecialRowHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_cur_member)
        TextView itemCurMember;
        @BindView(R.id.item_remaining_member)
        TextView itemRemainingMember;
        @BindView(R.id.hasbaoming)
        TextView hasBaoMing;
        @BindView(R.id.progress)
        ProgressBar progress;

        public SpecialRowHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setHolderViewData(RequestManager reqManager, SpecialSalonItemBean itemBean, Context context) {
            String pic = itemBean.getHeadpic();
            // A null or empty headpic loads the default drawable outright, while a URL uses it as
            // placeholder and error image. Either branch replaces any image left from the row's
            // earlier item.
            if (TextUtils.isEmpty(pic)) {
                reqManager.load(R.drawable.icon_ab_default_bg).into(itemImg);
            } else {
                reqManager.load(pic).placeholder(R.drawable.icon_ab_default_bg).error(R.drawable.icon_ab_default_bg).into(itemImg);
            }
            itemTitle.setText(itemBean.getTitle());
            itemTime.setText(itemBean.getDate());
            int limitPepole = itemBean.getLimitPepole();
            int baomingcount = itemBean.getBaomingcount();
            itemCurMember.setText(context.getResources().getString(R.string.curmember,baomingcount));
            // Remaining places drop below zero when more have signed up than the limit allows. For
            // example, limit 20 and count 25 give -5, which is shown as 0.
            int remaining = limitPepole-baomingcount;
            itemRemainingMember.setText(context.getResources().getString(R.string.remaining_member,remaining<0?0:remaining));
            float percent = 0;
            // A limit of 0 or less keeps percent at 0, since float division by zero would give
            // Infinity or NaN.
            if (limitPepole > 0){
                percent = baomingcount * 100f / limitPepole;
            }
            // The cast truncates toward zero, so 10 of 30 gives 33.33 and shows 33. An overfull
            // item such as 25 of 20 gives 125, which ProgressBar clamps to its max.
            progress.setProgress((int) percent);

            boolean color = itemBean.getColor();
            // The color flag only chooses the status text color, while the text itself comes from
            // getShowStatusStr.
            if (color) {
                hasBaoMing.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ab_red));
            } else {
                hasBaoMing.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ab_gray1));
            }
            hasBaoMing.setText(itemBean.getShowStatusStr());
        }
    }
}
