/*
 * Lists the course items of a special column in a RecyclerView, using one row layout for every
 * position. onCreateDefaultViewHolder inflates the row, and the holder binds its views on
 * construction. onBindDefaultViewHolder passes each bean, with the shared Glide RequestManager and
 * the context, to setHolderViewData. That method loads the picture, maps the button status to a
 * label, and writes the title, duration, counts, teacher and level.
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
import com.torrabex.app.mlc.remote.response.special.SpecialCourseItemBean;
import com.torrabex.app.mlc.util.Util;

public class SpecialCourseAdapter extends BaseRecyclerAdapter<SpecialCourseItemBean> {
    /**
     * Obtained once from the constructor's context and reused for every row's image load.
     */
    private RequestManager reqManager;
    public SpecialCourseAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every position gets the same course row layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_detail_item_course ,parent,false);
        return new SpecialRowHolderView(view );
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialCourseItemBean bean, final int position) {
        // Holders of any other type are left untouched.
        if(holder instanceof SpecialRowHolderView){
            ((SpecialRowHolderView) holder).setHolderViewData(reqManager ,bean ,mContext );
        }
    }

        /**
         * A holder for one course row. setHolderViewData overwrites every bound view on each call,
         * so no state from a recycled row survives.
         */
        public static final  class SpecialRowHolderView extends RecyclerView.ViewHolder{

            @BindView(R.id.item_img)
            ImageView itemImg;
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



        public SpecialRowHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this ,itemView);

        }


        /**
         * Maps btnstatus values 1 to 6 to status strings. Cases 1 to 6 show the view and set text;
         * -1 and any unknown value hide the view.
         */
        private static void workState(int state, TextView tvWorkStatus) {
            // The view is made visible first because the holder may be recycled from a row where
            // it was hidden, and the default branch hides it again.
            tvWorkStatus.setVisibility(View.VISIBLE);
            switch (state) {
                case 1:
                    tvWorkStatus.setText(R.string.studying);
                    break;
                case 2:
                    tvWorkStatus.setText(R.string.class_room_item_has_exam);
                    break;
                case 3:
                    tvWorkStatus.setText(R.string.class_room_item_has_rex);
                    break;
                case 4:
                    tvWorkStatus.setText(R.string.class_room_item_has_ytg);
                    break;
                case 5:
                    tvWorkStatus.setText(R.string.class_room_item_has_wtg);
                    break;

                case 6:
                    tvWorkStatus.setText(R.string.class_room_item_has_ywc);
                    break;
                case -1:
                default:
                    tvWorkStatus.setVisibility(View.GONE);
                    break;
            }
        }

        public void setHolderViewData(RequestManager reqManager ,
                                      SpecialCourseItemBean bean , Context mContext){
            String picurl  = bean.getPicurl();
            // A null or empty URL loads the default drawable. Otherwise that drawable also stands
            // in during loading and on error.
            if(TextUtils.isEmpty(picurl)){
                reqManager.load(R.drawable.icon_ab_default_bg).into(itemImg);
            }else {
                reqManager.load(picurl)
                        .placeholder(R.drawable.icon_ab_default_bg)
                        .error(R.drawable.icon_ab_default_bg)
                        .into(itemImg);
            }
            itemTitle.setText(bean.getTitle());
            workState(bean.getBtnstatus() ,itemStudyStatus);
            // The duration text is whatever Util.getDurFormat returns for getDurtion.
            itemTime.setText(Util.getDurFormat(bean.getDurtion()));
            // Appending an empty string produces a String whatever the getter's type, so the
            // CharSequence overload of setText is used. A null value would appear as the text
            // "null".
            itemLearnNum.setText(bean.getLearnnum()+"");
            itemDiscussNum.setText(bean.getDiscussnum()+"");
            itemTeacher.setText(bean.getTeacher()+"");
            // The level is prefixed with "LV", so a level of 3 shows "LV3".
            lvTv.setText("LV"+bean.getTeacherlv());



        }
    }



}
