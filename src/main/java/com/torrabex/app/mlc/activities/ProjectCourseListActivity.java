/*
 * Lists the courses of one project. The MyCertInfo passed in the intent under PROJECTED supplies
 * the title and the experience and medal header, and one post request loads the course rows. The
 * VIEW_TYPE extra chooses between two adapters over the shared rows list.
 */
package com.torrabex.app.mlc.activities;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ProjectListAdapter;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendProjectCourseList;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.ArrayList;

/****
 * 
 * 
 * 类 说 明: 项目课程列表页面
 * 
 */
public class ProjectCourseListActivity extends BaseActivity {

	/**
	 * Values for VIEW_TYPE; initViews compares the extra against the literals 1 and 2, which equal
	 * these constants.
	 */
	public static final int TYEP_CERT = 1;
	public static final int TYEP_CLASS = 2;
	public static final String VIEW_TYPE = "view_type";
	
	public static final String PROJECTED = "projected";
	
	private MyCertInfo info;
	
	/**
	 * Shared with the adapter, so appending to it and calling notifyDataSetChanged is enough to
	 * refresh the list.
	 */
	private ArrayList<ClassInfo> rows = new ArrayList<ClassInfo>();
	
	private BaseAdapter adapter;
	
	@Override
	public int loadLayout() {
		return R.layout.project_course_list;
	}

	@Override
	public void initViews() {
		info = (MyCertInfo) getIntent().getSerializableExtra(PROJECTED);
		((TextView) findViewById(R.id.topbar_txt)).setText(info.classesname);
		int type = getIntent().getIntExtra(VIEW_TYPE, 0);
		if(type == 1){
			adapter = new ProjectListAdapter(this, rows);
		}else if(type == 2){
			adapter = new ClassRoomAdapter(this, rows);
		}
		
		ListView listView = (ListView) findViewById(R.id.list);
		
		listView.setAdapter(adapter);
		
		addHear();
		getDataFromHttp();
	}

	/**
	 * Shows current against total experience and current against total medals, all read from info.
	 */
	private void addHear() {
		((TextView) findViewById(R.id.project_list_title)).setText(info.classesname);
		((TextView) findViewById(R.id.project_list_jp)).setText(String.format(getString(R.string.my_cert_item_exp), info.curexp, info.exp));
		((TextView) findViewById(R.id.project_list_xz)).setText(String.format(getString(R.string.my_cert_item_xz), info.curmedal, info.medal));
	}
	
	private void getDataFromHttp(){
		SendProjectCourseList mRequest = new SendProjectCourseList();
		mRequest.setToken(LocalStore.getInstance().getUserInfo(this).token);
		mRequest.setProjectid(info.id+"");
		ZttCallBackListener<ClassInfo, MyCertInfo> zttCallBackListener = 
				new ZttCallBackListener<ClassInfo, MyCertInfo>(ClassInfo.class, MyCertInfo.class) {

			@Override
			public void refreshUI(ZttResult<ClassInfo, MyCertInfo> result) {
				// Rows are appended, not replaced. The header is redrawn from the intent's info,
				// because the data part of the response is not read here.
				if(result != null){
					rows.addAll(result.rows);
					adapter.notifyDataSetChanged();
					addHear();
				}
			}
		};
		
		XUtilsHttpUtil.doPostHttpRequest(ProjectCourseListActivity.this,
				mRequest, zttCallBackListener);
	}
	
}
