/*
 * Loads pages of course items into a ClassRoomAdapter from one of three requests chosen by
 * businessCode: the user's study courses, favorite courses, or the courses of one study map. Each
 * loader builds its request with index and count, sends it, appends non-empty rows to the adapter
 * and calls onLoadDataFinish on success and on failure. The favorite and study loaders also put
 * the server total in the title. setBusinessCode, and setUserid or setStudymapId for the loaders
 * that read them, must be called before the base pager asks for data.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendFavoriteMyList;
import com.torrabex.app.mlc.remote.request.SendMyCourse;
import com.torrabex.app.mlc.remote.request.SendStudyMapCourseList;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.ListUtils;
import com.torrabex.app.mlc.util.LocalStore;

public class CourseListPager extends PushListBasePager<ClassInfo> {

	
	public CourseListPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The view constructors create the adapter themselves before calling init, so it exists
		// when init runs; the Activity constructor hands its adapter to super instead.
		adapter = new ClassRoomAdapter(context);
		init();
	}

	public CourseListPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ClassRoomAdapter(context);
		init();
	}

	public CourseListPager(Context context) {
		super(context);
		adapter = new ClassRoomAdapter(context);
		init();
	}

	public CourseListPager(Activity activity) {
		super(activity, new ClassRoomAdapter(activity), R.string.course);
	}

	
	/**
	 * Defaults to 0, which matches no branch in loadData.
	 */
	private int businessCode;
	
	public void setStudymapId(int id) {
		this.studymapId = id;
	}

	private int studymapId;
	private int zttid;
	public void setUserid(int id) {
		this.zttid = id;
	}
	@Override
	public void loadData(ZttBaseAdapter<ClassInfo> adapter, boolean isFirstPage, int index, int btnNum) {
		// Any code other than 60100, 60200 or 90100, including the default 0, sends no request, so
		// onLoadDataFinish is not called for that load.
		if (businessCode == 60100) {
			loadStudyCourse(adapter, isFirstPage, index, btnNum);
		}else if (businessCode == 60200) {
			loadFavoiteCourse(adapter, isFirstPage, index, btnNum);
		} else if (businessCode == 90100) {
			loadStudymapCourse(adapter, isFirstPage, index, btnNum);
		}
	}

	/**
	 * 加载收藏课程的后台数据
	 * 
	 * @param adapter
	 * @param isFirstPage
	 * @param index
	 * @param count
	 */
	public void loadFavoiteCourse(final ZttBaseAdapter<ClassInfo> adapter, final boolean isFirstPage, final int index, final int count) {
		SendFavoriteMyList request = new SendFavoriteMyList();
		request.setToken(LocalStore.getToken());
		request.setIndex(index);
		request.setCount(count);
		// Fixed type value sent with each favorite request from this pager.
		request.setType(40400);
		
		ZttCallBackListener<ClassInfo, PageBean> listener = new ZttCallBackListener<ClassInfo, PageBean>(ClassInfo.class, PageBean.class) {

			@Override
		    public void doFaild(int resCode) {
			    super.doFaild(resCode);
			    onLoadDataFinish();
		    }

			@Override
			public void refreshUI(ZttResult<ClassInfo, PageBean> result) {
				if (result != null) {
					if (ListUtils.isNotEmpty(result.rows)) {
						adapter.addData(result.rows);
						onloadDataSucess(result.rows, isFirstPage);
					}

					if(result.data != null){
						setTitle(getResources().getString(R.string.course) + "(" + result.data.all + ")");
					}
				}
				onLoadDataFinish();
			}
		};

		// Favorites are fetched with GET, while study courses use POST.
		XUtilsHttpUtil.doGetHttpRequest(getActivity(), request, listener);
	}

	/**
	 * 加载后台个人中学习课程 <br>
	 * 
	 * @param adapter
	 * @param isFirstPage
	 * @param index
	 * @param pageCount
	 */
	public void loadStudyCourse(final ZttBaseAdapter<ClassInfo> adapter, final boolean isFirstPage, final int index, final int pageCount) {
		SendMyCourse request = new SendMyCourse();
		request.setToken(LocalStore.getToken());
		request.setCount(pageCount);
		request.setIndex(index);
		// zttid comes from setUserid and is 0 if that was never called.
		request.setZttid(zttid);

		ZttCallBackListener<ClassInfo, PageBean> listener = new ZttCallBackListener<ClassInfo, PageBean>(ClassInfo.class, PageBean.class) {
			@Override
		    public void doFaild(int resCode) {
			    super.doFaild(resCode);
			    onLoadDataFinish();
		    }

			@Override
			public void refreshUI(ZttResult<ClassInfo, PageBean> result) {
				if (result != null) {
					if (ListUtils.isNotEmpty(result.rows)) {
						adapter.addData(result.rows);
						onloadDataSucess(result.rows, isFirstPage);
					}
					if(result.data != null){
						setTitle(getResources().getString(R.string.course) + "(" + result.data.all + ")");
					}
				}
				
				onLoadDataFinish();
			}
		};
		XUtilsHttpUtil.doPostHttpRequest(getActivity(), request, listener);
	}

	/**
	 * 加载学习地图中的课程 <br>
	 * 
	 * @param adapter
	 * @param isFirstPage
	 * @param index
	 * @param count
	 */
	public void loadStudymapCourse(final ZttBaseAdapter<ClassInfo> adapter, final boolean isFirstPage, final int index, final int count) {
		ZttCallBackListener<ClassInfo, ClassInfo> listener = null;
		SendStudyMapCourseList request = new SendStudyMapCourseList();
		// Takes no argument, unlike the other loaders, which pass LocalStore.getToken().
		request.setToken();
		// studymapId is 0 unless setStudymapId ran first.
		request.setId(studymapId);
		request.setCount(count);
		request.setIndex(index);

		// XUtilsCallBackListener's refreshUI receives an HttpResult carrying only rows, so this
		// loader never updates the title.
		listener = new XUtilsCallBackListener<ClassInfo>(ClassInfo.class) {

			@Override
		    public void doFaild(int resCode) {
			    super.doFaild(resCode);
			    onLoadDataFinish();
			    ZttUtils.println("loadData.resCode:" + resCode);
		    }

			@Override
			public void refreshUI(HttpResult<ClassInfo> result) {
				ZttUtils.println("loadData:" + (result != null && result.rows != null ? result.rows.size() : 0));
				if (result != null) {
					if (result.rows != null && !result.rows.isEmpty()) {
						adapter.addData(result.rows);
						onloadDataSucess(result.rows, isFirstPage);
					}
				}
				onLoadDataFinish();
			}
		};
		// Passes false to setShowDialog, which the other two loaders leave at its default.
		listener.setShowDialog(false);
		// Uses getContext rather than getActivity, unlike the other two loaders.
		XUtilsHttpUtil.doGetHttpRequest(getContext(), request, listener);
	}


	public void setBusinessCode(int businessCode) {
		this.businessCode = businessCode;
	}
	


}
