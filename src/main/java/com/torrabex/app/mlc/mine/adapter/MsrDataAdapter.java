/*
 * Lists MineSrModel records in a RecyclerView, grouped under year headers. setHolderViewData
 * compares each row's year with the previous item to decide whether to show the header. It tags
 * the item view with one of the three sticky constants, and also fills month, day, a state label
 * chosen by type code, and the title. A tap reads the model at the row's position and, by the same
 * type code, starts a live room, playback, course detail, audio or web page screen.
 */
package com.torrabex.app.mlc.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.mine.MineSrModel;

import java.util.List;

public class MsrDataAdapter extends RecyclerView.Adapter {

    /**
     * Values stored as the item view's tag: the first row, a row that begins a new year group, and
     * a row that continues the previous group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private Context context;
    /**
     * Kept by reference and read directly by the holder for click handling and year comparison; a
     * null list makes getItemCount throw.
     */
    private List<MineSrModel> dataModelList;

    public MsrDataAdapter(Context context, List<MineSrModel> dataModelList) {
        this.context = context;
        this.dataModelList = dataModelList;
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MsrDataHolderView trueHolder = (MsrDataHolderView) holder;
        trueHolder.setHolderViewData(dataModelList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_layout_msr_activity_item, parent, false);
        // The holder keeps the whole adapter, not a listener, because it needs both the context
        // and the list.
        return new MsrDataHolderView(itemView, this);
    }

    static final class MsrDataHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mine_msr_item_year)
        TextView tvItemYear;
        @BindView(R.id.ll_mine_msr_item_year)
        LinearLayout llItemYear;
        @BindView(R.id.tv_mine_msr_item_dot)
        TextView tvItemDot;
        @BindView(R.id.tv_mine_msr_item_width_tip)
        TextView tvItemWidthTip;
        @BindView(R.id.tv_mine_msr_item_width_text)
        TextView tvItemWidthText;
        @BindView(R.id.tv_mine_msr_item_month)
        TextView tvItemMonth;
        @BindView(R.id.tv_mine_msr_item_day)
        TextView tvItemDay;
        @BindView(R.id.tv_mine_msr_item_state)
        TextView tvItemState;
        @BindView(R.id.tv_mine_msr_item_title)
        TextView tvItemTitle;
        private MsrDataAdapter msrDataAdapter;

        MsrDataHolderView(@NonNull View itemView, MsrDataAdapter msrDataAdapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.msrDataAdapter = msrDataAdapter;
        }

        @OnClick(R.id.ll_mine_msr_item_click)
        public void onViewClicked() {
            if (msrDataAdapter != null) {
                int position = getAdapterPosition();
                // A tap during a layout change can reach a row with no bound position; returning
                // avoids indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MineSrModel model = msrDataAdapter.dataModelList.get(position);
                if (model != null) {
                    // Types with no case here, 50500 among them, ignore the tap.
                    switch (model.getType()) {
                        case 40300: {
                            int bjLiveId = Integer.valueOf(model.getItemId()).intValue();
                            BjlLiveRoomActivity.goToActivity(msrDataAdapter.context, bjLiveId);
                            break;
                        }
                        case 40303: {
                            int bjLiveId = Integer.valueOf(model.getItemId()).intValue();
                            BjVideoPlayBackActivity.show(msrDataAdapter.context, bjLiveId, model.getTitle());
                            break;
                        }
                        case 40400: {
                            Intent intent = new Intent(msrDataAdapter.context, CourseDetailMediayActivity.class);
                            // Course detail receives the raw item id under the extra key
                            // "chapterid", while the other branches go through their screens' own
                            // launch helpers.
                            intent.putExtra("chapterid", model.getItemId());
                            msrDataAdapter.context.startActivity(intent);
                            break;
                        }
                        case 40401: {
                            AudioPlayActivity.goToOwnActivity(msrDataAdapter.context, model.getItemId());
                            break;
                        }
                        case 40900: {
                            // The web page screen needs the model's link in addition to its item
                            // id.
                            PicWebActivity.goToOwnActivity(msrDataAdapter.context, model.getLink(), model.getItemId());
                            break;
                        }
                    }
                }
            }
        }

        void setHolderViewData(MineSrModel model) {
            String tempYearStudy = model.getTempYearStudy();
            String monthStudy = model.getMonthStudy();
            // The tag tells the sticky header whether this item starts a new year group
            if (getAdapterPosition() == 0) {
                llItemYear.setVisibility(View.VISIBLE);
                tvItemYear.setText(tempYearStudy);
                itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // Worked example: with years A, A, B the rows get FIRST_STICKY_VIEW,
                // NONE_STICKY_VIEW and HAS_STICKY_VIEW, and only rows 0 and 2 show the year
                // header. TextUtils.equals treats two null years as the same group.
                if (!TextUtils.equals(tempYearStudy, msrDataAdapter.dataModelList.get(getAdapterPosition() - 1).getTempYearStudy())) {
                    llItemYear.setVisibility(View.VISIBLE);
                    tvItemYear.setText(tempYearStudy);
                    itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    llItemYear.setVisibility(View.GONE);
                    // The year text is still set while its container is hidden, so the row's label
                    // always matches its model.
                    tvItemYear.setText(tempYearStudy);
                    itemView.setTag(NONE_STICKY_VIEW);
                }
            }

            // Without a month, the dot is removed and the month and both width views become
            // INVISIBLE, keeping their space. With a month, the width views are GONE and the dot
            // and month show.
            if (TextUtils.isEmpty(monthStudy)) {
                tvItemDot.setVisibility(View.GONE);
                tvItemWidthTip.setVisibility(View.INVISIBLE);
                tvItemWidthText.setVisibility(View.INVISIBLE);
                tvItemMonth.setVisibility(View.INVISIBLE);
            } else {
                tvItemDot.setVisibility(View.VISIBLE);
                tvItemWidthTip.setVisibility(View.GONE);
                tvItemWidthText.setVisibility(View.GONE);
                tvItemMonth.setVisibility(View.VISIBLE);
                tvItemMonth.setText(monthStudy);
            }

            tvItemDay.setText(model.getUpdateTime());

            // Unlisted types fall through to an empty label, which also clears text from the row's
            // previous item.
            String stateString = "";
            switch (model.getType()) {
                case 40300:
                case 40303:
                case 40900:
                case 50500:
                    stateString = msrDataAdapter.context.getString(R.string.string_msr_study_had_look);
                    break;
                case 40400:
                    stateString = msrDataAdapter.context.getString(R.string.string_msr_study_had_study);
                    break;
                case 40401:
                    stateString = msrDataAdapter.context.getString(R.string.string_msr_study_had_listen);
                    break;
            }
            tvItemState.setText(stateString);
            tvItemTitle.setText(model.getTitle());
        }
    }
}
