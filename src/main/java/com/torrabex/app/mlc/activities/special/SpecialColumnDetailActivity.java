/*
 * Shows one special column's details as six tabbed lists (course, live, audio, picture-text,
 * salon, exam) under a header, with pull-to-refresh reloading whichever tab is current. initViews
 * reads the launch extras, sets up the title bar and the refresh layout, then requests the column
 * detail. The fragments, the tab titles with item counts, the pager adapter and the starting tab
 * are built only when that response arrives. currentChangePosition is shared by tab selection and
 * refresh: selecting a page updates it, and a refresh calls the listener registered for that
 * index. When the screen was launched for a result, leaving through the title's left button or
 * through back returns the list position and the subscription state.
 */
package com.torrabex.app.mlc.activities.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.special.SpecialDetailPagerAdapter;
import com.torrabex.app.mlc.fragment.special.BaseSpecialDetailFragment;
import com.torrabex.app.mlc.fragment.special.SpecialAudioFragment;
import com.torrabex.app.mlc.fragment.special.SpecialCourseFragment;
import com.torrabex.app.mlc.fragment.special.SpecialExamFragment;
import com.torrabex.app.mlc.fragment.special.SpecialLiveFragment;
import com.torrabex.app.mlc.fragment.special.SpecialPicFileFragment;
import com.torrabex.app.mlc.fragment.special.SpecialSalonFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendSpecialDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailBean;
import com.torrabex.app.mlc.view.special.CanSlideViewPager;
import com.torrabex.app.mlc.view.special.ScrollableLayout;
import com.torrabex.app.mlc.view.special.SpecialDetailHeadLayout;
import com.torrabex.app.mlc.view.special.SpecialDetailTabsLayout;
import com.torrabex.app.widget.WindowView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情界面
 */

public class SpecialColumnDetailActivity extends BaseActivity
        implements PtrHandler, View.OnClickListener, SpecialDetailPagerAdapter.OnExtraPageChangeListener, SpecialDetailHeadLayout.SpecialDetailBookStateListener {

    private WindowView mWvTitle;
    private SpecialDetailHeadLayout mSdhHead;
    private SpecialDetailTabsLayout mSdtTabs;
    private CanSlideViewPager mVpContent;
    private ScrollableLayout mSlLayout;
    private PtrClassicFrameLayout mSsfLayout;

    /**
     * Built from the detail response and indexed the same way as the tabs. It stays null until
     * that response arrives.
     */
    private ArrayList<BaseSpecialDetailFragment> baseFragmentList;
    private SpecialDetailPagerAdapter detailPagerAdapter;

    /**
     * Set to -10 when started by goToOwnBackActivity for a result, and 0 otherwise. Only -10 makes
     * the exit paths set a result.
     */
    private int isBackDataFlag = 0;
    private int specialItemId;
    /**
     * Position of the item in the launching list, echoed back unchanged in the result.
     */
    private int listItemPosition;

    /**
     * Subscription state. It is seeded from the launch extras, then overwritten by the detail
     * response and by changeBookState, and reported back on exit. The default of 1 survives only
     * if the extras bundle is null.
     */
    private int isSubscribeFlag = 1;

    /**
     * Index of the tab currently shown, from 0 for course to 5 for exam. onRefreshBegin uses it to
     * pick which listener to call.
     */
    private int currentChangePosition = 0;

    /**
     * One listener per tab, registered from outside through the public setters. Any of them may be
     * null, and a refresh of that tab then reloads nothing.
     */
    private RefreshCourseListener refreshCourseListener;
    private RefreshLiveListener refreshLiveListener;
    private RefreshPicFileListener refreshPicFileListener;
    private RefreshSalonListener refreshSalonListener;
    private RefreshAudioListener refreshAudioListener;
    private RefreshExamListener refreshExamListener;

    @Override
    public int loadLayout() {
        return R.layout.activity_special_column_detail;
    }

    public void setRefreshCourseListener(RefreshCourseListener refreshCourseListener) {
        this.refreshCourseListener = refreshCourseListener;
    }

    public void setRefreshLiveListener(RefreshLiveListener refreshLiveListener) {
        this.refreshLiveListener = refreshLiveListener;
    }

    public void setRefreshPicFileListener(RefreshPicFileListener refreshPicFileListener) {
        this.refreshPicFileListener = refreshPicFileListener;
    }

    public void setRefreshAudioListener(RefreshAudioListener refreshAudioListener) {
        this.refreshAudioListener = refreshAudioListener;
    }

    public void setRefreshSalonListener(RefreshSalonListener refreshSalonListener) {
        this.refreshSalonListener = refreshSalonListener;
    }

    public void setRefreshExamListener(RefreshExamListener refreshExamListener) {
        this.refreshExamListener = refreshExamListener;
    }

    @Override
    public void initViews() {
        mWvTitle = (WindowView) findViewById(R.id.wv_activity_special_detail);
        mSdhHead = (SpecialDetailHeadLayout) findViewById(R.id.sdh_activity_special_detail_head);
        mSdtTabs = (SpecialDetailTabsLayout) findViewById(R.id.sdt_activity_special_detail_tabs);
        mVpContent = (CanSlideViewPager) findViewById(R.id.vp_activity_special_detail_content);
        mSlLayout = (ScrollableLayout) findViewById(R.id.sl_activity_special_detail);
        mSsfLayout = (PtrClassicFrameLayout) findViewById(R.id.ssf_activity_special_detail);


        // The head layout reports subscription toggles back through changeBookState.
        mSdhHead.setSpecialBookStateListener(this);
        // Extras must be read before getHttpData, because the request uses specialItemId.
        // initRefresh schedules an auto-refresh one second later that does not wait for this
        // request.
        initIntentData();
        initTitle();
        initRefresh();
        getHttpData();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 for a missing key, so a launch without these extras requests
            // column id 0 and reports position 0.
            listItemPosition = bundle.getInt("position");
            specialItemId = bundle.getInt("specialId");
            isBackDataFlag = bundle.getInt("isBackDataFlag");
            isSubscribeFlag = bundle.getInt("isSubscribeFlag");
        }
    }

    private void getHttpData() {
        // Requests the column detail with code 20481 and the column id. On success the server's
        // subscription flag replaces the launch value, and the tabs are built from the counts.
        XUtilsHttpUtil.doGetHttpRequest(this, new SendSpecialDetailBean(20481, specialItemId), new XUtilsCallBackListener<SpecialColumnDetailBean>(SpecialColumnDetailBean.class) {
            @Override
            public void refreshUI(HttpResult<SpecialColumnDetailBean> result) {
                if (result != null) {
                    if (result.data != null) {
                        final SpecialColumnDetailBean detailBean = result.data;
                        isSubscribeFlag = detailBean.getSubscribed();

                        initViewTab(detailBean);
                    }
                }
            }

            @Override
            public void doFaild(int error) {
                super.doFaild(error);
                // Error 20003 closes the screen. Any other code gets only the base handling and
                // leaves the tabs unbuilt.
                if (error == 20003) {
                    finish();
                }
            }
        });
    }

    private void initViewTab(SpecialColumnDetailBean detailBean) {
        // The starting tab is computed first so that currentChangePosition matches the tab the
        // strip opens on. The scroll container below is pointed at that same fragment, so
        // scrolling follows the visible list.
        int position = getCurrentTabPosition(detailBean);
        currentChangePosition = position;

        baseFragmentList = getFragmentList(detailBean);
        detailPagerAdapter = new SpecialDetailPagerAdapter(getSupportFragmentManager(), mVpContent, baseFragmentList, getTitleList(detailBean));
        detailPagerAdapter.setOnExtraPageChangeListener(this);
        mVpContent.setAdapter(detailPagerAdapter);

        mSlLayout.getHelper().setCurrentScrollableContainer(baseFragmentList.get(position));
        mSdtTabs.setViewPager(mVpContent, position);
    }

    private ArrayList<BaseSpecialDetailFragment> getFragmentList(SpecialColumnDetailBean detailBean) {
        // Each fragment gets the column id from the response, not the launch extra. The order here
        // is the tab index order used by getTitleList, getCurrentTabPosition and the refresh
        // switch. Changing one without the others pairs tabs with the wrong titles or listeners.
        ArrayList<BaseSpecialDetailFragment> baseFragmentList = new ArrayList<>();

        baseFragmentList.add(SpecialCourseFragment.instanceFragment(detailBean.getId()));
        baseFragmentList.add(SpecialLiveFragment.instanceFragment(detailBean.getId()));
        baseFragmentList.add(SpecialAudioFragment.instanceFragment(detailBean.getId()));
        baseFragmentList.add(SpecialPicFileFragment.instanceFragment(detailBean.getId()));
        baseFragmentList.add(SpecialSalonFragment.instanceFragment(detailBean.getId()));
        baseFragmentList.add(SpecialExamFragment.instanceFragment(detailBean.getId()));

        return baseFragmentList;
    }

    private List<String> getTitleList(SpecialColumnDetailBean detailBean) {
        List<String> titleList = new ArrayList<>();

        // Each title is a label followed by its count in parentheses. For example, a course count
        // of 5 gives the course label followed by (5).
        titleList.add(getString(R.string.course) + "(" + detailBean.getCourseCount() + ")");
        titleList.add(getString(R.string.live) + "(" + detailBean.getLiveCount() + ")");
        titleList.add(getString(R.string.string_audio_name) + "(" + detailBean.getAudioCount() + ")");
        titleList.add(getString(R.string.string_special_column_pic_file) + "(" + detailBean.getTuWenCount() + ")");
        titleList.add(getString(R.string.shalong) + "(" + detailBean.getShaLongCount() + ")");
        titleList.add(getString(R.string.test_noscore) + "(" + detailBean.getAloneTestCount() + ")");

        return titleList;
    }

    private void initTitle() {
        mWvTitle.setTitle(R.string.string_special_column_title);
        mWvTitle.setLeftButtonVisibility(View.VISIBLE);
        mWvTitle.setLeftButtonClickListener(this);
    }

    private void initRefresh() {
        // These are Ultra pull-to-refresh settings. With pull-to-refresh off, a refresh starts on
        // release once the pull exceeds 1.2 times the header height, and the header stays shown
        // while refreshing.
        mSsfLayout.setLastUpdateTimeRelateObject(this);
        mSsfLayout.setPtrHandler(this);
        mSsfLayout.setResistance(1.7f);
        mSsfLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mSsfLayout.setDurationToClose(200);
        mSsfLayout.setDurationToCloseHeader(1000);
        mSsfLayout.setPullToRefresh(false);
        mSsfLayout.setKeepHeaderWhenRefresh(true);
        // Triggers one refresh a second after setup. It dispatches to whatever tab index is
        // current at that moment, which is tab 0 if the detail response has not arrived yet.
        mSsfLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSsfLayout.autoRefresh();
            }
        }, 1000);
    }

    /**
     * Plain start with isBackDataFlag set to 0, so no result is returned.
     */
    public static void goToOwnActivity(Context mContext, int specialId, int isSubscribeFlag, int position) {
        Intent intent = new Intent(mContext, SpecialColumnDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        bundle.putInt("isBackDataFlag", 0);
        bundle.putInt("isSubscribeFlag", isSubscribeFlag);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Starts for a result with request code 7 and isBackDataFlag -10. This makes onClick and
     * onBackPressed return position and isSubscribeFlag with RESULT_OK.
     */
    public static void goToOwnBackActivity(Activity activity, int specialId, int isSubscribeFlag, int position) {
        Intent intent = new Intent(activity, SpecialColumnDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("specialId", specialId);
        bundle.putInt("isBackDataFlag", -10);
        bundle.putInt("isSubscribeFlag", isSubscribeFlag);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Delegates to ScrollableLayout.canPtr. That layout sees the scroll container, which is
        // updated on every tab change.
        return mSlLayout.canPtr();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // After a one-second delay, only the listener for the current tab is called, with that
        // tab's index. The header is closed afterwards whether or not a listener was registered.
        mSsfLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (currentChangePosition) {
                    case 0:
                        if (refreshCourseListener != null) {
                            refreshCourseListener.refreshData(currentChangePosition);
                        }
                        break;
                    case 1:
                        if (refreshLiveListener != null) {
                            refreshLiveListener.refreshData(currentChangePosition);
                        }
                        break;
                    case 2:
                        if (refreshAudioListener != null) {
                            refreshAudioListener.refreshData(currentChangePosition);
                        }
                        break;
                    case 3:
                        if (refreshPicFileListener != null) {
                            refreshPicFileListener.refreshData(currentChangePosition);
                        }
                        break;
                    case 4:
                        if (refreshSalonListener != null) {
                            refreshSalonListener.refreshData(currentChangePosition);
                        }
                        break;
                    case 5:
                        if (refreshExamListener != null) {
                            refreshExamListener.refreshData(currentChangePosition);
                        }
                        break;
                }
                mSsfLayout.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onExtraPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onExtraPageSelected(int i) {
        // Keeps the refresh target and the scroll container in step with the selected tab.
        currentChangePosition = i;
        mSlLayout.getHelper().setCurrentScrollableContainer(baseFragmentList.get(i));
    }

    @Override
    public void onExtraPageScrollStateChanged(int i) {

    }

    @Override
    public void changeBookState(int flag) {
        // Keeps the latest subscription toggle from the header so that the exit paths report it.
        isSubscribeFlag = flag;
    }

    @Override
    public void onClick(View v) {

        // Handles the title's left button and mirrors onBackPressed, so both exits report the same
        // result.
        if (isBackDataFlag == -10) {
            Intent intent = new Intent();
            intent.putExtra("position", listItemPosition);
            intent.putExtra("isSubscribeFlag", isSubscribeFlag);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed, which finishes the activity.
        if (isBackDataFlag == -10) {
            Intent intent = new Intent();
            intent.putExtra("position", listItemPosition);
            intent.putExtra("isSubscribeFlag", isSubscribeFlag);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private int getCurrentTabPosition(SpecialColumnDetailBean detailBean) {
        // Picks the first tab whose count is positive, falling back to 0 when no count is
        // positive. Example: counts 0, 0, 3, 1, 0, 0 give 2, the audio tab.
        int position = 0;
        List<Integer> list = new ArrayList<>();
        list.add(detailBean.getCourseCount());
        list.add(detailBean.getLiveCount());
        list.add(detailBean.getAudioCount());
        list.add(detailBean.getTuWenCount());
        list.add(detailBean.getShaLongCount());
        list.add(detailBean.getAloneTestCount());

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > 0) {
                position = i;
                break;
            }
        }

        return position;
    }

    //刷新回调
    public interface RefreshCourseListener {
        /**
         * Each tab has its own single-method interface. The position passed in is the tab index
         * taken from currentChangePosition.
         */
        void refreshData(int position);
    }

    public interface RefreshLiveListener {
        void refreshData(int position);
    }

    public interface RefreshAudioListener {
        void refreshData(int position);
    }

    public interface RefreshPicFileListener {
        void refreshData(int position);
    }

    public interface RefreshSalonListener {
        void refreshData(int position);
    }

    public interface RefreshExamListener {
        void refreshData(int position);
    }
}
