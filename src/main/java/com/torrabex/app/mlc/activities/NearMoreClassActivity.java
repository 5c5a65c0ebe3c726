/*
 * Shows a paged list of one institution's classes. The title and institution id arrive as Intent
 * extras, set by either show overload. Each load posts the current page index with a page size of
 * 10, appends the reply, scrolls toward the new page and advances the index. A reply shorter than
 * a page turns load-more off. The list background switches between white and a no-content image
 * depending on whether the adapter holds any items.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.torrabex.app.mlc.adapter.NearGridViewAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendFindInst;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.CollegeInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.InstInfo;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class NearMoreClassActivity extends BaseActivity implements PullToRefreshView.IRefreshListener {
private WindowView windowView;
private ListView list;
private NearGridViewAdapter adapter;
public static final String NEAR_MORE_TITLE = "title";
public static final String NEAR_MORE_ID = "inst_id";
private ArrayList<ClassInfo> datas = new ArrayList<ClassInfo>();
private PullToRefreshView mPullToRefreshView;
/**
 * The next page to request. It advances only after a reply with non-null rows, so a failure or
 * null rows asks for the same page again on the next pull.
 */
private int index = 0;
/**
 * Filled from the NEAR_MORE_ID extra in initViews, before the first load.
 */
private String instId = "";

private void intiData() {
	SendFindInst sendFindInst = new SendFindInst();
	sendFindInst.setCount("10");
	sendFindInst.setIndex(index + "");
	sendFindInst.setInstid(instId);
	XUtilsCallBackListener<ClassInfo> callBack = new XUtilsCallBackListener<ClassInfo>(
			ClassInfo.class) {
		@Override
		public void doFaild(int resCode) {
			super.doFaild(resCode);
			// On failure this only ends the footer spinner; the load-more setting is left
			// unchanged.
			mPullToRefreshView.onFooterRefreshComplete();
			setListBg();
		}

		@Override
		public void refreshUI(HttpResult<ClassInfo> result) {
			// Must match the count "10" sent in the request. It drives both the scroll target and
			// the end-of-list check.
			int pageSize = Integer.valueOf("10");
			if (result != null && result.rows != null) {
				adapter.addData(result.rows);
				// Post-increment: startIndex is the page just loaded, and index moves on to the
				// next page.
				int startIndex = (index++);
                // scroll to the start of the newly loaded page, past the header item
                if (android.os.Build.VERSION.SDK_INT >= 11)
                {
                    // With more than half a page, this aims half a page above the new page's
                    // start. For startIndex 2, 10 rows give 20 - 5 + 1 = 16, while 4 rows give 20
                    // + 1 = 21.
                    list.smoothScrollToPositionFromTop(((result.rows.size() > pageSize / 2) ? (startIndex*pageSize - pageSize / 2) : startIndex*pageSize) + 1, 0);
                } else
                {
                    // Older platforms jump straight to the page start, for example position 21 for
                    // startIndex 2.
                    list.setSelection(startIndex*pageSize + 1);
                }
			}
			
			try {
				ArrayList<ClassInfo> rows;
				// A null result, null rows or fewer than 10 rows ends paging. For example, 7 rows
				// turn load-more off, while exactly 10 rows keep it on, even if the next page
				// comes back empty.
				if (result == null || (rows = result.rows) == null
						|| rows.size() < pageSize) {
					if (mPullToRefreshView != null) {
						mPullToRefreshView
						.onFooterRefreshComplete(-1);
						mPullToRefreshView
						.setEnablePullLoadMoreDataStatus(false);
					}
				} else {
					if (mPullToRefreshView != null) {
						mPullToRefreshView
						.onFooterRefreshComplete(1);
						mPullToRefreshView
						.setEnablePullLoadMoreDataStatus(true);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs after every reply, empty ones included, so the background always matches the
			// adapter's item count.
			setListBg();
		}
	};
	XUtilsHttpUtil.doPostHttpRequest(this, sendFindInst, callBack);
}

/**
 * Opens the list for a CollegeInfo, using instname as the title and instid as the id.
 */
public static void show(Context context, CollegeInfo item) {
	Intent intent = new Intent(context, NearMoreClassActivity.class);
	intent.putExtra(NEAR_MORE_TITLE, item.instname);
	// The id is stored as a string because intiData sends instid as a string.
	intent.putExtra(NEAR_MORE_ID, item.instid+"");
	context.startActivity(intent);
}

/**
 * Same extras as the other overload, taken from an InstInfo's name and id.
 */
public static void show(Context context, InstInfo item) {
	Intent intent = new Intent(context, NearMoreClassActivity.class);
	intent.putExtra(NEAR_MORE_TITLE, item.name);
	intent.putExtra(NEAR_MORE_ID, item.id+"");
	context.startActivity(intent);
}


	@Override
	public int loadLayout() {
		return R.layout.near_more_class;
	}

	@Override
	public void initViews() {
		windowView = (WindowView) findViewById(R.id.windowView);
		windowView.setRightButtonSearch(40400);
		Intent intent = getIntent();
		String title = intent.getStringExtra(NEAR_MORE_TITLE);
		instId = intent.getStringExtra(NEAR_MORE_ID);
		if (!TextUtils.isEmpty(title)) {
			windowView.setTitle(title);
		}
		list = (ListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnRefreshListener(this);
		// Pull-down refresh is off, so only footer pulls trigger loads after the first one.
		mPullToRefreshView.setEnablePullTorefresh(false);
		
		adapter = new NearGridViewAdapter(this,datas);
		list.setAdapter(adapter);
		
		PauseOnScrollListener onScrollListener = new PauseOnScrollListener(
				adapter.getBitmapUtils(), false, true);
		list.setOnScrollListener(onScrollListener);
		
		// Loads the first page (index 0) as soon as the views are set up.
		intiData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page at the current index and appends it to the list.
		intiData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Also requests the next page and appends it, since index is never reset to 0.
		intiData();
		
	}
	/**
	 * Called after every reply and every failure. It gives a white list when the adapter has
	 * items, and the no-content image when it is empty.
	 */
	public void setListBg() {
		if(adapter.getCount() > 0){
			list.setBackgroundColor(getResources().getColor(com.baijiayun.blive.R.color.white));
		}else{
			list.setBackgroundResource(R.drawable.bg_no_content);
		}
	}
}
