/*
 * Lists the salons of one special column in a RecyclerView, opening a salon's detail screen on
 * tap. The salon id arrives through the Bundle from instanceFragment. setListAdapter only installs
 * the adapter, and the data is fetched in onResume and whenever the host activity calls
 * refreshData with this tab's id. Each accepted reply replaces the rows and then sets the
 * background to white or to the no-content image.
 */
package com.torrabex.app.mlc.fragment.special;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialSalonAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailTypeBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialSalonItemBean;

import java.util.List;

/**
 * 沙龙
 */
public class SpecialSalonFragment extends BaseSpecialDetailFragment implements SpecialColumnDetailActivity.RefreshSalonListener, BaseRecyclerAdapter.OnItemClickListener {


    private SpecialSalonAdapter salonAdapter;
    /**
     * 请求返回状态码
     */
    private int recodeCode = -1;
    /**
     * Salon id read from the arguments in initBundle; it is 0 if the argument is missing.
     */
    private int mSalonId;

    @Override
    public int setTvBaseSpecialTip() {
        // Registers this fragment with the host activity so it receives refreshData calls.
        detailActivity.setRefreshSalonListener(this);
        return com.iglobalview.app.mlc.R.string.shalong;
    }

    @Override
    public View getScrollableView() {
        return mRvBaseSpecial;
    }

    @Override
    public void initBundle(Bundle argument) {
        mSalonId = argument.getInt("salonId");
    }

    @Override
    public void onItemClick(int position, long id) {
        // Takes the row from the adapter itself and skips the click when no item comes back for
        // that position.
        SpecialSalonItemBean data = salonAdapter.getItem(position);
        if (data != null)
            ShalongDetailActivity.show(mContext, data.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load also happens here, since setListAdapter does not fetch, and the list
        // reloads on every resume.
        getHttpData();
    }

    @Override
    public void refreshData(int id) {
        // Only id 4 belongs to this tab; the picture tab answers to 3.
        if (id == 4) {
            getHttpData();
        }
    }

    @Override
    public void setListAdapter(RecyclerView mRvBaseSpecial) {
        salonAdapter = new SpecialSalonAdapter(mContext);
        salonAdapter.setOnItemClickListener(this);//设置点击条目监听器
        mRvBaseSpecial.setAdapter(salonAdapter);
    }


    private void getHttpData() {
        // No token is sent here, only the salon id and fixed values.
        SendSpecialDetailTypeBean sendSpecialPic = new SendSpecialDetailTypeBean(20482, mSalonId, 3);
        XUtilsCallBackListener<SpecialSalonItemBean> callBackListener = new XUtilsCallBackListener<SpecialSalonItemBean>(SpecialSalonItemBean.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }

            @Override
            public void refreshUI(HttpResult<SpecialSalonItemBean> data) {
                if (data != null) {
                    // The first reply fixes recodeCode; a later reply with a different code is
                    // dropped, leaving the current rows and background as they are.
                    if (recodeCode != -1 && recodeCode != data.rescode) {
                        return;
                    }
                    recodeCode = data.rescode;
                    setListData(data.rows);
                }
                // Runs even when data is null, so an empty list still shows the no-content
                // background.
                setRecyclerViewBg();
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(mContext, sendSpecialPic, callBackListener);
    }


    /**
     * 设置列表数据
     */
    private void setListData(List<SpecialSalonItemBean> data) {
        // Clearing first makes each reply replace the rows instead of adding to them.
        salonAdapter.clear();
        salonAdapter.addAll(data);
    }

    /**
     * 创建Fragment实例
     */
    public static BaseSpecialDetailFragment instanceFragment(int salonId) {
        SpecialSalonFragment fragment = new SpecialSalonFragment();
        Bundle args = new Bundle();
        args.putInt("salonId", salonId);
        fragment.setArguments(args);
        return fragment;
    }

    //设置背景控件
    public void setRecyclerViewBg() {
        // White when the adapter holds at least one row, otherwise the no-content drawable.
        if (salonAdapter.getCount() > 0) {
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }
}
