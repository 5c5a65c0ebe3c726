/*
 * Shows a paged live-room list with pull-to-refresh. Pulling the header resets index to 0 and
 * reloads from the start, while pulling the footer asks for the next page. Each non-empty reply
 * adds one to index, so index counts the pages already loaded, and a short footer page turns
 * load-more off. Success and failure both end the header or footer animation and call setListBg,
 * which shows a white background or an empty-content image.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendPage;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class LibLiveActivity extends Activity {
    WindowView windowView;
    private PullToRefreshView mPullToRefreshView;
    private ListView list;
    private LiveAdapter adapter;

    /**
     * Page number sent with each request, not an item offset. It goes up by one for each non-empty
     * page.
     */
    private int index = 0;
    /**
     * Page size. A footer page with fewer rows than this marks the end of the data.
     */
    private int count = 10;

    private void getHttpData(final boolean isReflush) {
        // A refresh turns load-more back on, since an earlier short page may have switched it off.
        if (isReflush) {
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        }
        XUtilsHttpUtil.doGetHttpRequest(this, new SendPage(16530, index, count),
                new XUtilsCallBackListener<LiveRoomInfo>(LiveRoomInfo.class) {
                    @Override
                    public void doFaild(int errorCode) {
                        super.doFaild(errorCode);
                        onLoadDataFaild();
                    }

                    @Override
                    public void refreshUI(HttpResult<LiveRoomInfo> result) {
                        // A null result leaves the adapter as it is, but the animations below
                        // still finish.
                        if (result == null) {

                        } else {
                            ArrayList<LiveRoomInfo> listResult = result.rows;
                            if (listResult != null && !listResult.isEmpty()) {
                                // The list is cleared only after a non-empty reply arrives, so an
                                // empty refresh keeps the old rows on screen.
                                if (isReflush) {
                                    adapter.clearData();
                                }
                                adapter.addData(result.rows);
                                index++;
                                // With count 10, a footer page that returns 7 rows turns load-more
                                // off. A refresh page of 7 rows does not, because only footer
                                // loads make this check.
                                if (!isReflush && (result.rows.size() < count)) {       // 没有更多数据了居然
                                    mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                                }
                            }
                        }

                        if (isReflush) {
                            mPullToRefreshView.onHeaderRefreshComplete();
                        } else {
                            mPullToRefreshView.onFooterRefreshComplete();
                        }
                        setListBg();
                    }
                });
    }

    /**
     * Both animations are ended because the failed request may have come from either the header
     * pull or the footer pull.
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
     * Does not start this activity. It opens ZttWebActivity with the live title and the live-list
     * URL.
     */
    public static void show() {
        ZttWebActivity.show(R.string.live, URLRecord.MH5_LIVE_LIST, true);
    }

    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.live);
        windowView.setRightButtonSearch(40300);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(refreshListener);
        mPullToRefreshView.setEnablePullTorefresh(true);

        list = (ListView) findViewById(R.id.list);
        adapter = new LiveAdapter(this);
        list.setAdapter(adapter);
        windowView.checkNetStatus();
        mPullToRefreshView.onFooterRefreshComplete();
        // The first load is started through headerRefreshing rather than by calling getHttpData
        // directly.
        mPullToRefreshView.headerRefreshing();
    }

    PullToRefreshView.IRefreshListener refreshListener = new PullToRefreshView.IRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            index = 0;
            getHttpData(true);
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            getHttpData(false);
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
     * Runs after every load and every failure, so an empty adapter shows the no-content drawable
     * instead of a blank white list.
     */
    public void setListBg() {
        if (adapter.getCount() > 0) {
            list.setBackgroundColor(getResources().getColor(com.baijiayun.blive.R.color.white));
        } else {
            list.setBackgroundResource(R.drawable.bg_no_content);
        }
    }
}
