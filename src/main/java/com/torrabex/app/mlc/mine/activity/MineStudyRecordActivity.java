/*
 * Shows a paged study record list with a summary header and a floating year bar. initViews wires
 * the SwipeRefreshLayout and DlSwipeMenuRecyclerView, reads zttId from the intent, then starts a
 * refresh. Both refresh and load-more go through getHttpData, whose callback updates the shared
 * indexPage, replaces or extends srModelList, and then calls onLoadDataFinish or onLoadDataFail to
 * settle the spinner and load-more state. On every scroll, workListScrollFun copies the year from
 * the row under the bar and shifts the bar so the next section can push it up.
 */
package com.torrabex.app.mlc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.mine.adapter.MsrDataAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.mine.SendMineSrModel;
import com.torrabex.app.mlc.remote.response.mine.MineSrModel;
import com.torrabex.app.mlc.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MineStudyRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        DlSwipeMenuRecyclerView.LoadMoreListener,
        View.OnClickListener {
    private SwipeRefreshLayout studyListLayout;
    private DlSwipeMenuRecyclerView studyListView;

    private ImageView ivStudyBack;
    private TextView tvSrStudyHour;
    private TextView tvSrTimeAgo;

    private LinearLayout llYearText;
    private TextView tvYearText;

    private int mZttId;
    /**
     * Page index sent with the next request: onRefresh resets it to 0, a refresh that returns rows
     * sets it to 1, and each load-more that returns rows adds one.
     */
    private int indexPage = 0;

    /**
     * Never reassigned after initViews; it is only cleared or appended to, each time followed by
     * notifyDataSetChanged.
     */
    private List<MineSrModel> srModelList;
    private MsrDataAdapter msrDataAdapter;

    /**
     * 界面跳转接口
     *
     * @param context
     * @param zttId
     */
    public static void goToOwnActivity(Context context, int zttId) {
        Intent intent = new Intent(context, MineStudyRecordActivity.class);
        // initViews reads this extra back with a default of 0 when it is absent.
        intent.putExtra("zttId", zttId);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return R.layout.mine_layout_activity_study_record;
    }

    @Override
    public void initViews() {
        studyListLayout = findViewById(R.id.srl_activity_study_record);
        studyListView = findViewById(R.id.drv_activity_study_record);

        initFindHeadView();

        // 设置数据刷新颜色
        studyListLayout.setColorSchemeResources(
                R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        // 设置条目布局样式
        studyListView.setLayoutManager(new LinearLayoutManager(this));
        // 事件监听
        studyListLayout.setOnRefreshListener(this);
        studyListView.useDefaultLoadMore();
        studyListView.setLoadMoreListener(this);
        // Runs on every scroll step so the floating year bar tracks the rows beneath it.
        studyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                workListScrollFun(recyclerView);
            }
        });

        // Must be read before onRefresh below, since getHttpData puts mZttId into the request.
        mZttId = getIntent().getIntExtra("zttId", 0);
        srModelList = new ArrayList<>();
        msrDataAdapter = new MsrDataAdapter(this, srModelList);
        // 给recycle设置数据适配器
        studyListView.setAdapter(msrDataAdapter);
        // Calling onRefresh directly does not show the spinner the way a pull gesture does, so it
        // is turned on here.
        studyListLayout.setRefreshing(true);
        // 加载数据
        onRefresh();
    }

    /**
     * 初始化上侧头部布局
     */
    private void initFindHeadView() {
        ivStudyBack = findViewById(R.id.iv_ma_sr_study_back);
        tvSrStudyHour = findViewById(R.id.tv_ma_sr_study_hour);
        tvSrTimeAgo = findViewById(R.id.tv_ma_sr_time_ago);
        llYearText = findViewById(R.id.ll_mine_activity_study_year);
        tvYearText = findViewById(R.id.tv_mine_activity_study_year);

        ivStudyBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ivStudyBack registers this listener, so every click here means going back.
        this.onBackPressed();
    }

    @Override
    public void onRefresh() {
        this.indexPage = 0;
        getHttpData("", "", true);
    }

    @Override
    public void onLoadMore() {
        // Load-more continues from the last loaded row's tempYearStudy and tempMonthStudy; with an
        // empty list or a null last row no request is sent and the load-more state is left as is.
        if (this.srModelList.size() > 0) {
            int size = this.srModelList.size();
            MineSrModel mineSrModel = this.srModelList.get(size - 1);
            if (mineSrModel != null) {
                getHttpData(mineSrModel.getTempYearStudy(), mineSrModel.getTempMonthStudy(), false);
            }
        }
    }

    /**
     * 从网络获取学习记录
     */
    private void getHttpData(String tempYearStudy, String tempMonthStudy, final boolean isRefresh) {
        // Each request asks for 20 rows starting at indexPage, filtered by the given year and
        // month values, which are empty strings on refresh.
        SendMineSrModel sendMineSrModel = new SendMineSrModel(21504, mZttId);
        sendMineSrModel.setIndex(this.indexPage);
        sendMineSrModel.setCount(20);

        sendMineSrModel.setTempYearStudy(tempYearStudy);
        sendMineSrModel.setTempMonthStudy(tempMonthStudy);

        ZttCallBackListener<MineSrModel, PageBean> zttCallBackListener = new ZttCallBackListener<MineSrModel, PageBean>(MineSrModel.class, PageBean.class) {
            @Override
            public void refreshUI(ZttResult<MineSrModel, PageBean> result) {
                ZttResult<MineSrModel, PageBean> mzttResult = result;
                if (mzttResult != null && ListUtils.isNotEmpty(mzttResult.rows)) {
                    if (isRefresh) {
                        // Refresh sent index 0, so the first load-more after it sends 1; later
                        // successful load-mores go 1 to 2, 2 to 3, and so on.
                        indexPage = 1;
                        // The header is filled only from the first row of a refresh response.
                        bindHeadViewData(mzttResult.rows.get(0));
                        // Old rows are cleared before the title check below, so a refresh whose
                        // first row has an empty title leaves the list empty.
                        srModelList.clear();
                        msrDataAdapter.notifyDataSetChanged();
                    } else {
                        indexPage++;
                    }

                    // Rows are appended only when the first row has a non-empty title;
                    // onLoadDataFinish applies the same test when choosing its loadMoreFinish
                    // arguments.
                    if (!TextUtils.isEmpty(mzttResult.rows.get(0).getTitle())) {
                        if (llYearText.getVisibility() == View.GONE) {
                            llYearText.setVisibility(View.VISIBLE);
                        }
                        srModelList.addAll(mzttResult.rows);
                        msrDataAdapter.notifyDataSetChanged();
                    }
                }
                // Reached for every response, including null or empty rows, so the spinner and
                // load-more state are always settled.
                MineStudyRecordActivity.this.onLoadDataFinish(isRefresh, result);
            }

            @Override
            public void doFaild(int error) {
                super.doFaild(error);
                // The year bar is hidden on any failure, refresh or load-more.
                llYearText.setVisibility(View.GONE);
                onLoadDataFail(isRefresh);
            }
        };
        // Turns off the callback's dialog so only the list's own indicators show progress.
        zttCallBackListener.setShowDialog(false);
        XUtilsHttpUtil.doPostHttpRequest(this, sendMineSrModel, zttCallBackListener);
    }

    /**
     * 绑定上侧头部数据
     *
     * @param mineSrModel
     */
    private void bindHeadViewData(MineSrModel mineSrModel) {
        if (mineSrModel != null) {
            String sumDuration = mineSrModel.getSumDuration();
            // Empty values show as "0"; for example otherDayAgo "3" and an empty otherDayDuration
            // give "3 +0" followed by the tip string.
            this.tvSrStudyHour.setText(TextUtils.isEmpty(sumDuration) ? "0" : sumDuration);

            String otherDayAgo = mineSrModel.getOtherDayAgo();
            String otherDayDuration = mineSrModel.getOtherDayDuration();
            this.tvSrTimeAgo.setText((TextUtils.isEmpty(otherDayAgo) ? "0" : otherDayAgo) + " +"
                    + (TextUtils.isEmpty(otherDayDuration) ? "0" : otherDayDuration) + getString(R.string.string_msr_time_tip));
        }
    }

    /**
     * 刷新后加载数据失败
     *
     * @param isRefresh
     */
    private void onLoadDataFail(boolean isRefresh) {
        if (isRefresh) {
            if (studyListLayout != null) {
                studyListLayout.setRefreshing(false);
            }
        }
        if (studyListView != null) {
            // Runs on every failure, including a failed refresh, after the spinner has been
            // stopped.
            studyListView.loadMoreError(0, "");
        }
    }

    /**
     * 刷新后加载数据成功
     *
     * @param isRefresh
     * @param mzttResult
     */
    private void onLoadDataFinish(boolean isRefresh, ZttResult<MineSrModel, PageBean> mzttResult) {
        if (isRefresh) {
            if (studyListLayout != null) {
                studyListLayout.setRefreshing(false);
            }
        }
        if (studyListView != null) {// 加载更多
            // loadMoreFinish(false, true) is called exactly when refreshUI appended rows; empty or
            // null results and a first row with an empty title both get loadMoreFinish(true,
            // false).
            if (mzttResult != null && ListUtils.isNotEmpty(mzttResult.rows)) {
                if (TextUtils.isEmpty(mzttResult.rows.get(0).getTitle())) {
                    studyListView.loadMoreFinish(true, false);
                } else {
                    studyListView.loadMoreFinish(false, true);
                }
            } else {
                studyListView.loadMoreFinish(true, false);
            }
        }
    }

    /**
     * 处理悬浮头部和recycleView头部关联跟部
     *
     * @param recyclerView
     */
    private void workListScrollFun(RecyclerView recyclerView) {
        // Probes the point at the bar's horizontal middle, 5 px from the list top, and copies that
        // row's year text into the bar when it is non-empty.
        View topChildAfterHead = recyclerView.findChildViewUnder(llYearText.getMeasuredWidth() / 2, 5);
        if (topChildAfterHead != null) {
            TextView tvYear = topChildAfterHead.findViewById(R.id.tv_mine_msr_item_year);
            if (tvYear != null) {
                String yearText = tvYear.getText().toString();
                if (!TextUtils.isEmpty(yearText)) {
                    tvYearText.setText(yearText);
                }
            }
        }
        // Second probe just below the bar's bottom edge finds the row that may push the bar up.
        topChildAfterHead = recyclerView.findChildViewUnder(llYearText.getMeasuredWidth() / 2, llYearText.getMeasuredHeight() + 1);

        if (topChildAfterHead != null && topChildAfterHead.getTag() != null) {
            // The cast needs an Integer tag; any other tag type throws ClassCastException.
            int childTag = (int) topChildAfterHead.getTag();
            int distance = topChildAfterHead.getTop() - llYearText.getMeasuredHeight();

            if (childTag == 2) {
                if (topChildAfterHead.getTop() > 0) {
                    // distance is negative while that row's top is inside the bar's height: with a
                    // 100 px bar and a top of 40, the bar moves up 60 px.
                    llYearText.setTranslationY(distance);
                } else {
                    llYearText.setTranslationY(0);
                }
            } else if (childTag == 3) {
                // Tag 3 rows put the bar back at its resting position.
                llYearText.setTranslationY(0);
            }
        }
    }
}
