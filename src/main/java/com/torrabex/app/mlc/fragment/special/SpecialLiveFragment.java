/*
 * Lists the live sessions of a column and opens either a replay or the live room for a tapped
 * item. initBundle keeps the column id, the title step registers this fragment with the activity
 * for live refreshes, and setListAdapter wires the click listener and starts the first load.
 * refreshData reloads only for a matching category. Each response replaces the rows and sets the
 * background by how many rows there are.
 */
package com.torrabex.app.mlc.fragment.special;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialLiveAdapter;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailTypeBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialLiveItemBean;

import java.util.List;

/**
 * 专栏直播详情类型界面
 */

public class SpecialLiveFragment extends BaseSpecialDetailFragment
        implements SpecialColumnDetailActivity.RefreshLiveListener, BaseRecyclerAdapter.OnItemClickListener {
    private int mLiveId;//获取栏目ID
    private SpecialLiveAdapter liveAdapter;
    /**
     * rescode of the first accepted response, -1 until one arrives; later responses with another
     * rescode are dropped.
     */
    private int recodeCode = -1;

    @Override
    public void initBundle(Bundle bundle) {
        mLiveId = bundle.getInt("liveId");
    }

    public static BaseSpecialDetailFragment instanceFragment(int categoryId) {
        SpecialLiveFragment specialLiveFragment = new SpecialLiveFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that initBundle reads back.
        bundle.putInt("liveId", categoryId);
        specialLiveFragment.setArguments(bundle);
        return specialLiveFragment;
    }

    @Override
    public void refreshData(int categoryId) {
        if (categoryId == 1) {//必须是直播才可以加载此界面的内容
            getHttpData();
        }
    }

    @Override
    public int setTvBaseSpecialTip() {
        detailActivity.setRefreshLiveListener(this);
        return com.iglobalview.app.mlc.R.string.live;
    }

    @Override
    public void setListAdapter(RecyclerView recycleView) {
        liveAdapter = new SpecialLiveAdapter(mContext);
        liveAdapter.setOnItemClickListener(this);
        recycleView.setAdapter(liveAdapter);
        getHttpData();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        SpecialLiveItemBean mLiveDetailItemData = liveAdapter.getItem(position);
        if (mLiveDetailItemData != null) {
            int status = mLiveDetailItemData.getStatus();
            // Only status 20 with replayable 0 opens the replay, using the item's id, name and
            // head picture; status 20 with any other replayable value, and every other status,
            // opens the live room for the id.
            if (status == 20) {//直播结束才需要判断是否回放
                if (mLiveDetailItemData.getReplayable() == 0) {//0代表可以播放回放
                    BjVideoPlayBackActivity.show(mContext, mLiveDetailItemData.getId(), mLiveDetailItemData.getName(), mLiveDetailItemData.getHeadpic());//回放
                } else {
                    BjlLiveRoomActivity.goToActivity(mContext, mLiveDetailItemData.getId());
                }
            } else {
                BjlLiveRoomActivity.goToActivity(mContext, mLiveDetailItemData.getId());
            }
        }

    }

    //真正的开始加载数据
    private void getHttpData() {
        // Loads the rows for the column id taken from the arguments.
        SendSpecialDetailTypeBean bean = new SendSpecialDetailTypeBean(20482, mLiveId, 4);
        XUtilsCallBackListener callBack = new XUtilsCallBackListener<SpecialLiveItemBean>(SpecialLiveItemBean.class) {

            @Override
            public void refreshUI(HttpResult<SpecialLiveItemBean> httpResultBean) {
                if (httpResultBean != null) {
                    // Once a rescode has been kept, a response with another one returns before the
                    // list and background are touched; a null result still sets the background
                    // from the current rows.
                    if (recodeCode != -1 && recodeCode != httpResultBean.rescode) {
                        return;
                    }
                    recodeCode = httpResultBean.rescode;
                    setListData(httpResultBean.rows);//显示列表
                }
                setRecyclerViewBg();
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(mContext, bean, callBack);
    }

    private void setListData(List<SpecialLiveItemBean> liveList) {
        // Clearing first makes each load replace the rows rather than add to them.
        liveAdapter.clear();
        liveAdapter.addAll(liveList);
    }


    /**
     * @return the scrollable list view
     */
    @Override
    public View getScrollableView() {
        return mRvBaseSpecial;
    }

    public void setRecyclerViewBg() {
        // Checked after each load, so an empty result shows the no-content picture in place of the
        // white background.
        if (liveAdapter.getCount() > 0) {//有数据就显示白色背景
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {//没有数据就显示背景图
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }
}
