/*
 * Shows a RecyclerView list of SpecialPicFileItemBean entries, one row per item, each with a cover
 * image, title, source name, time and read count. The adapter inflates
 * layout_item_special_list_pic for each row and wraps it in SpecialRowHolderView. On bind it hands
 * the item to the holder along with one Glide RequestManager, which the adapter creates once and
 * shares across all rows.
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
import com.torrabex.app.mlc.remote.response.special.SpecialPicFileItemBean;

public class SpecialPicFileAdapter extends BaseRecyclerAdapter<SpecialPicFileItemBean> {
    /**
     * Built from the constructor's context, so Glide ties image loads to that context's lifecycle.
     */
    private RequestManager reqManager;

    public SpecialPicFileAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_special_list_pic, parent, false);
        SpecialRowHolderView rowView = new SpecialRowHolderView(view);
        return rowView;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialPicFileItemBean itemBean, int position) {

        // Holders of any other type are left as they are.
        if (holder instanceof SpecialRowHolderView) {
            SpecialRowHolderView rowView = (SpecialRowHolderView) holder;
            rowView.setHolderViewData(reqManager, itemBean,mContext);
        }
    }

    public static final class SpecialRowHolderView extends RecyclerView.ViewHolder {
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
        public SpecialRowHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both branches issue a Glide load into the image view, even without a URL, so a recycled
         * row drops its earlier image request and picture.
         */
        public void setHolderViewData(RequestManager reqManager, SpecialPicFileItemBean itemBean,Context context) {
            String pic = itemBean.getTuwenPic();
            // A null or empty URL shows the default background directly. Otherwise that drawable
            // stands in while the image loads and after a failed load.
            if(TextUtils.isEmpty(pic)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(ivSpecialListRowBg);
            }else{
                reqManager.load(pic).placeholder(R.drawable.icon_ab_default_bg).error(R.drawable.icon_ab_default_bg).into(ivSpecialListRowBg);
            }

            tvSpecialListRowTitle.setText(itemBean.getTuwenTitle());
            tvSpecialListRowSource.setText(" " + itemBean.getUsername());
            tvTime.setText(itemBean.getUpdate_time());
            // Appending "" hands setText a string, because an int argument would be taken as a
            // string resource id.
            tvPeople.setText(itemBean.getReadNum()+"");
        }
    }
}
