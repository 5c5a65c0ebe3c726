/*
 * Shows a replaceable list of content entries in a RecyclerView. workUpdateData swaps the backing
 * list and redraws. onCreateViewHolder inflates one row layout per holder and hands it the shared
 * listener, and onBindViewHolder copies the model at each position into that holder. Clicks flow
 * back out through MfcDataAdapterListener only as an adapter position, so the receiver must look
 * up its own data by index.
 */
package com.torrabex.app.mlc.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.torrabex.app.mlc.mine.model.MfContentDataModel;

import java.util.ArrayList;
import java.util.List;

public class MfContentDataAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter and starts empty, so getItemCount is zero until workUpdateData supplies
     * items.
     */
    private List<MfContentDataModel> dataModelList = new ArrayList<>();
    private MfcDataAdapterListener adapterListener;

    public MfContentDataAdapter(Context context, MfcDataAdapterListener adapterListener) {
        this.context = context;
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MfcDataHolderView, whatever
        // the view type.
        MfcDataHolderView trueHolder = (MfcDataHolderView) holder;
        trueHolder.setHolderViewData(dataModelList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_layout_fragment_content_item, parent, false);
        return new MfcDataHolderView(itemView, adapterListener);
    }

    public void workUpdateData(List<MfContentDataModel> list) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show; a null list leaves the adapter empty, and notifyDataSetChanged redraws every
        // row.
        dataModelList.clear();
        if (list != null) dataModelList.addAll(list);
        notifyDataSetChanged();
    }

    static final class MfcDataHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mfc_item_icon)
        ImageView ivItemIcon;
        @BindView(R.id.tv_mfc_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_mfc_item_tip)
        TextView tvItemTip;
        private MfcDataAdapterListener adapterListener;

        MfcDataHolderView(@NonNull View itemView,
                          MfcDataAdapterListener adapterListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapterListener = adapterListener;
        }

        @OnClick(R.id.rl_mfc_item_click)
        public void onViewClicked() {
            // The position is forwarded as getAdapterPosition returns it, including
            // RecyclerView.NO_POSITION when the row is not bound to an item.
            if (adapterListener != null)
                adapterListener.onMfcItemClick(getAdapterPosition());
        }

        void setHolderViewData(MfContentDataModel model) {
            ivItemIcon.setImageResource(model.getContentIcon());
            tvItemTitle.setText(model.getContentTitle());
            String contentTip = model.getContentTip();
            // A null or empty tip is written as an empty string, clearing any text left from the
            // row's previous item.
            tvItemTip.setText(TextUtils.isEmpty(contentTip) ? "" : contentTip);
        }
    }

    public interface MfcDataAdapterListener {
        void onMfcItemClick(int adapterPosition);
    }
}
