/*
 * Shows a chat list screen whose pull-to-refresh view has both pull-down refresh and footer
 * loading turned on, with this activity as the refresh listener.
 */
package com.torrabex.app.sc.activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.view.PullToRefreshView;

public class ChatListActivity extends BaseActivity implements PullToRefreshView.IRefreshListener {
    private PullToRefreshView refresh_view;

    @Override
    public int loadLayout() {
        return R.layout.activity_chat_list;
    }

    @Override
    public void initViews() {
        refresh_view = (PullToRefreshView)findViewById(R.id.chatlist_refresh_view);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setEnablePullTorefresh(true);
        refresh_view.setEnablePullLoadMoreDataStatus(true);
    }

    /**
     * Both refresh callbacks are empty, so a pull or a footer load starts no data request.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }
}
