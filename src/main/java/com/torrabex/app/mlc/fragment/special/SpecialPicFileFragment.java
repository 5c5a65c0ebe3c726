/*
 * Shows the picture-and-text items of one special column in a RecyclerView. The column id comes in
 * through the Bundle built by instanceFragment and is read in initBundle. setListAdapter installs
 * the adapter and makes the first request, and the host activity can ask for a reload through
 * refreshData once setTvBaseSpecialTip has registered this fragment with it. Each accepted reply
 * replaces the whole list, then the background switches between plain white and a no-content
 * image.
 */
package com.torrabex.app.mlc.fragment.special;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialPicFileAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialPic;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialPicFileItemBean;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.List;

/**
 * 图文工坊
 */
public class SpecialPicFileFragment extends BaseSpecialDetailFragment implements SpecialColumnDetailActivity.RefreshPicFileListener, BaseRecyclerAdapter.OnItemClickListener {


    private SpecialPicFileAdapter picFileAdapter;
    /**
     * Column id taken from the arguments and sent with every request; it is 0 when the argument is
     * absent, since Bundle.getInt falls back to 0.
     */
    private int mPicFileId;
    /**
     * 请求返回状态码
     */
    private int recodeCode = -1;
    /**
     * Last list received; onItemClick reads positions from it, so it stays null until the first
     * reply that carries data.
     */
    private List<SpecialPicFileItemBean> itemDataBeanList;

    @Override
    public int setTvBaseSpecialTip() {
        // Registering here makes this fragment the target of the activity's refresh calls, as a
        // side effect of asking for the tip text.
        detailActivity.setRefreshPicFileListener(this);
        return com.iglobalview.app.mlc.R.string.string_special_column_pic_file;
    }

    @Override
    public View getScrollableView() {
        return mRvBaseSpecial;
    }

    @Override
    public void initBundle(Bundle argument) {
        mPicFileId = argument.getInt("picFileId");
    }

    @Override
    public void onItemClick(int position, long id) {
        PicWebActivity.goToOwnActivity(mContext, itemDataBeanList.get(position).getTuwenLink(), itemDataBeanList.get(position).getTuwenId());
    }

    @Override
    public void refreshData(int id) {
        // Only id 3 belongs to this tab; the salon tab answers to 4, and any other id is ignored.
        if (id == 3) {
            getHttpData();
        }
    }

    @Override
    public void setListAdapter(RecyclerView mRvBaseSpecial) {
        picFileAdapter = new SpecialPicFileAdapter(mContext);
        picFileAdapter.setOnItemClickListener(this);//设置点击条目监听器
        mRvBaseSpecial.setAdapter(picFileAdapter);
        // The adapter must exist before the request goes out, because the reply fills it and
        // setRecyclerViewBg reads its count.
        getHttpData();
    }


    private void getHttpData() {
        // Sends the stored login token together with the column id; the other arguments are fixed
        // for this request.
        SendSpecialPic sendSpecialPic = new SendSpecialPic(20482, LocalStore.getToken(), mPicFileId, 2);
        XUtilsCallBackListener<SpecialPicFileItemBean> callBackListener = new XUtilsCallBackListener<SpecialPicFileItemBean>(SpecialPicFileItemBean.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }

            @Override
            public void refreshUI(HttpResult<SpecialPicFileItemBean> data) {
                if (data != null) {
                    // The first reply fixes recodeCode, and a later reply with a different code is
                    // dropped without touching the list or background. For example, if the first
                    // reply carried code 1, a later reply with code 0 leaves the old rows shown.
                    if (recodeCode != -1 && recodeCode != data.rescode) {
                        return;
                    }
                    recodeCode = data.rescode;
                    itemDataBeanList = data.rows;
                    setListData(itemDataBeanList);
                }
                // Runs even when data is null, so an empty adapter still gets the no-content
                // background.
                setRecyclerViewBg();
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(mContext, sendSpecialPic, callBackListener);
    }


    /**
     * 设置列表数据
     */
    private void setListData(List<SpecialPicFileItemBean> data) {
        // Clearing first makes each reply replace the rows instead of appending to them.
        picFileAdapter.clear();
        picFileAdapter.addAll(data);
    }

    /**
     * 创建Fragment实例
     */
    public static BaseSpecialDetailFragment instanceFragment(int picFileId) {
        SpecialPicFileFragment fragment = new SpecialPicFileFragment();
        Bundle args = new Bundle();
        args.putInt("picFileId", picFileId);
        fragment.setArguments(args);
        return fragment;
    }

    //设置背景控件
    public void setRecyclerViewBg() {
        // White while at least one row is shown, otherwise the no-content drawable.
        if (picFileAdapter.getCount() > 0) {
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }
}
