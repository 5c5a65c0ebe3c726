/*
 * Shows a special column as one list, with an inflated head view on top and expandable categories
 * below, and reloads it by swipe-to-refresh. initViews reads the launch extras, then issues two
 * independent requests. The GET with code 20481 only refreshes the subscription flag and closes
 * the screen on error 20003. The POST with code 20489 supplies the category bean that feeds
 * SpecialDetailsOutAdapter. Category clicks change that bean's expand flags directly and then
 * re-set the adapter to redraw.
 */
package com.torrabex.app.mlc.activities.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.adapter.special.FullyLinearLayoutManager;
import com.torrabex.app.mlc.adapter.special.SpecialDetailsInnerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialDetailsOutAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.special.ClassesDetailBean;
import com.torrabex.app.mlc.remote.response.special.SpecialCategoryItem;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailBean;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.view.special.SpecialDetailHeadLayout;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnDetailsActivity extends BaseActivity implements View.OnClickListener
        , SpecialDetailsInnerAdapter.AudioWorkClickListener, SpecialDetailsOutAdapter.SpecialItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private WindowView mWvTitle;
    private SpecialDetailHeadLayout mSdhHead;

    private int isBackDataFlag = 0;
    private int specialItemId;
    private int listItemPosition;
    private PlayService playService;

    private int isSubscribeFlag = 1;

    private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;

    /**
     * Replaced on every 20489 response. onSpecialItemClick flips expand flags on this object, the
     * same one handed to the adapter.
     */
    private SpecialColumnDetailsBean detailBean;

    /**
     * Set to true by the first pull-to-refresh and never cleared.
     */
    private boolean isHeadrefresh = false;

    private SpecialDetailsOutAdapter specialDetailsOutAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int loadLayout() {
        return R.layout.activity_special_column_details;
    }


    @Override
    public void initViews() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.special_detials_refresh);
        mWvTitle = (WindowView) findViewById(R.id.wv_activity_special_detail);
        dlSwipeMenuRecyclerView = (DlSwipeMenuRecyclerView) findViewById(R.id.special_detail_lv);

        // Inflated without a parent because it is attached as a list header only once the category
        // data arrives.
        mSdhHead = (SpecialDetailHeadLayout) LayoutInflater.from(this).inflate(R.layout.activity_special_column_details_title, null);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Extras must be read before both requests, which use specialItemId. The two responses can
        // arrive in either order.
        initIntentData();
        initTitle();
        getHttpData();
        getBottomData();

    }

    private void getBottomData() {

        // Requests the category data with code 20489 by POST.
        XUtilsHttpUtil.doPostHttpRequest(SpecialColumnDetailsActivity.this, new SendSpecialDetailBean(20489, specialItemId), new XUtilsCallBackListener<SpecialColumnDetailsBean>(SpecialColumnDetailsBean.class) {
            @Override
            public void refreshUI(HttpResult<SpecialColumnDetailsBean> result) {
                if (result != null) {
                    detailBean = result.data;
                    if (detailBean != null) {

                        // When the category list is not empty, the last category starts expanded
                        // on every load, including refreshes.
                        if (!detailBean.getCategoryList().isEmpty()) {
                            SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(detailBean.getCategoryList().size() - 1);
                            specialCategoryItem.setExpand(true);
                        }
                        // Removing the header before adding it keeps a refresh from stacking a
                        // second copy.
                        dlSwipeMenuRecyclerView.removeHeaderView(mSdhHead);
                        dlSwipeMenuRecyclerView.addHeaderView(mSdhHead);
                        // A new layout manager is set on every response, including refreshes.
                        dlSwipeMenuRecyclerView.setLayoutManager(new FullyLinearLayoutManager(SpecialColumnDetailsActivity.this));
                        // isHeadrefresh is false only before the first pull-to-refresh. After
                        // that, the existing adapter, once built, receives the new bean instead
                        // of a new adapter being built.
                        if (!isHeadrefresh || specialDetailsOutAdapter == null) {
                            specialDetailsOutAdapter = new SpecialDetailsOutAdapter(detailBean, SpecialColumnDetailsActivity.this, SpecialColumnDetailsActivity.this, SpecialColumnDetailsActivity.this);
                            dlSwipeMenuRecyclerView.setAdapter(specialDetailsOutAdapter);
                        } else {
                            specialDetailsOutAdapter.setSpecialColumnDetailsBean(detailBean);
                            dlSwipeMenuRecyclerView.setAdapter(specialDetailsOutAdapter);
                        }
                    }
                }
            }

            @Override
            public void doFaild(int error) {
                super.doFaild(error);

            }


        });
    }

    private void getHttpData() {
        // Only the subscription flag is taken from this response, and nothing on screen is rebuilt
        // from it.
        XUtilsHttpUtil.doGetHttpRequest(this, new SendSpecialDetailBean(20481, specialItemId), new XUtilsCallBackListener<SpecialColumnDetailBean>(SpecialColumnDetailBean.class) {
            @Override
            public void refreshUI(HttpResult<SpecialColumnDetailBean> result) {
                if (result != null) {
                    if (result.data != null) {
                        final SpecialColumnDetailBean detailBean = result.data;
                        isSubscribeFlag = detailBean.getSubscribed();

                    }
                }
            }

            @Override
            public void doFaild(int error) {
                super.doFaild(error);
                // Error 20003 closes the screen. Other codes get only the base handling.
                if (error == 20003) {
                    finish();
                }
            }
        });
    }


    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listItemPosition = bundle.getInt("position");
            specialItemId = bundle.getInt("specialId");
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
     * Plain start with isBackDataFlag set to 0.
     */
    public static void goToOwnActivity(Context mContext, int specialId, int isSubscribeFlag, int position) {
        Intent intent = new Intent(mContext, SpecialColumnDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        bundle.putInt("isBackDataFlag", 0);
        bundle.putInt("isSubscribeFlag", isSubscribeFlag);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public static void goToOwnBackActivity(Activity activity, int specialId, int isSubscribeFlag, int position) {
        Intent intent = new Intent(activity, SpecialColumnDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        // The -10 flag and request code 7 are passed along, but this screen's exits set no result.
        bundle.putInt("isBackDataFlag", -10);
        bundle.putInt("isSubscribeFlag", isSubscribeFlag);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    public void onClick(View v) {
        // Left title button, which finishes without setting a result.
        finish();
    }


    @Override
    public void onAudioItemClick(AudioItemBean audioItem, int position) {
        // Wraps the clicked item in a one-element list, so the player receives only that track,
        // along with the adapter position and -8.
        List<AudioItemBean> list = new ArrayList<>();
        list.add(audioItem);
        AudioPlayActivity.goToOwnActivity(SpecialColumnDetailsActivity.this, list, position, -8);

    }

    @Override
    public void onAudioPlayClick(ClassesDetailBean classesDetailBean, AudioItemBean audioItem, int position, boolean isPlay) {


    }

    @Override
    public void onSpecialItemClick(int position) {

        // position counts from 1, since position - 1 is the category index, and position equal to
        // the list size means the last category. Clicking any other category collapses the last
        // one and toggles the clicked one, while clicking the last one just toggles it. Example
        // with 3 categories: position 1 collapses index 2 and toggles index 0, and position 3
        // toggles index 2.
        if (position != detailBean.getCategoryList().size()) {
            SpecialCategoryItem specialCategoryItem1 = detailBean.getCategoryList().get(detailBean.getCategoryList().size() - 1);
            specialCategoryItem1.setExpand(false);
            SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(position - 1);
            specialCategoryItem.setExpand(!detailBean.getCategoryList().get(position - 1).isExpand());
            // Re-setting the same adapter makes the list rebind with the changed flags.
            specialDetailsOutAdapter.setSpecialColumnDetailsBean(detailBean);
            dlSwipeMenuRecyclerView.setAdapter(specialDetailsOutAdapter);

        } else {
            SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(position - 1);
            specialCategoryItem.setExpand(!detailBean.getCategoryList().get(position - 1).isExpand());
            specialDetailsOutAdapter.setSpecialColumnDetailsBean(detailBean);
            // Same rebind as above, after toggling only the last category.
            dlSwipeMenuRecyclerView.setAdapter(specialDetailsOutAdapter);

        }

    }


    @Override
    public void onRefresh() {

        // Marks that later responses should reuse the adapter (see getBottomData).
        isHeadrefresh = true;
        // The spinner is hidden at once, before either request returns. The list updates whenever
        // the responses arrive.
        swipeRefreshLayout.setRefreshing(false);
        getHttpData();
        getBottomData();

    }
}
