/*
 * Drives a paged pull-to-refresh list: a subclass implements loadData to fetch one page for a
 * given index and count. When rows arrive it must call onloadDataSucess, which advances the page
 * counter, and when a request ends it must call onLoadDataFinish, which closes the refresh
 * indicators. A header pull resets the index to 0, empties the adapter and re-enables loading
 * more. A footer pull requests the next page at the current index. initData asks the pull view to
 * start a header refresh.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.util.ZttAsyncTask;
import com.torrabex.app.mlc.view.PullToRefreshView;

import java.util.ArrayList;

public abstract class PushListBasePager<T> extends BasePagerView implements
		PullToRefreshView.IRefreshListener{
	protected PullToRefreshView mPullToRefreshView;
	public ListView list;
	/**
	 * Zero-based page number passed to loadData; reset to 0 on header refresh and incremented once
	 * per successful page.
	 */
	private int index = 0;
	/**
	 * Page size; a non-first page with fewer rows than this turns off further footer loading.
	 */
	private int count = 10;
	protected ZttBaseAdapter<T> adapter;
	public PushListBasePager(Context context) {
		super(context);
	}

	public PushListBasePager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PushListBasePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The title and adapter are set before init() so that init can bind the adapter to the
	 * ListView it creates.
	 */
	public PushListBasePager(Activity context, ZttBaseAdapter<T> adapter, int titleId) {
		super(context);
		setTitle(titleId);
		this.adapter = adapter;
		init();
	}
	/**
	 * Runs loadData in the ZttAsyncTask's background step with the current index and count; the
	 * pre and post hooks do nothing.
	 */
	public void AsyncLoadData(final boolean isFirst) {
		new ZttAsyncTask<Integer, Integer, String>() {

			@Override
			protected String doInBackground(Integer... params) {
				loadData(adapter, isFirst, index, count);
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
			}

			@Override
			protected void onPreExecute() {
			}
		}.execute();
	}
	// 下拉刷新数据
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		index = 0;
		if (adapter != null) {
			adapter.clearData();
		}
		// Re-enables footer loading that onloadDataSucess may have turned off after a short page.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		loadData(adapter, true, index, count);
	}

	// 加载更多数据
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadData(adapter, false, index, count);
	}

	public void initView() {
		setLayoutView(R.layout.pager_base_push_listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		list = (ListView) findViewById(R.id.list);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		// initView must run first, because the listener and adapter are set on the views it looks
		// up.
		initView();
		mPullToRefreshView.setOnRefreshListener(this);
		mPullToRefreshView.setEnablePullTorefresh(true);
		list.setAdapter(adapter);
	}

	public void headerRefreshing() {
		mPullToRefreshView.headerRefreshing();
	}

	/**
	 * 加载数据
	 * @param adapter
	 * @param isFirst
	 * @param index
	 * @param count
	 */
	public abstract void loadData(ZttBaseAdapter<T> adapter, boolean isFirst, int index, int count);

	public void onLoadDataFinish(){
		if(mPullToRefreshView != null){
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
		}
		setListBg();
	}
	/**
	 * An adapter with rows gets a white background; an empty one gets the no-content drawable.
	 */
	public void setListBg(){
		if(adapter.getCount() > 0){
			list.setBackgroundColor(getResources().getColor(com.baijiayun.blive.R.color.white));
		}else{
			list.setBackgroundResource(R.drawable.bg_no_content);
		}
	}
	public void onloadDataSucess(ArrayList<T> lists, boolean isFirst){
		// The counter advances on each successful page, so after the first page of 10 the next
		// footer pull asks for index 1.
		index ++;
		if(mPullToRefreshView != null && !isFirst){
			// Example: with count 10, a later page returning 7 rows, or null, disables load more;
			// a first page never does.
			if(lists == null || lists.size() < count){
				//没有跟多数据
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	@Override
	public void initData() {
		headerRefreshing();
	}
}
