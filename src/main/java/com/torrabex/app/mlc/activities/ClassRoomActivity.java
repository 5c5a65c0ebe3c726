/*
 * Shows a class-room screen whose content depends on login state and on a paged list of courses
 * fetched from the server. On each resume, a logged-in user whose first load has not yet succeeded
 * gets paging reset and page one requested by POST; a non-empty reply replaces layoutContent with
 * a pull-to-refresh list, an empty one with a no-data view. For non-personal user types a second
 * GET request fetches project entries, shown as a banner above the list or inside the no-data
 * header. Pulling down reloads page one, pulling up requests the page at index, and showTip
 * reveals a no-network bar that onResume hides again once connected. The callbacks share index,
 * isfirst, isHidden and adapter, and initViews must run before anything inflates or touches
 * layoutContent.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ClassRoomAdvitionAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendMyCourse;
import com.torrabex.app.mlc.remote.request.SendMyProject;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.widget.CircleFlowIndicator;
import com.torrabex.app.widget.ViewFlow;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

/**
 * Registers itself as the refresh listener of each PullToRefreshView built in contentListview, so
 * pull gestures come back to onHeaderRefresh and onFooterRefresh.
 */
public class ClassRoomActivity extends FragmentActivity implements PullToRefreshView.IRefreshListener {

	private LinearLayout layoutContent;

	/**
	 * Page index sent with each course request; reset to 0 before a first-page load and
	 * incremented after each page is added, so after page one (index 0) the next pull-up sends 1.
	 */
	private int index = 0;
	
	/**
	 * Page size sent with each request; the end-of-data checks below compare against a fixed 10,
	 * not this field.
	 */
	private int count = 10;
	
	private ArrayList<ClassInfo>  datas = new ArrayList<ClassInfo>();
	
	private ClassRoomAdapter adapter;
	
	private PullToRefreshView mPullToRefreshView;
	
	/**
	 * Kept so the project callback can change the image of the no-data screen after it has been
	 * built.
	 */
	private View nodataview;
	
	private ListView list;
	
	/**
	 * Set to true once the list is shown; from then on requests are made with their loading dialog
	 * turned off.
	 */
	private boolean isHidden = false;
	
	/**
	 * Cleared after the first non-null course reply; initData only reloads while it is true, so
	 * later resumes keep the current content.
	 */
	private boolean isfirst = true;
	
	private ViewFlow mViewFlow;
	
	private LinearLayout constatebg;
	
	private LayoutInflater inflater;
	
	private View listhearView;
	
	private View view;
	
	/**
	 * 加载未登录的页面
	 */
	private void Notlogin() {
		// Replaces whatever is shown with the no-data layout, showing only its image.
		layoutContent.removeAllViews();
		View contentView = inflater.inflate(R.layout.class_room_content_nodata, null);
		ImageView noDataImg = (ImageView) contentView.findViewById(R.id.noClassroomdataimg);
		noDataImg.setImageResource(R.drawable.class_room_no_data_img);
		noDataImg.setVisibility(View.VISIBLE);
		layoutContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds the list screen for a first page; resultDatas must be non-null with non-null rows.
	 */
	private void contentListview(HttpResult<ClassInfo> resultDatas) {
		View contentView = inflater.inflate(R.layout.class_room_content_listview, null);
		mPullToRefreshView = (PullToRefreshView) contentView.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnRefreshListener(this);
		mPullToRefreshView.setEnablePullTorefresh(true);
		
		list = (ListView) contentView.findViewById(R.id.list);
		adapter = new ClassRoomAdapter(this,datas);
		// Non-personal users get the adapter attached inside the project callback, so the banner
		// header can be added to the list before setAdapter.
		if(!LocalStore.getInstance().isPersonalUsreType(this)){
			getHttpDataMyProject(list, null,resultDatas);
		}else {
			View listheadview = inflater.inflate(R.layout.class_room_class_head, null);
			list.addHeaderView(listheadview);
			list.setAdapter(adapter);
			adapter.addData(resultDatas.rows);
			mPullToRefreshView.onHeaderRefreshComplete();
			// A first page with fewer than 10 rows is the last: the footer is given state -1 and
			// load-more is disabled; with 10 rows it gets state 1 and stays enabled.
			if(resultDatas.rows.size() < Integer.valueOf("10")){
				mPullToRefreshView.onFooterRefreshComplete(-1);
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
			}else {
				mPullToRefreshView.onFooterRefreshComplete(1);
				mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
			}
		}
		// Counts the first page in both branches, so the next pull-up asks for index 1.
		index++;
		isHidden = true;
		layoutContent.removeAllViews();
		layoutContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shown when page one comes back empty; the view is remembered in nodataview.
	 */
	private void contentNoData() {
		layoutContent.removeAllViews();
		View contentView = inflater.inflate(R.layout.class_room_content_nodata, null);
		nodataview = contentView;
		LinearLayout contentHead = (LinearLayout) contentView.findViewById(R.id.head_content);
		ImageView noDataImg = (ImageView) contentView.findViewById(R.id.noClassroomdataimg);
		noDataImg.setBackgroundResource(R.drawable.class_room_no_data_img);
		noDataImg.setVisibility(View.VISIBLE);
		// Non-personal users still fetch projects, passing only the header container so a banner
		// can appear above the empty image.
		if(!LocalStore.getInstance().isPersonalUsreType(this)){
			getHttpDataMyProject(null,contentHead,null);
		}
		layoutContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	private View footerView(){
		return inflater.inflate(R.layout.activity_bottom_view, null);
	}

	/**
	 * Fallback for when the project request fails or returns null: attaches the adapter and adds
	 * the course rows, and does nothing when there is no list or no rows.
	 */
	private void showRows(ListView list, HttpResult<ClassInfo> resultDatas) {
		if(list != null && resultDatas != null && resultDatas.rows != null){
			list.setAdapter(adapter);
			adapter.addData(resultDatas.rows);
		}
	}
	/**
	 * 请求网络
	 * @param isHeader
	 * 			是否为加载第一页数据
	 */
	private void getDataFromHttp(boolean isHeader) {
		// Requests one page of courses using the stored token, count and current index.
		SendMyCourse send = new SendMyCourse();
		send.setToken(LocalStore.getInstance().getUserInfo(this).token);
		send.setCount(count);
		send.setIndex(index);
		ZttCallBackListener<ClassInfo, ClassInfo> httpCallBackListener = new XUtilsCallBackListener<ClassInfo>(ClassInfo.class) {
			@Override
			public void refreshUI(HttpResult<ClassInfo> resultDatas) {
				// A null reply changes nothing and leaves isfirst true, so the next resume
				// retries.
				if(resultDatas != null){
					if(resultDatas.rows != null && !resultDatas.rows.isEmpty())
					{
						// A first page rebuilds the whole screen, while a later page is appended
						// and advances index.
						if(isHeader)
						{
							contentListview(resultDatas);
						}else {
							adapter.addData(resultDatas.rows);
							index++;
						}
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
						if(mPullToRefreshView!=null){
							if(!isHeader){
								// A later page shorter than 10 rows turns off load-more.
								if(resultDatas.rows.size() < Integer.valueOf("10")){
									mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
								}
							}
						}
						
					}else if(isHeader){
						if(mPullToRefreshView != null){
							mPullToRefreshView.onHeaderRefreshComplete();
						}
						contentNoData();
					}else {
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					}
					isfirst = false;
				}
			}
			
			// Stops both refresh animations and shows the no-network bar.
			public void doFaild(int errcode) {
				super.doFaild(errcode);
				if(mPullToRefreshView != null){
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
				showTip();
			};
		};
		
		// Once content is on screen, further requests run without their loading dialog.
		if(isHidden){
			httpCallBackListener.setShowDialog(false);
		}
		XUtilsHttpUtil.doPostHttpRequest(this, send, httpCallBackListener);
	}
	
	/**
	 * Called either with a list and the first course page, or with only a header container; the
	 * other arguments are null.
	 */
	private void getHttpDataMyProject(ListView list,LinearLayout contentHead,HttpResult<ClassInfo> resultDatas) {
		SendMyProject send = new SendMyProject();
		send.setToken(LocalStore.getInstance().getUserInfo(this).token);
		ZttCallBackListener<MyCertInfo, MyCertInfo> httpCallBackListener = new XUtilsCallBackListener<MyCertInfo>(MyCertInfo.class) {
			@Override
			public void refreshUI(HttpResult<MyCertInfo> result) {
				if(mPullToRefreshView != null){
					mPullToRefreshView.onFooterRefreshComplete(1);
				}
				if(result!=null){
					// showFace returns a carousel, a single-entry card, or null when there are no
					// project rows.
					View showFace = showFace(result);
					if(showFace != null){
						// With a banner, it becomes the list header before the adapter is attached
						// and the courses added.
						if(list != null){
							list.addHeaderView(showFace);
							list.setAdapter(adapter);
							adapter.addData(resultDatas.rows);
						}
						if(contentHead != null){
							contentHead.addView(showFace, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
						// When a no-data screen has been built, its image switches to another
						// drawable as soon as a banner exists.
						if(nodataview != null){
							ImageView noDataImg = (ImageView) nodataview.findViewById(R.id.noClassroomdataimg);
							noDataImg.setBackgroundResource(R.drawable.class_room_no_zixuan_data_img);
							noDataImg.setVisibility(View.VISIBLE);
						}
					}else {
						// Without a banner, a course page under 10 rows gets an end-of-list footer
						// view added before setAdapter, then the rows.
						if(list != null){
							if(resultDatas.rows != null && !resultDatas.rows.isEmpty()){
								if(resultDatas.rows.size() < Integer.valueOf("10")){
									View footerView = footerView();
									list.addFooterView(footerView);
								}
								list.setAdapter(adapter);
								adapter.addData(resultDatas.rows);
							}
						}
					}
					
					// Footer state follows the size of the course page: 10 or more rows keeps
					// load-more enabled, otherwise it shows state -1 and disables it.
					try {
						if(resultDatas!=null && resultDatas.rows!=null && resultDatas.rows.size() >=Integer.valueOf("10")){
							if(mPullToRefreshView != null){
								mPullToRefreshView.onFooterRefreshComplete(1);
								mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
							}
						}else {
							if(mPullToRefreshView != null){
								mPullToRefreshView.onFooterRefreshComplete(-1);
								mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// A null project reply still shows the courses.
					showRows(list, resultDatas);
				}
			};
			
			// On failure the courses are shown without a banner and both refresh states are
			// finished.
			public void doFaild(int errcode) {
				super.doFaild(errcode);
				showRows(list, resultDatas);
				if(mPullToRefreshView != null){
					mPullToRefreshView.onFooterRefreshComplete(1);
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			};
		};
		if(isHidden){
			httpCallBackListener.setShowDialog(false);
		}
		XUtilsHttpUtil.doGetHttpRequest(this, send, httpCallBackListener);
	}
	
	/**
	 * Runs on every resume; only acts for a logged-in user while isfirst is true, otherwise it
	 * shows the not-logged-in view.
	 */
	private void initData() {
		if(LocalStore.getInstance().isLogin(this)){
			if(isfirst){
				layoutContent.removeAllViews();
				index = 0;
				if(adapter != null){
					adapter.clearData();
				}
				
				// With no connection the content is already cleared, the tip is shown and isfirst
				// stays true, so a later resume tries again.
				if(!ConnectUtils.IsConnection(this)){
					showTip();
					return;
				}
				getDataFromHttp(true);
			}
		}else {
			Notlogin();
		}
	
	}
	
	private void initTitleBar() {
		WindowView windowView=(WindowView) findViewById(R.id.windowView);
	}
	
	/**
	 * 设置轮播图
	 * @param resultDatas
	 */
	private View showFace(HttpResult<MyCertInfo> resultDatas) {
		if(resultDatas.rows != null && !resultDatas.rows.isEmpty()){
			if(resultDatas.rows.size() > 1){
				listhearView = inflater.inflate(R.layout.listview_headview, null);
				mViewFlow = (ViewFlow) listhearView.findViewById(R.id.viewflow);
				if(resultDatas.rows!=null && !resultDatas.rows.isEmpty()){
					mViewFlow.setAdapter(new ClassRoomAdvitionAdapter(this, resultDatas.rows));
					// The side buffer is set to the number of entries.
					mViewFlow.setmSideBuffer(resultDatas.rows.size());
					CircleFlowIndicator c = (CircleFlowIndicator) listhearView.findViewById(R.id.viewflowindic);
					mViewFlow.setFlowIndicator(c);
					c.setVisibility(View.VISIBLE);
					mViewFlow.setSelection(3000);
					mViewFlow.startAutoFlowTimer();
				}else {
					listhearView.setPadding(0,-1*(listhearView.getHeight()),0,0);
					listhearView.setVisibility(View.GONE);
				}
				return listhearView;
			}else if(resultDatas.rows.size() == 1){
				MyCertInfo indexInfo = resultDatas.rows.get(0);
				View view = inflater.inflate(R.layout.class_room_adv_one_head, null);
				ImageView imageitem = (ImageView) view.findViewById(R.id.class_room_ad_item_img);
				ImageView class_room_ad_item_play = (ImageView) view.findViewById(R.id.class_room_ad_item_play);
				TextView class_room_ad_item_title = (TextView) view.findViewById(R.id.class_room_ad_item_title);
				TextView class_room_ad_item_exp = (TextView) view.findViewById(R.id.class_room_ad_item_exp);
				TextView class_room_ad_item_xz = (TextView) view.findViewById(R.id.class_room_ad_item_xz);
				TextView class_room_ad_item_num = (TextView) view.findViewById(R.id.class_room_ad_item_num);
				TextView class_room_ad_item_person = (TextView) view.findViewById(R.id.class_room_ad_item_person);
				TextView class_room_ad_item_time = (TextView) view.findViewById(R.id.class_room_ad_item_time);
				class_room_ad_item_title.setText(indexInfo.classesname);
				class_room_ad_item_exp.setText(String.format(getString(R.string.class_room_item_exp),indexInfo.exp));
				class_room_ad_item_xz.setText(String.format(getString(R.string.class_room_ad_item_xz), indexInfo.medal));
				class_room_ad_item_person.setText(String.format(getString(R.string.class_room_adv_person),indexInfo.membernum));
				class_room_ad_item_num.setText(String.format(getString(R.string.class_room_adv_num),indexInfo.coursenum));
				// A time that fails to format leaves the period text unset while the rest of the
				// card is still shown.
				try {
					String start = Util.formatTime(indexInfo.createtime);
					String end = Util.formatTime(indexInfo.endtime);
					class_room_ad_item_time.setText(String.format(getString(R.string.class_room_adv_title),start,end));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ImageLoader.loadImage(this, imageitem, indexInfo.pic);
				// The entry is stored as the image's tag so the click handler can read it back and
				// open its detail screen.
				imageitem.setTag(indexInfo);
				imageitem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MyCertInfo itemInfo = (MyCertInfo) v.getTag();
						ProjectDetailActivity.show(ClassRoomActivity.this, itemInfo, 2);
					}
				});
				return view;
			}
		}
		return null;
	}
	
	
	/**
	 * 提示没有网络
	 */
	private void showTip() {
		// Shows the no-network bar; it is hidden again only in onResume when a connection exists.
		constatebg.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Must run before any other method, since all of them use inflater and layoutContent.
	 */
	public void initViews() {
		layoutContent = (LinearLayout) this.findViewById(R.id.layout_content);
		constatebg = (LinearLayout) this.findViewById(R.id.constatebg);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Pre-inflated header; showFace replaces it with a new one when a carousel is built.
		listhearView = inflater.inflate(R.layout.listview_headview, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classroom_activity);
		initTitleBar();
		initViews();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getDataFromHttp(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		index = 0;
		if(adapter != null){
			adapter.clearData();
		}
		getDataFromHttp(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
		// The no-network bar is hidden only when a connection exists at resume time.
		if(ConnectUtils.IsConnection(this)){
			constatebg.setVisibility(View.GONE);
		}
	}
	
	
}
