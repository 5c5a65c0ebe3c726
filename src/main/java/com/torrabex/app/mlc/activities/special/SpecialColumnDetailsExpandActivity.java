/*
 * Shows the details of one special column. It reads the column id, list position, return mode and
 * subscription flag from the launching intent, posts a detail request, and on reply fills an
 * expandable category list and the head layout. The head reports subscription changes through
 * changeBookState. When the page was opened by goToOwnBackActivity, that method stores a result
 * carrying the list position and the new flag for SpecialColumnListActivity. Pull-to-refresh
 * reruns the same request, and choosing an audio item opens the player with that single item.
 */
package com.torrabex.app.mlc.activities.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.adapter.special.ExpandableSpecialDetailListAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialDetailsOutAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.view.special.CustomExpandableListView;
import com.torrabex.app.mlc.view.special.SpecialDetailHeadLayout;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情Ac
 */
public class SpecialColumnDetailsExpandActivity extends BaseActivity implements View.OnClickListener, ExpandableSpecialDetailListAdapter.AudioWorkClickListener, SwipeRefreshLayout.OnRefreshListener, SpecialDetailHeadLayout.SpecialDetailBookStateListener {
    private WindowView mWvTitle;
    private CustomExpandableListView expandableListView;
    private SpecialColumnDetailsBean detailBean;
    private SpecialDetailHeadLayout mSdhHead;
    /**
     * Starts at 1, is replaced by the caller's extra in initIntentData, by the server's value once
     * details arrive and by changeBookState after a subscription change in the head.
     */
    private int isSubscribeFlag = 1;
    private ExpandableSpecialDetailListAdapter expandableSpecialDetailListAdapter;
    private SpecialDetailsOutAdapter specialDetailsOutAdapter;
    /**
     * Row position in the calling list; it is not used for lookup here, only echoed back in the
     * result so the list can update that row.
     */
    private int listItemPosition;
    /**
     * Column id from the intent; getBottomData sends it with each detail request, so it must be
     * set before the first request.
     */
    private int specialItemId;
    /**
     * Set to 0 by goToOwnActivity and -10 by goToOwnBackActivity; stays 0 when the intent has no
     * extras, which disables returning a result.
     */
    private int isBackDataFlag = 0;
    private PlayService playService;
    private boolean isHeadrefresh = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int loadLayout() {
        return R.layout.activity_special_column_expand_details;
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.expanded_sw);
        mWvTitle = (WindowView) findViewById(R.id.wv_activity_special_detail);
        expandableListView = (CustomExpandableListView) findViewById(R.id.special_detail_lv);
        mSdhHead = (SpecialDetailHeadLayout) findViewById(R.id.sdh_activity_special_detail_head);
        swipeRefreshLayout.setOnRefreshListener(this);
        mSdhHead.setSpecialBookStateListener(this);
        // Extras must be read before getBottomData runs, since the request uses specialItemId.
        initIntentData();
        initTitle();
        getBottomData();
    }

    private void initIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            listItemPosition = bundle.getInt("position");//点击的item位置
            specialItemId = bundle.getInt("specialId");//专栏id
            isBackDataFlag = bundle.getInt("isBackDataFlag");
            isSubscribeFlag = bundle.getInt("isSubscribeFlag");
        }
    }

    private void initTitle() {
        mWvTitle.setTitle(R.string.string_special_column_title);
        mWvTitle.setLeftButtonVisibility(View.VISIBLE);
        mWvTitle.setLeftButtonClickListener(this);
    }

    /**
     * 获取详情数据
     */
    private void getBottomData() {

        // Each call, including those from onRefresh, fetches the whole detail again; on failure
        // nothing in this activity changes, so the previous list and head stay as they were.
        XUtilsHttpUtil.doPostHttpRequest(this,
                new SendSpecialDetailBean(20489, specialItemId),
                new XUtilsCallBackListener<SpecialColumnDetailsBean>(SpecialColumnDetailsBean.class) {
                    @Override
                    public void doFaild(int flag) {
                        super.doFaild(flag);
                    }

                    @Override
                    public void refreshUI(HttpResult<SpecialColumnDetailsBean> httpResult) {
                        if (httpResult != null) {
                            detailBean = httpResult.data;
                            if (detailBean != null) {
                                // An empty category list skips adapter setup, so any earlier
                                // adapter stays; subscription and head data are still applied.
                                if (detailBean.getCategoryList().size() > 0) {
                                    expandableSpecialDetailListAdapter = new ExpandableSpecialDetailListAdapter(SpecialColumnDetailsExpandActivity.this, detailBean, SpecialColumnDetailsExpandActivity.this);
                                   expandableListView.setGroupIndicator(null);
                                    expandableListView.setAdapter(expandableSpecialDetailListAdapter);
                                    // Opens only the last category at first: with three
                                    // categories, group index 2 is expanded.
                                    expandableListView.expandGroup(detailBean.getCategoryList().size()-1);
                                    expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                            //groupPosition是被点击组的下标
                                            if (parent.isGroupExpanded(groupPosition)){
                                                parent.collapseGroup(groupPosition);
                                            } else {
                                                parent.expandGroup(groupPosition,true);
                                            }

                                            // Returning true consumes the click, so the list's
                                            // default handling does not toggle the group a second
                                            // time; expanding is animated here while collapsing is
                                            // not.
                                            return true;
                                        }
                                    });

                                }

                                // The server's value overrides whatever flag the intent carried.
                                isSubscribeFlag = detailBean.getSubscribed();
                                mSdhHead.setLayoutData(detailBean);

                            }

                        }
                    }
                });


    }


    /**
     * 跳转专栏详情
     *
     * @param context
     * @param specialId
     * @param issubscribeFlag
     * @param position        点击的item
     */
    public static void goToOwnActivity(Context context, int specialId, int issubscribeFlag, int position) {
        Intent intent = new Intent(context, SpecialColumnDetailsExpandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        // 0 means no result is set when the subscription changes, since the caller starts this
        // page without waiting for one.
        bundle.putInt("isBackDataFlag", 0);
        bundle.putInt("isSubscribeFlag", issubscribeFlag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转专栏详情
     *
     * @param activity
     * @param specialId
     * @param issubscribeFlag
     * @param position        点击的item
     */
    public static void goToOwnBackActivity(Activity activity, int specialId, int issubscribeFlag, int position) {
        Intent intent = new Intent(activity, SpecialColumnDetailsExpandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        bundle.putInt("isBackDataFlag", -10);
        bundle.putInt("isSubscribeFlag", issubscribeFlag);
        intent.putExtras(bundle);
        // The request code lets SpecialColumnListActivity.onActivityResult recognise the returned
        // subscription change.
        activity.startActivityForResult(intent, SpecialColumnListActivity.REQUEST_DETAIL_CODE);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button registers this listener, so any click here closes the page.
        finish();
    }


    @Override
    public void onAudioPlayClick(int playPosition, int parentPosition) {

    }

    @Override
    public void onAudioItemClick(AudioItemBean bean, int endPlayPosition) {
        // The player receives a list holding just the clicked item, with endPlayPosition and a
        // fixed -8 passed through unchanged.
        List<AudioItemBean> listA = new ArrayList<>();
        listA.add(bean);
        //页面跳转
        AudioPlayActivity.goToOwnActivity(this, listA, (endPlayPosition), -8);
    }

    @Override
    public void changeBookState(int flag) {
        isSubscribeFlag = flag;
        // Only goToOwnBackActivity sets -10. The result, set here, reaches the list however the
        // page is closed (title button or system back).
        if (isBackDataFlag == -10) {
            Intent intent = new Intent();
            intent.putExtra("position", listItemPosition);
            intent.putExtra("isSubscribeFlag", isSubscribeFlag);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onRefresh() {
        isHeadrefresh = true;
        // The spinner is hidden at once rather than when the reply arrives; the list and head
        // change only when refreshUI runs.
        swipeRefreshLayout.setRefreshing(false);
        getBottomData();
    }
}
