/*
 * Generic pull-to-refresh list screen in which subclasses supply the adapter and loadData, and
 * this class drives paging from PullToRefreshView callbacks. A header pull resets index to 0,
 * clears the adapter and asks for a refresh. A footer pull asks for the next page with the current
 * index and count. onloadDataSucess advances index and switches load-more on or off, and
 * onLoadDataFinish stops both spinners and picks the list background. initViews must run before
 * initData, since headerRefreshing uses the views it finds.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

/**
 * 具有 pull 功能的 List， 泛型为实体类；
 */
public abstract class PullListBaseActivity<T> extends BaseActivity implements
		PullToRefreshView.IRefreshListener {

	protected WindowView windowView;

	private PullToRefreshView mPullToRefreshView;

	protected ListView list;

	protected ZttBaseAdapter<T> adapter;

	/**
	 * Page counter, reset to 0 on header refresh and incremented once per successful load; after a
	 * refresh and two load-mores it is 3.
	 */
	protected int index = 0;

	/**
	 * Page size passed to every loadData call and compared against each load-more result to spot
	 * the last page.
	 */
	protected int count = 10;

	public static void show() {
		show(MyApplication.getContext());
	}

	public static void show(Context context) {
		Intent intent = new Intent(context, PullListBaseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public abstract ZttBaseAdapter<T> getAdapter();

	public abstract void loadData(ZttBaseAdapter<T> adapter, boolean isRefresh, int index, int count);

	@Override
	public int loadLayout() {
		return R.layout.activity_pullrefresh_list;
	}

	/**
	 * Updates the window's tip count from NotificationUtils, then starts the header refresh on the
	 * pull view.
	 */
	public void headerRefreshing(){
		windowView.setTipNum(NotificationUtils.getAgreeFriendCount());
		mPullToRefreshView.headerRefreshing();
	}

	public void initData() {
		headerRefreshing();
	}

	@Override
	public void initViews() {
		windowView = (WindowView) findViewById(R.id.windowView);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullToRefreshView.setOnRefreshListener(this);
		mPullToRefreshView.setEnablePullTorefresh(true);

		list = (ListView) findViewById(R.id.list);

		// The adapter is created once and kept in the field, so loadData and setListBg work on the
		// same instance the ListView shows.
		adapter = getAdapter();
		list.setAdapter(adapter);

		windowView.checkNetStatus();
	}



	public void onFooterRefresh(PullToRefreshView view) {
		this.loadData(adapter, false, index, count);
	}

	public void onHeaderRefresh(final PullToRefreshView view) {
		// Paging restarts from 0 and old rows are dropped before reloading; the null check covers
		// a subclass whose getAdapter returns null.
		index = 0;
		if(adapter != null){
			adapter.clearData();
		}

		loadData(adapter, true, index, count);
	}

	/**
	 * Both completions are called because this one method ends either kind of load; setListBg then
	 * sees the adapter's new count.
	 */
	public void onLoadDataFinish() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
		}

		setListBg();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onloadDataSucess(ArrayList<T> news, boolean isRefresh) {
		// The counter moves forward on refresh and load-more alike, before the load-more check.
		index++;
		// Only a load-more that returns null or fewer than count items turns off footer loading.
		// For example, with count 10, a page of 7 marks the end. A refresh turns it back on
		// here.
		if (mPullToRefreshView != null && isRefresh) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		}
		if (mPullToRefreshView != null && !isRefresh && (news == null || news.size() < count)) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
	}

	/**
	 * White background when the adapter has rows, otherwise the empty-content drawable; adapter
	 * must be set before this runs.
	 */
	public void setListBg() {
		if (adapter.getCount() > 0) {
			list.setBackgroundColor(getResources().getColor(
					com.baijiayun.blive.R.color.white));
		} else {
			list.setBackgroundResource(R.drawable.bg_no_content);
		}
	}

}
