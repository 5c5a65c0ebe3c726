/*
 * Shows a project detail screen for a MyCertInfo passed under the "projected" extra. Two requests
 * start at launch: one loads the course list together with the project's own data, and the other
 * loads up to four related projects. The course response replaces info with the server's copy,
 * which then fills the header, title, background image and favorite state. show offers two entry
 * points, one with a full info object and one with only an id; the requests need only info.id.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ClassRoomAdvitionAdapter;
import com.torrabex.app.mlc.adapter.ProjectListAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.api.FavoriteAPI;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendProjectCourseList;
import com.torrabex.app.mlc.remote.request.SendProjectRel;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

/****
 * 
 * 
 * 类 说 明: 项目详情页面
 * 
 */
public class ProjectDetailActivity extends BaseActivity {

	public static final int TYEP_CERT = 1;
	public static final int TYEP_CLASS = 2;
	public static final String VIEW_TYPE = "view_type";
	
	private TextView classNum;
	private TextView personNum;
	private TextView classDate;
	private TextView classExp;
	private TextView classXz;
	WindowView windowView;
	
	private View project_bg_layout;
	
	/**
	 * Starts as the intent's object and is replaced by the server copy in addHead.
	 */
	private MyCertInfo info;
	private TextView project_title_tv,project_desc_tv;
	
	private ArrayList<ClassInfo> rows = new ArrayList<ClassInfo>();
	
	private BaseAdapter adapter;
	
	private ZttBaseAdapter<MyCertInfo> projectRelAdapter;
	
	private View project_rel_layout;
	
	private View favorite_layout,favorite_btn;

	@Override
	public void initViews() {
		windowView = (WindowView)findViewById(R.id.windowView);
		info = (MyCertInfo) getIntent().getSerializableExtra("projected");
		LinearLayout item_title = (LinearLayout)findViewById(R.id.item_title);
		
		classNum = (TextView)findViewById(R.id.class_num);
		personNum = (TextView)findViewById(R.id.class_person);
		classDate = (TextView)findViewById(R.id.class_date);
		classExp = (TextView)findViewById(R.id.class_exp);
		classXz = (TextView)findViewById(R.id.class_xz);
		project_bg_layout = (View)findViewById(R.id.project_bg_layout);
		project_title_tv = (TextView)findViewById(R.id.project_title_tv);
		project_desc_tv = (TextView)findViewById(R.id.project_desc_tv);
		project_rel_layout = (View)findViewById(R.id.project_rel_layout);
		favorite_layout = (View)findViewById(R.id.favorite_layout);
		favorite_btn = (View)findViewById(R.id.favorite_btn);
		
		favorite_layout.setOnClickListener(addFavoriteClick);
		favorite_btn.setOnClickListener(addFavoriteClick);
		
		ListView listView = (ListView) findViewById(R.id.list);
		int type = getIntent().getIntExtra(VIEW_TYPE, 0);
		// Type 1 shows the column title row and uses ProjectListAdapter; type 2 hides the row and
		// uses ClassRoomAdapter.
		if(type == 1){
			item_title.setVisibility(View.VISIBLE);
			adapter = new ProjectListAdapter(this, rows);
		}else if(type == 2){
			item_title.setVisibility(View.GONE);
			adapter = new ClassRoomAdapter(this, rows);
		}
		
		listView.setAdapter(adapter);
		
		// The local variable is reused for the second list, which shows related projects.
		listView = (ListView) findViewById(R.id.project_rel_list);
		
		ClassRoomAdvitionAdapter _adapter = new ClassRoomAdvitionAdapter(this);
		projectRelAdapter = _adapter;
		
		listView.setAdapter(_adapter);
		
		// Both requests read only info.id, so they also work with the id-only object built by
		// show(Context,int,int).
		getDataFromHttp();
		getProjectRel();
	}

	/**
	 * Replaces info with the server copy and fills the header texts; each date shows only its part
	 * before the first space. The favorite icon is set active here when isfavorited is 1, and it
	 * is never reset.
	 */
	private void addHead(MyCertInfo info_) {

		info = info_;
		
		String classNumText = String.format(getString(R.string.class_detail_class_num), info.coursenum);
		classNum.setText(classNumText);
		
		String personNumText = String.format(getString(R.string.class_detail_class_person), info.membernum);
		personNum.setText(personNumText);
		
		String dateText = String.format(getString(R.string.class_detail_class_date), formatDate(info.createtime),formatDate(info.endtime));
		classDate.setText(dateText);
		
		String expText = String.format(getString(R.string.class_detail_class_exp), info.exp);
		classExp.setText(expText);
		
		String xzText = String.format(getString(R.string.class_detail_class_xz), info.medal);
		classXz.setText(xzText);
		
		windowView.setTitle(info.classesname);
		
		project_title_tv.setText(info.classesname);
		project_desc_tv.setText(info.descr);
		
		ImageLoader.loadIcon(this, project_bg_layout, info.pic,R.drawable.mine_setting_bg);
		
		//已加入收藏夹
		if (info.isfavorited == 1) {
			findViewById(R.id.favorite_btn).setBackgroundResource(R.drawable.coloection_active);
		}
	}
	
	/**
	 * Keeps the text before the first space, so "A B" becomes "A"; null or empty input gives an
	 * empty string.
	 */
	private String formatDate(String dateText){
		if (!TextUtils.isEmpty(dateText)) {
			dateText = dateText.substring(0, dateText.indexOf(" "));
		}else{
			dateText = "";
		}
		return dateText;
	}

	/**
	 * Asks for up to 4 related projects starting at index 0, and shows their section only when at
	 * least one comes back.
	 */
	private void getProjectRel(){
		SendProjectRel request = new SendProjectRel();
		request.setIndex(0);
		request.setCount(4);
		request.setProjectid(info.id);
		XUtilsCallBackListener<MyCertInfo> zttCallBackListener = 
				new XUtilsCallBackListener<MyCertInfo>(MyCertInfo.class) {

			@Override
			public void refreshUI(HttpResult<MyCertInfo> result) {
				if(result != null){
					
					if (result.rows != null && result.rows.size() > 0) {
						project_rel_layout.setVisibility(View.VISIBLE);
						projectRelAdapter.addData(result.rows);
						projectRelAdapter.notifyDataSetChanged();
					}else{
						project_rel_layout.setVisibility(View.GONE);
					}
					
				}
			}
		};
		
		XUtilsHttpUtil.doGetHttpRequest(ProjectDetailActivity.this,
				request, zttCallBackListener);
	}
	
	
	private void getDataFromHttp(){
		SendProjectCourseList mRequest = new SendProjectCourseList();
		// The token comes from LocalStore.getToken here, not from the user info object.
		mRequest.setToken(LocalStore.getToken());
		mRequest.setProjectid(info.id+"");
		ZttCallBackListener<ClassInfo, MyCertInfo> zttCallBackListener = 
				new ZttCallBackListener<ClassInfo, MyCertInfo>(ClassInfo.class, MyCertInfo.class) {

			@Override
			public void refreshUI(ZttResult<ClassInfo, MyCertInfo> result) {
				if(result != null){
					rows.addAll(result.rows);
					adapter.notifyDataSetChanged();
					addHead(result.data);
				}
			}
		};
		
		XUtilsHttpUtil.doPostHttpRequest(ProjectDetailActivity.this,
				mRequest, zttCallBackListener);
	}

	@Override
	public int loadLayout() {
		return R.layout.activity_project_detail;
	}
	
	/**
	 * Starts the screen with a full info object, put under the same "projected" key that initViews
	 * reads.
	 */
	public static void show(Context context,MyCertInfo info,int type){
		Intent intent = new Intent(context,ProjectDetailActivity.class);
		intent.putExtra("projected", info);
		intent.putExtra(ProjectDetailActivity.VIEW_TYPE, type);
		context.startActivity(intent);
	}
	
	/**
	 * Builds an info that holds only the id; fields such as classesname keep their defaults until
	 * the course response replaces info.
	 */
	public static void show(Context context,int projectid,int type){
		MyCertInfo info = new MyCertInfo();
		info.id = projectid;
		show(context, info, type);
	}
	
	
	View.OnClickListener addFavoriteClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (info != null) {
				FavoriteAPI favoriteAPI = new FavoriteAPI(ProjectDetailActivity.this);
				// Sends the id as a string together with the current name and picture, then marks
				// the button active without waiting for a reply.
				favoriteAPI.addFavorite(""+info.id, info.classesname, info.pic, 40100);
				findViewById(R.id.favorite_btn).setBackgroundResource(R.drawable.coloection_active);
			}
		}
	};
	
}
