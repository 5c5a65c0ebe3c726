/*
 * Shows a list of exams in two row styles, chosen per item from its isFinished value: in-progress
 * rows with a join button and finished rows with a score ring. BaseRecyclerAdapter supplies the
 * items and the context. This class picks the view type, inflates the matching layout and hands
 * each bound item to its holder. Each holder fills its views from the item's status, expiry,
 * attempt count and type. Join-button taps go from the run holder through the adapter's listener,
 * which must be set with setJoinExamListener, or taps do nothing.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.special.SpecialExamItemBean;

/**
 * description 专栏考试适配器
 */

public class SpecialExamAdapter extends BaseRecyclerAdapter<SpecialExamItemBean> {

    /**
     * View type values; getItemViewType returns the item's isFinished value directly, so these
     * double as the values that field takes.
     */
    public static final int RUN_EXAM_TYPE = 0;
    public static final int HAD_EXAM_TYPE = 1;

    private SpecialJoinExamListener examListener;

    public SpecialExamAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty item list, or a null item, falls back to the in-progress layout;
        // otherwise isFinished is passed through unchanged.
        if (mItems != null && mItems.size() > 0 && mItems.get(position) != null)
            return mItems.get(position).getIsFinished();
        return RUN_EXAM_TYPE;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Only the value 1 selects the finished layout; every other view type, including
        // unexpected isFinished values, gets the in-progress layout.
        if (HAD_EXAM_TYPE == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_special_exam_had, parent, false);
            return new SpecialExamHadHolderView(view, this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_special_exam_run, parent, false);
        return new SpecialExamRunHolderView(view, this);
    }

    public void setJoinExamListener(SpecialJoinExamListener examListener) {
        this.examListener = examListener;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SpecialExamItemBean item, int position) {
        // The instanceof checks route each item to the holder created for its view type, with no
        // separate type lookup.
        if (holder instanceof SpecialExamRunHolderView) {
            ((SpecialExamRunHolderView) holder).setHolderViewData(item, mContext);
        } else if (holder instanceof SpecialExamHadHolderView) {
            ((SpecialExamHadHolderView) holder).setHolderViewData(item, mContext);
        }
    }

    /**
     * description 参与考试接口
     */
    public interface SpecialJoinExamListener {
        void onJoinClick(SpecialExamItemBean itemBean, int position);
    }

    /**
     * description 正在考试布局
     */
    public final static class SpecialExamRunHolderView extends RecyclerView.ViewHolder {

        /**
         * Back-reference used only to reach the adapter's join listener at click time.
         */
        private SpecialExamAdapter examAdapter;
        /**
         * Remembered at bind time so a click reports the item currently shown in this row.
         */
        private SpecialExamItemBean specialExamItemBean;

        @BindView(R.id.tv_item_special_exam_run_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_special_exam_run_type)
        TextView tvItemType;
        @BindView(R.id.tv_item_special_exam_run_time)
        TextView tvItemTime;
        @BindView(R.id.tv_item_special_exam_run_join)
        TextView tvItemJoin;

        public SpecialExamRunHolderView(View view, SpecialExamAdapter examAdapter) {
            super(view);
            this.examAdapter = examAdapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_item_special_exam_run_join)
        void onJoinExamClick() {
            // Either reference may be missing, for example when no listener was set, and then the
            // tap is ignored.
            if (examAdapter != null && examAdapter.examListener != null) {
                examAdapter.examListener.onJoinClick(specialExamItemBean, getAdapterPosition());
            }
        }

        public void setHolderViewData(SpecialExamItemBean itemBean, Context context) {
            this.specialExamItemBean = itemBean;

            tvItemTitle.setText(itemBean.getTitle());
            // A type of 1 shows the course label; any other value shows the other label.
            String type = itemBean.getType() == 1 ? context.getString(R.string.string_special_exam_course_type) : context.getString(R.string.string_special_exam_solon_type);
            tvItemType.setText(type);
            // Joins the duration label, the item's time and the minute unit into one string, e.g.
            // label + 30 + unit.
            tvItemTime.setText(context.getString(R.string.string_special_exam_duration) + itemBean.getTime() + context.getString(R.string.minute));

            int testNum = itemBean.getTestnum();
            int isExpired = itemBean.getIsexpired();
            int status = itemBean.getStatus();
            // Status 0 with isExpired 0 shows the inactive button with the expired text. Every
            // other combination gets the active red button, with text chosen below.
            if (status == 0 && isExpired == 0) {
                tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_false);
                tvItemJoin.setTextColor(ContextCompat.getColor(context, R.color.ab_gray8));
                tvItemJoin.setText(R.string.test_expired);
            } else {
                tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_true);
                tvItemJoin.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
                // With attempts made: status 0 and isExpired 1 gives "join again", status 2 gives
                // the look text. With no attempts and isExpired 1 it gives "join". Other
                // combinations set no text here.
                if (testNum > 0) {
                    if (status == 0 && isExpired == 1) {
                        tvItemJoin.setText(R.string.string_special_exam_join_again);
                    }
                    if (status == 2) {
                        tvItemJoin.setText(R.string.string_special_exam_look_run);
                    }
                } else if (testNum == 0 && isExpired == 1) {
                    tvItemJoin.setText(R.string.test_join);
                }
            }
        }
    }

    /**
     * description 已结束考试布局
     */
    public final static class SpecialExamHadHolderView extends RecyclerView.ViewHolder {

        private SpecialExamAdapter specialExamAdapter;

        @BindView(R.id.tv_item_special_exam_had_title)
        TextView tvHadTitle;
        @BindView(R.id.tv_item_special_exam_had_state)
        TextView tvHadState;
        @BindView(R.id.tv_item_special_exam_had_type)
        TextView tvHadType;
        @BindView(R.id.tv_item_special_exam_had_duration)
        TextView tvHadDuration;
        @BindView(R.id.tv_item_special_exam_had_num)
        TextView tvHadNum;
        @BindView(R.id.tv_item_special_exam_had_time)
        TextView tvHadTime;
        @BindView(R.id.rpb_item_special_exam_had_pro)
        RoundProgressBar rpbHadPro;
        @BindView(R.id.tv_item_special_exam_had_un)
        TextView tvHadUn;

        public SpecialExamHadHolderView(View view, SpecialExamAdapter examAdapter) {
            super(view);
            this.specialExamAdapter = examAdapter;
            ButterKnife.bind(this, view);
        }

        /**
         * Picks the state label, ring colours, score text and follow-up text from status: 1 is the
         * pass style, 0 and 3 the unpassed style in red, 2 the grey look style. Any other status
         * changes nothing.
         */
        private void workIsState(SpecialExamItemBean itemBean, Context context) {
            int status = itemBean.getStatus();
            switch (status) {
                case 1:
                    tvHadState.setTextColor(ContextCompat.getColor(context, R.color.college_6));
                    tvHadState.setText(R.string.string_special_exam_had_pass);
                    rpbHadPro.setCricleColor(ContextCompat.getColor(context, R.color.college_6));
                    rpbHadPro.setTextColor(ContextCompat.getColor(context, R.color.college_6));
                    rpbHadPro.setDefaultText(itemBean.getScore() + context.getString(R.string.test_score));
                    tvHadUn.setText(R.string.string_special_exam_understand);
                    break;

                case 0:
                case 3:
                    tvHadState.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
                    tvHadState.setText(R.string.test_unpassed);
                    rpbHadPro.setCricleColor(ContextCompat.getColor(context, R.color.ab_red));
                    rpbHadPro.setTextColor(ContextCompat.getColor(context, R.color.ab_red));
                    rpbHadPro.setDefaultText(itemBean.getScore() + context.getString(R.string.test_score));
                    tvHadUn.setText(R.string.string_special_exam_again);
                    break;

                case 2:
                    tvHadState.setTextColor(ContextCompat.getColor(context, R.color.ab_gray8));
                    tvHadState.setText(R.string.string_special_exam_look_run);
                    // Unlike the other cases, status 2 sets only the ring's text colour and leaves
                    // its circle colour as it was.
                    rpbHadPro.setTextColor(ContextCompat.getColor(context, R.color.ab_gray8));
                    // Here the ring text is the score followed by the look string, not by the
                    // score unit used in the other cases.
                    rpbHadPro.setDefaultText(itemBean.getScore() + context.getString(R.string.string_special_exam_look_run));
                    tvHadUn.setText(R.string.string_special_exam_look_run);
                    break;
            }
        }

        /**
         * Sets the state views first through workIsState, then the type, duration, attempt count
         * and end time from the same item.
         */
        public void setHolderViewData(SpecialExamItemBean itemBean, Context context) {
            tvHadTitle.setText(itemBean.getTitle());

            workIsState(itemBean, context);

            String type = itemBean.getType() == 1 ? context.getString(R.string.string_special_exam_course_type) : context.getString(R.string.string_special_exam_solon_type);

            tvHadType.setText(type);
            tvHadDuration.setText(itemBean.getTime() + context.getString(R.string.minute));
            tvHadNum.setText(context.getString(R.string.string_special_exam_count) + itemBean.getTestnum());
            tvHadTime.setText(itemBean.getEtime());

            // The follow-up text is grey when isSeeTest is 0 and black for any other value.
            tvHadUn.setTextColor(ContextCompat.getColor(context, itemBean.getIsSeeTest() == 0 ? R.color.ab_gray2 : com.baijiayun.blive.R.color.black));
        }
    }
}
