/*
 * Shows the user's course list as a paged pull-to-refresh list of ClassInfo, handling paging
 * itself rather than through PushListBasePager. The constructor calls init, which builds the
 * views, binds a ClassRoomAdapter and starts a header refresh at once. A header pull resets the
 * index, re-enables load more and clears the adapter. Both pulls then post a SendMyCourse request
 * with the current index and count. The callback appends the rows, advances the index and closes
 * the refresh indicators.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;
import android.widget.ListView;

import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendMyCourse;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.PullToRefreshView;

/**
 * 我的自选列表
 */
public class StudyZixuanListPager extends BasePagerView implements PullToRefreshView.IRefreshListener{
	private PullToRefreshView mPullToRefreshView;
	private ListView list;
	private ZttBaseAdapter<ClassInfo> adapter;
	/**
	 * When true, requests are sent without the progress dialog.
	 */
	private boolean isHidden = false;

	/**
	 * Zero-based page number sent with each request; reset on header refresh.
	 */
	private int index = 0;
	private int count = 10;

	public StudyZixuanListPager(Activity context) {
		super(context);
		init();
	}

	/**
	 * isFirst marks a header refresh; only later pages can turn off load more.
	 */
	private void getHttpData(final boolean isFirst){
		SendMyCourse course = new SendMyCourse();
		course.setToken(LocalStore.getToken());
		course.setCount(count);
		course.setIndex(index);
		ZttCallBackListener<ClassInfo, ClassInfo> listener = new XUtilsCallBackListener<ClassInfo>(ClassInfo.class) {
			@Override
			public void doFaild(int code) {
				super.doFaild(code);
				onLoadDataFaild();
			}
			@Override
			public void refreshUI(HttpResult<ClassInfo> data) {
				if(data != null && data.rows != null && !data.rows.isEmpty()){
					adapter.addData(data.rows);
					// The index advances only when rows arrive, so a failed or empty response
					// retries the same page on the next footer pull.
					index ++;

					if(mPullToRefreshView != null && !isFirst){
						// Example: with count 10, a footer load returning 4 rows disables footer
						// loading until the next header refresh.
						if(data.rows.size() < count){
							//没有跟多数据
							mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
						}
					}
				}
				// Both indicators are closed after any response, whether or not it had rows.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		};
		if(isHidden){
			listener.setShowDialog(false);
		}
		XUtilsHttpUtil.doPostHttpRequest(getActivity(), course, listener);
	}
	/**
	 * On failure only the indicators are closed, so another pull is possible; loaded rows and the
	 * index stay as they were.
	 */
	private void onLoadDataFaild(){
		if(mPullToRefreshView != null){
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}
	@Override
	protected void init() {

		setTitle(R.string.course);
		setLayoutView(R.layout.class_room_content_listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnRefreshListener(this);
		mPullToRefreshView.setEnablePullTorefresh(true);
		list = (ListView) findViewById(R.id.list);
		adapter = new ClassRoomAdapter(getActivity());
		// The adapter is bound before the header refresh starts, so the first response has a list
		// to fill.
		list.setAdapter(adapter);
		//加载全部数据
		mPullToRefreshView.headerRefreshing();
	}
	//加载更多数据
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getHttpData(false);
	}
	//下拉刷新数据
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The index is reset before getHttpData runs, so the request asks for page 0.
		index = 0;
		if(mPullToRefreshView != null){
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		}
		if(adapter != null){
			adapter.clearData();
		}
		getHttpData(true);
	}

}
