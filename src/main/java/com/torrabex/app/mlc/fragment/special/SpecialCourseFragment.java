/*
 * Lists the course items of a column and opens the matching screen when one is tapped. initBundle
 * keeps the column id, setTvBaseSpecialTip registers this fragment with the activity as its course
 * refresh listener, and setListAdapter builds the adapter and starts the first load. After that,
 * loads come only from refreshData with a matching category. Each response replaces the list, and
 * the background switches between white and a no-content picture by item count.
 */
package com.torrabex.app.mlc.fragment.special;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialCourseAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailTypeBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialCourseItemBean;
import com.torrabex.app.mlc.util.Util;

import java.util.List;

/**
 * 课程详情类型界面
 */

public class SpecialCourseFragment extends BaseSpecialDetailFragment
        implements SpecialColumnDetailActivity.RefreshCourseListener, BaseRecyclerAdapter.OnItemClickListener {
    private int mCourseId;//获取栏目ID
    private SpecialCourseAdapter courseAdapter;
    /**
     * rescode of the first accepted response, -1 until one arrives; later responses with another
     * rescode are dropped.
     */
    private int recodeCode = -1;

    @Override
    public void initBundle(Bundle bundle) {
        mCourseId = bundle.getInt("courseId");
    }

    public static BaseSpecialDetailFragment instanceFragment(int categoryId) {
        SpecialCourseFragment specialCourseFragment = new SpecialCourseFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that initBundle reads back.
        bundle.putInt("courseId", categoryId);
        specialCourseFragment.setArguments(bundle);
        return specialCourseFragment;
    }

    @Override
    public void refreshData(int categoryId) {
        if (categoryId == 0) {//必须是课程才可以加载此界面的内容
            getHttpData();
        }
    }

    @Override
    public int setTvBaseSpecialTip() {
        detailActivity.setRefreshCourseListener(this);
        return com.iglobalview.app.mlc.R.string.course;
    }

    @Override
    public void setListAdapter(RecyclerView recycleView) {
        courseAdapter = new SpecialCourseAdapter(mContext);
        courseAdapter.setOnItemClickListener(this);
        recycleView.setAdapter(courseAdapter);
        getHttpData();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        SpecialCourseItemBean mCourseItemData = courseAdapter.getItem(position);
        if (mCourseItemData != null) {
            int btnstatus = mCourseItemData.getBtnstatus();
            // Items whose btnstatus is 2 or 3 open the test for their mainid; any other value, for
            // example 0, opens the classroom detail for the chapter id passed as text.
            switch (btnstatus) {
                case 2:
                case 3:
                    CourseTestActivity.startTest(mContext, mCourseItemData.getMainid());
                    break;
                default:
                    Util.startClassRoomDetailIntent(mContext, String.valueOf(mCourseItemData.getChapterid()));
                    break;
            }
        }
    }

    //真正的开始加载数据
    private void getHttpData() {
        // Loads the rows for the column id taken from the arguments.
        SendSpecialDetailTypeBean bean = new SendSpecialDetailTypeBean(20482, mCourseId, 1);
        XUtilsCallBackListener callBack = new XUtilsCallBackListener<SpecialCourseItemBean>(SpecialCourseItemBean.class) {

            @Override
            public void refreshUI(HttpResult<SpecialCourseItemBean> httpResultBean) {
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

    private void setListData(List<SpecialCourseItemBean> courseList) {
        // Clearing first makes each load replace the rows rather than add to them.
        courseAdapter.clear();
        courseAdapter.addAll(courseList);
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
        if (courseAdapter.getCount() > 0) {//有数据就显示白色背景
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {//没有数据就显示背景图
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }
}
