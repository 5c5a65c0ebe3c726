/*
 * Binds each collected picture-text item to a row showing the cover image, title, nickname, update
 * time and learner count. A tap on the row opens PicWebActivity with the item's course link and
 * favorite id. Rows are recycled through a PicTextViewHolder kept in the view's tag.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.remote.response.mine.MineCollectModel;

public class MinePicTextPageAdapter extends ZttBaseAdapter<MineCollectModel> {

    private Context mContext;
    private LayoutInflater inflater;

    public MinePicTextPageAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, final MineCollectModel itemBean) {
        PicTextViewHolder viewHolder = null;
        // A new row inflates the layout and caches its child views in a holder; a recycled row
        // takes the holder back from its tag. The layout must therefore keep these ids.
        if (convertView == null) {
            viewHolder = new PicTextViewHolder();
            convertView = inflater.inflate(R.layout.layout_item_special_list_pic, null);
            viewHolder.llPicClick = (LinearLayout) convertView.findViewById(R.id.ll_special_pic_text_click);
            viewHolder.ivSpecialListRowBg = (ImageView) convertView.findViewById(R.id.iv_item_special_list_pic_bg);
            viewHolder.tvSpecialListRowTitle = (TextView) convertView.findViewById(R.id.tv_item_special_list_pic_title);
            viewHolder.tvSpecialListRowSource = (TextView) convertView.findViewById(R.id.tv_item_special_list_pic_source);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.pic_time);
            viewHolder.tvPeople = (TextView) convertView.findViewById(R.id.pic_people);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicTextViewHolder) convertView.getTag();
        }
        String image = itemBean.getImgurl();
        // An empty or null url loads the default drawable directly; otherwise the same drawable
        // stands in while the image loads and when it fails.
        if (TextUtils.isEmpty(image)) {
            Glide.with(mContext).load(R.drawable.icon_ab_default_bg).into(viewHolder.ivSpecialListRowBg);
        } else {
            Glide.with(mContext).load(image).placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg).into(viewHolder.ivSpecialListRowBg);
        }
        viewHolder.tvSpecialListRowTitle.setText(itemBean.getTitle());
        viewHolder.tvSpecialListRowSource.setText(itemBean.getNickName());
        viewHolder.tvTime.setText(itemBean.getUpdateTime());
        viewHolder.tvPeople.setText(itemBean.getLearnNum());
        // The listener is replaced on every bind, so a recycled row opens the itemBean it now
        // shows rather than the one it showed before.
        viewHolder.llPicClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicWebActivity.goToOwnActivity(mContext, itemBean.getCourseLink(), itemBean.getFavorite_id());
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the row's child views.
     */
    private static class PicTextViewHolder {
        private LinearLayout llPicClick;
        private ImageView ivSpecialListRowBg;
        private TextView tvSpecialListRowTitle;
        private TextView tvSpecialListRowSource;
        private TextView tvTime;
        private TextView tvPeople;

    }

}
