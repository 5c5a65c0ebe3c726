/*
 * Displays a caller-supplied list of entries, each an icon and a title, in a RecyclerView.
 * onCreateViewHolder inflates a row and passes the shared MfmDataAdapterListener to the holder.
 * onBindViewHolder fills it from the model at that position, and a tap reports the row position
 * back through the listener.
 */
package com.torrabex.app.mlc.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.mine.model.MfmDataModel;

import java.util.List;

public class MfmDataAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied: edits the caller makes to this list show only once the
     * adapter is notified, and a null list makes getItemCount throw.
     */
    private List<MfmDataModel> dataModelList;
    private MfmDataAdapterListener adapterListener;

    public MfmDataAdapter(Context context, List<MfmDataModel> dataModelList, MfmDataAdapterListener adapterListener) {
        this.context = context;
        this.dataModelList = dataModelList;
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MfmDataHolderView rows.
        MfmDataHolderView trueHolder = (MfmDataHolderView) holder;
        trueHolder.setHolderViewData(dataModelList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_layout_fragment_middle_item, parent, false);
        return new MfmDataHolderView(itemView, adapterListener);
    }

    static final class MfmDataHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mfm_item_icon)
        ImageView ivItemIcon;
        @BindView(R.id.tv_mfm_item_title)
        TextView tvItemTitle;
        private MfmDataAdapterListener adapterListener;

        MfmDataHolderView(@NonNull View itemView,
                          MfmDataAdapterListener adapterListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapterListener = adapterListener;
        }

        @OnClick(R.id.rl_mfm_item_click)
        public void onViewClicked() {
            // With no listener the tap is ignored; otherwise the current adapter position is
            // forwarded, which is RecyclerView.NO_POSITION if the row is no longer bound.
            if (adapterListener != null)
                adapterListener.onMfmItemClick(getAdapterPosition());

        }

        void setHolderViewData(MfmDataModel model) {
            // getHeadIcon is passed straight through as a drawable resource id.
            ivItemIcon.setImageResource(model.getHeadIcon());
            tvItemTitle.setText(model.getHeadTitle());
        }
    }

    public interface MfmDataAdapterListener {
        void onMfmItemClick(int adapterPosition);
    }
}
