/*
 * Shows a paged list of MyCertInfo items with pull-to-refresh. A header pull resets index to 0,
 * turns load-more back on and reloads. A footer pull requests the page numbered by the current
 * index, which goes up by one for each non-empty reply. A footer page shorter than count turns
 * load-more off. Success and failure both end the pull animations and update the list background
 * through setListBg.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ClassRoomAdvitionAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendProjectRecommend;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class LibProjectActivity extends Activity {
    WindowView windowView;
    private PullToRefreshView mPullToRefreshView;
    private ListView list;
    private ClassRoomAdvitionAdapter adapter;

    private boolean isHidden = false;
    /**
     * index is a page number, not an item offset. count is the fixed page size, and a footer reply
     * shorter than it ends paging.
     */
    private int index = 0, count = 10;

    private void getHttpDataMyProject(final boolean isRefresh) {
        // Builds the request from the current page index and the page size of 10.
        SendProjectRecommend sendMec = new SendProjectRecommend();
        sendMec.setIndex(index);
        sendMec.setCount(count);
        ZttCallBackListener<MyCertInfo, MyCertInfo> callback = new XUtilsCallBackListener<MyCertInfo>(MyCertInfo.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                onLoadDataFaild();
            }

            @Override
            public void refreshUI(HttpResult<MyCertInfo> result) {
                if (result == null) {

                } else {
                    ArrayList<MyCertInfo> listResult = result.rows;
                    // An empty or null row list leaves both the adapter and index unchanged, so
                    // the next footer pull asks for the same page again.
                    if (listResult != null && !listResult.isEmpty()) {
                        // The list is cleared only on a non-empty refresh reply, which keeps the
                        // old rows visible if a refresh returns nothing.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.addData(result.rows);
                        index++;
                        // With count 10, a footer page of 4 rows turns load-more off, while a
                        // refresh page of 4 rows leaves it on.
                        if (!isRefresh && (result.rows.size() < count)) {       // 没有更多数据了居然
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        }
                    }
                }
                if (isRefresh) {
                    mPullToRefreshView.onHeaderRefreshComplete();
                } else {
                    mPullToRefreshView.onFooterRefreshComplete();
                }
                setListBg();
            }
        };
        // Set before doGetHttpRequest so that the request runs with the callback's dialog turned
        // off.
        callback.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(this, sendMec, callback);
    }

    /**
     * Ends both animations because the failed request may have started from either pull, then
     * rechecks the network and updates the background.
     */
    private void onLoadDataFaild() {
        windowView.checkNetStatus();
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.onHeaderRefreshComplete();
        }
        setListBg();
    }

    /**
     * Launches from the application context, so FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void show() {
        Intent intent = new Intent(MyApplication.getContext(), LibProjectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.special);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(refreshListener);
        mPullToRefreshView.setEnablePullTorefresh(true);

        list = (ListView) findViewById(R.id.list);
        adapter = new ClassRoomAdvitionAdapter(this);
        list.setAdapter(adapter);
        windowView.checkNetStatus();
        mPullToRefreshView.onFooterRefreshComplete();
        // The first load goes through headerRefreshing rather than a direct call to
        // getHttpDataMyProject.
        mPullToRefreshView.headerRefreshing();
    }

    PullToRefreshView.IRefreshListener refreshListener = new PullToRefreshView.IRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            index = 0;
            // Load-more is turned back on here rather than inside the request method, so only
            // header pulls reset it.
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            getHttpDataMyProject(true);
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            getHttpDataMyProject(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pullrefresh_list);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a white background when the adapter holds rows, and the no-content drawable when it
     * holds none.
     */
    public void setListBg() {
        if (adapter.getCount() > 0) {
            list.setBackgroundColor(getResources().getColor(com.baijiayun.blive.R.color.white));
        } else {
            list.setBackgroundResource(R.drawable.bg_no_content);
        }
    }
}
