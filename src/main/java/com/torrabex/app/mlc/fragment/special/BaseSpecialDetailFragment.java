/*
 * Builds the shared screen for one category on a column detail page: it inflates a layout with a
 * title, a tip text and a vertical list, then hands the list to a subclass. The host is stored at
 * attach time. View creation first passes the arguments to initBundle, then calls initView, which
 * asks the subclass for the title string before asking it to set the adapter. Subclasses rely on
 * this order: their ids are read before setListAdapter starts a load, and mContext is set before
 * any adapter is built.
 */
package com.torrabex.app.mlc.fragment.special;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.view.special.ScrollableHelper;

/**
 * 专栏详情基类
 */

public abstract class BaseSpecialDetailFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private TextView mTvBaseSpecial;
    protected RecyclerView mRvBaseSpecial;
    protected TextView mTextBaseTip;
    protected Context mContext;
    /**
     * 获取点击后对应的列表页视频、音频、直播、考试、课程
     * CategoryId
     */
    public abstract void initBundle(Bundle bundle);

    /**
     * 设置每种不同的Adapter
     */
    public abstract void setListAdapter(RecyclerView recycleView);
    /**
     * 设置tv_base_special_fragment提示显示
     */
    public abstract int setTvBaseSpecialTip();


    public void initView(View view) {
        mTvBaseSpecial = (TextView) view.findViewById(R.id.tv_base_special_fragment);
        mRvBaseSpecial = (RecyclerView) view.findViewById(R.id.rv_base_special_fragment);
        mTextBaseTip = (TextView) view.findViewById(R.id.tv_base_special_fragment_tip);
        // The subclass returns a string resource id; each subclass shown also registers its
        // refresh listener with the host activity inside this call, so that registration happens
        // during view creation.
        mTvBaseSpecial.setText(setTvBaseSpecialTip());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvBaseSpecial.setLayoutManager(layoutManager);
        setListAdapter(mRvBaseSpecial);
    }

    protected SpecialColumnDetailActivity detailActivity;

    /**
     * 先把Context对象赋值过来
     * 在super前执行
     */
    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the fragment is attached to any other host, before
        // the base attach runs.
        detailActivity = (SpecialColumnDetailActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mBaseFragment = inflater.inflate(R.layout.layout_base_special_fragment, container, false);
        mContext = getActivity();
        Bundle arguments = getArguments();
        // Without arguments initBundle is skipped, so the subclass ids keep their default of 0.
        if (arguments != null) {
            initBundle(arguments);
        }
        initView(mBaseFragment);
        return mBaseFragment;
    }
}
