/*
 * Shows a paged list of ranking entries, each drawn as an ItemTenGroup row that opens that user's
 * study record when tapped. PullListBaseActivity calls loadData for each page. loadData sends a
 * SendPage request and hands the rows to the adapter. It then reports success and, in every case,
 * finishes the load. The header title also shows the total count that the server returns with each
 * page.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.mine.activity.MineStudyRecordActivity;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendPage;
import com.torrabex.app.mlc.remote.response.RankingItem;
import com.torrabex.app.mlc.view.ItemTenGroup;

public class TenGroupActivity extends PullListBaseActivity<RankingItem> {
	public static void show(Context context) {
		context.startActivity(new Intent(context, TenGroupActivity.class));
	}

	@Override
	public ZttBaseAdapter<RankingItem> getAdapter() {
		// Rows are recycled, so the click listener is attached only when a new ItemTenGroup is
		// created, while setValue rebinds every time a row is shown.
		return new ZttBaseAdapter<RankingItem>() {
			@Override
			public View getView(int position, View view, RankingItem item) {
				if (view == null) {
					view = new ItemTenGroup(TenGroupActivity.this);
					view.setOnClickListener(itemClickListener);
				}
				((ItemTenGroup) view).setValue(item);
				return view;
			}
		};
	}

	protected View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ItemTenGroup item = (ItemTenGroup) v;
			// The tapped view is always an ItemTenGroup, because getView only ever builds that
			// type; its info supplies the userid to open.
			MineStudyRecordActivity.goToOwnActivity(TenGroupActivity.this, item.info.userid);
		}
	};

	@Override
	public void initViews() {
		super.initViews();
		windowView.setTitle(R.string.mytengroup);
		// count is set before initData, so the first load already uses this value.
		count = 1000;
		initData();
	}

	@Override
	public void loadData(final ZttBaseAdapter<RankingItem> adapter,
			final boolean isFirst, int pageIndex, int pageSize) {
		// pageIndex and pageSize are passed through unchanged from the pull-list base; the first
		// SendPage argument is kept exactly as written.
		XUtilsHttpUtil.doGetHttpRequest(this, new SendPage(16897,pageIndex,pageSize), new ZttCallBackListener<RankingItem, PageBean>(RankingItem.class,PageBean.class) {

			@Override
			public void doFaild(int errorCode) { 
				super.doFaild(errorCode);
				// Failure must still call onLoadDataFinish, or the list would stay in its loading
				// state.
				onLoadDataFinish();
			}
			
			@Override
			public void refreshUI(ZttResult<RankingItem, PageBean> result) {
				if (result != null) {
					// An empty or missing page adds nothing and skips the success callback, but
					// the title and finish steps below still run.
					if (result.rows != null && !result.rows.isEmpty()) {
						adapter.addData(result.rows);
						onloadDataSucess(result.rows, isFirst);
					} 
					if(result.data!=null){
						// The title becomes the live label followed by the server's total in
						// brackets, for example "...(12)" when data.all is 12.
						setTitle(getResources().getString(R.string.live)+"("+result.data.all+")");
					}
				} 
				onLoadDataFinish();
			}
		});
	}
}
