/*
 * Lists the user's tests in two tabs, unfinished and finished. Each tab is a TestPager that posts
 * one request for its finish status and shows the reply in a grid. The pager's action code chooses
 * both the tab title and the status sent to the server.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.ralretec.view.pager.BasePagerView;
import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.MyTestAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendMyTest;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyTest;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class MyTestActivity extends FragmentActivity {
	private ZttTabPager testTabPager;

	private void initTitleBar(){
		WindowView windowView = (WindowView) this.findViewById(R.id.windowView);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_test);		
		initTitleBar();
		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		testTabPager =  (ZttTabPager) findViewById(R.id.testTabPager);
		// Code 4432 gives the unfinished tab and status 2. Code 4425 gives the finished tab and
		// status 1.
		testTabPager.setViewList(new TestPager(this,4432),
				new TestPager(this, 4425));
	}
	
	
	public class TestPager extends BasePagerView {
		
		private MyTestAdapter adapter;
		private int action=0;
		private ArrayList<MyTest> datas = new ArrayList<MyTest>();
		private GridView gridView;

		public TestPager(Context context,int action) {
			super(context);
			// Must be assigned before init() runs, because init branches on action for both the
			// title and the request.
			this.action=action;
			init();
		}
		
		@Override
		protected void init() {
			if (action == 4425) {
				this.setTitle(R.string.test_finish);
			} else if (action == 4432) {
				this.setTitle(R.string.test_unfinish);
			}
			this.setLayoutView(R.layout.my_test_page);
			gridView = (GridView) view.findViewById(R.id.gridview);
			initData();
		}
		
		@Override
		public void initData() {
			
			final SendMyTest sendTest = new SendMyTest();
			// Status 0 stays only when action matches neither known code.
			sendTest.setFinishstatus(0);
			if (action==4425) {
				sendTest.setFinishstatus(1);
			}else if (action == 4432) {
				sendTest.setFinishstatus(2);
			}
			sendTest.setIndex(0);
			// Index 0 with a count of 200000 asks for every test in a single page, so this pager
			// does no paging.
			sendTest.setCount(200000);
			sendTest.setToken(LocalStore.getInstance()
			.getUserInfo(MyTestActivity.this).token);
			
			XUtilsCallBackListener<MyTest> callBack = new XUtilsCallBackListener<MyTest>(
					MyTest.class) {
				@Override
				public void refreshUI(HttpResult<MyTest> result) {
					if (result != null) {
						// Each reply replaces datas and builds a new adapter, so calling initData
						// again reloads the grid rather than appending to it.
						datas = result.rows;
						// The adapter gets the same finish status that was sent in the request.
						adapter = new MyTestAdapter(MyTestActivity.this, datas, sendTest.getFinishstatus());
						gridView.setAdapter(adapter);
					}
				}
			};
			
			XUtilsHttpUtil.doPostHttpRequest(MyTestActivity.this,
					sendTest, callBack);
		}
		
		public void onResume(){
			initData();
		}	

	}
}
