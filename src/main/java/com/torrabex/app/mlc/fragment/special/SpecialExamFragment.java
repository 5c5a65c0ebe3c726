/*
 * Lists the exam items of a column and decides, per item, whether a row tap or the join button may
 * open an exam. Setup follows the base order: initBundle keeps the column id, the title step
 * registers this fragment with the activity for exam refreshes, and setListAdapter wires both
 * click listeners and starts the first load. Row taps and join clicks pass the same two gates
 * before starting a test; a row tap on a finished item may open its result instead.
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
import com.torrabex.app.mlc.adapter.special.SpecialExamAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailTypeBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialExamItemBean;

import java.util.List;

/**
 * 考试详情类型界面
 */

public class SpecialExamFragment extends BaseSpecialDetailFragment
        implements SpecialColumnDetailActivity.RefreshExamListener, SpecialExamAdapter.SpecialJoinExamListener, BaseRecyclerAdapter.OnItemClickListener {
    private int mExamId;//获取栏目ID
    private SpecialExamAdapter examAdapter;
    /**
     * rescode of the first accepted response, -1 until one arrives; later responses with another
     * rescode are dropped.
     */
    private int recodeCode = -1;

    @Override
    public void initBundle(Bundle bundle) {
        mExamId = bundle.getInt("examId");
    }

    public static BaseSpecialDetailFragment instanceFragment(int categoryId) {
        SpecialExamFragment specialExamFragment = new SpecialExamFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that initBundle reads back.
        bundle.putInt("examId", categoryId);
        specialExamFragment.setArguments(bundle);
        return specialExamFragment;
    }

    @Override
    public void refreshData(int categoryId) {
        if (categoryId == 5) {//必须是考试才可以加载此界面的内容
            getHttpData();
        }
    }

    @Override
    public int setTvBaseSpecialTip() {
        detailActivity.setRefreshExamListener(this);
        return com.iglobalview.app.mlc.R.string.test_noscore;
    }

    @Override
    public void setListAdapter(RecyclerView recycleView) {
        examAdapter = new SpecialExamAdapter(mContext);
        examAdapter.setOnItemClickListener(this);
        examAdapter.setJoinExamListener(this);
        recycleView.setAdapter(examAdapter);
        getHttpData();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        SpecialExamItemBean mExamDetailItemData = examAdapter.getItem(position);
        if (mExamDetailItemData != null) {
            // A finished item opens its result only when isSeeTest is 1; otherwise the tap does
            // nothing.
            if (mExamDetailItemData.getIsFinished() == 1) {
                if (mExamDetailItemData.getIsSeeTest() == 1) {
                    CourseTestActivity.startTestResult(mContext, mExamDetailItemData.getTestid(), mExamDetailItemData.getId());
                }
            } else {
                int hasGrade = mExamDetailItemData.getTestnum();//0代表没成绩
                int isEnd = mExamDetailItemData.getIsexpired();
                int startState = mExamDetailItemData.getStatus();
                // Two gates stop the start: a score together with status 2, such as testnum 3 and
                // status 2, or status 0 while not expired. With testnum 0, status 0 and isexpired
                // 1, neither gate matches and the test starts.
                if (hasGrade > 0 && startState == 2) {
                    return;
                }
                if (startState == 0 && isEnd == 0) {
                    return;
                }
                CourseTestActivity.startTest(mContext, mExamDetailItemData.getTestid());
            }

        }
    }

    @Override
    public void onJoinClick(SpecialExamItemBean mExamDetailItemData, int position) {
        // Applies the same two gates as a row tap but checks no finished flag, so a finished item
        // starts its test whenever neither gate matches.
        int hasGrade = mExamDetailItemData.getTestnum();//0代表没成绩
        int isEnd = mExamDetailItemData.getIsexpired();
        int startState = mExamDetailItemData.getStatus();
        if (hasGrade > 0 && startState == 2) {
            return;
        }
        if (startState == 0 && isEnd == 0) {
            return;
        }
        //关于停止的判断没有做
        CourseTestActivity.startTest(mContext, mExamDetailItemData.getTestid());
    }

    //真正的开始加载数据
    private void getHttpData() {
        // Loads the rows for the column id taken from the arguments.
        SendSpecialDetailTypeBean bean = new SendSpecialDetailTypeBean(20482, mExamId, 5);
        XUtilsCallBackListener callBack = new XUtilsCallBackListener<SpecialExamItemBean>(SpecialExamItemBean.class) {

            @Override
            public void refreshUI(HttpResult<SpecialExamItemBean> httpResultBean) {
                if (httpResultBean != null) {
                    // A response whose rescode differs from the first accepted one returns here
                    // and leaves the list and background untouched; a null result skips only the
                    // list update.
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

    private void setListData(List<SpecialExamItemBean> examList) {
        // Clearing first makes each load replace the rows rather than add to them.
        examAdapter.clear();
        examAdapter.addAll(examList);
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
        if (examAdapter.getCount() > 0) {//有数据就显示白色背景
            mRvBaseSpecial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {//没有数据就显示背景图
            mRvBaseSpecial.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.bg_no_content);
        }
    }
}
