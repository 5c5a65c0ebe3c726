/*
 * Supplies expression images for the input panel's RecyclerView. Each item inflates one image cell
 * and loads the expression URL through a Glide manager tied to the constructing context. On tap,
 * the holder passes that position's expression to the listener set with setExpInputListener.
 * Holders keep a reference to the adapter and read its listener at click time, so a listener set
 * or replaced after binding is still the one called.
 */
package com.torrabex.app.mlc.adapter.baijia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;

/**
 * 输入框表情适配器
 */
public class BjExpInputEditAdapter extends BaseRecyclerAdapter<IExpressionModel> {
    //glide管理类
    private RequestManager reqManager;
    //监听事件
    private BjExpInputEditListener editListener;

    public interface BjExpInputEditListener {
        void onExpInputClick(IExpressionModel expression);
    }

    public BjExpInputEditAdapter(Context context) {
        super(context, 0);
        // One request manager is created here and shared by every holder in
        // onBindDefaultViewHolder, so image loads follow the context's lifecycle.
        reqManager = Glide.with(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_bj_exp_img, parent, false);
        return new BjEditHolderView(itemView, this);
    }

    //设置表情输入监听器
    public void setExpInputListener(BjExpInputEditListener listener) {
        editListener = listener;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, IExpressionModel expressionModel, int i) {
        if (holder instanceof BjEditHolderView) {
            ((BjEditHolderView) holder).setHolderViewData(reqManager, expressionModel);
        }
    }

    /**
     * 静态View holder
     */
    public static final class BjEditHolderView extends RecyclerView.ViewHolder {
        //item image
        @BindView(R.id.iv_item_exp_input)
        ImageView itemImg;
        //adapter
        private BjExpInputEditAdapter editAdapter;

        public BjEditHolderView(View itemView, BjExpInputEditAdapter adapter) {
            super(itemView);
            //绑定
            ButterKnife.bind(this, itemView);
            editAdapter = adapter;
        }

        public void setHolderViewData(RequestManager reqManager, IExpressionModel expressionModel) {
            // The same default drawable is shown while loading and on failure, so a recycled cell
            // shows the default rather than its earlier expression until the new one arrives.
            reqManager.load(expressionModel.getUrl())
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(itemImg);

        }

        @OnClick(R.id.iv_item_exp_input)
        public void onImageExpClick() {
            // Without a listener the tap is ignored. The item is looked up by the holder's current
            // adapter position at click time, not the position it was bound with.
            if (editAdapter != null && editAdapter.editListener != null) {
                editAdapter.editListener.onExpInputClick(editAdapter.getItem(getAdapterPosition()));
            }
        }

    }

}
