/*
 * Fills the paged list with ShalongInfo items from one of three remote queries, chosen by
 * businessCode, which loadData reads each time it runs. Each query builds a request from the base
 * pager's index and count and sends it through XUtilsHttpUtil. Its callback appends the rows to
 * the adapter and reports them to onloadDataSucess. It then ends with onLoadDataFinish, on success
 * or failure. The favorite and my-study queries also read a total from the page data and show it
 * in the title.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ShalongAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendFavoriteMyList;
import com.torrabex.app.mlc.remote.request.SendShalongMylist;
import com.torrabex.app.mlc.remote.request.SendShalongRecommend;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ShalongInfo;
import com.torrabex.app.mlc.util.LocalStore;

public class ShalongPager extends PushListBasePager<ShalongInfo>{
	/**
	 * Selects which query loadData sends; the constructor leaves it at 0, which matches no branch.
	 */
	private int businessCode;
	private String areaId;
	/**
	 * Sent with the my-study request; set through setUserid.
	 */
	private int zttid;
	public ShalongPager(Activity context, String areaId) {
		super(context, new ShalongAdapter(context), R.string.shalong);
		this.areaId = areaId;
		// Removes the ListView divider; list already exists here because the super constructor ran
		// init.
		list.setDivider(null);
	}
	/**
	 * 加载数据
	 * @param adapter
	 * @param isFirst
	 * @param index
	 * @param count
	 */
	@Override
	public void loadData(ZttBaseAdapter<ShalongInfo> adapter, boolean isFirst,
			int index, int count) {
		// 40210, 40211 and 40212 all go to loadRecommend, which forwards the code itself in the
		// request; any other value sends no request.
		if(businessCode == 60100){
			loadMyStudy(adapter, isFirst, index, count);
		}else if(businessCode == 60200){
			//加载我的收藏
			loadFavorite(adapter, isFirst, index, count);
		}else if(businessCode == 40210){
			loadRecommend(adapter, isFirst, index, count);
		}else if(businessCode == 40211){
			loadRecommend(adapter, isFirst, index, count);
		}else if(businessCode == 40212){
			loadRecommend(adapter, isFirst, index, count);
		}
	}
	/**
	 * 推荐列表
	 * @param adapter
	 * @param isFirst
	 * @param index
	 * @param count
	 */
	private void loadRecommend(final ZttBaseAdapter<ShalongInfo> adapter, final boolean isFirst,
			final int index, int count) {
		SendShalongRecommend shalong = new SendShalongRecommend();
		shalong.setIndex(index);
		shalong.setCount(count);
		shalong.setAreaId(areaId);
		shalong.setBusinessCode(businessCode);
		// Recommend responses come as HttpResult rows through XUtilsCallBackListener, while the
		// other two queries use ZttCallBackListener with a PageBean carrying the total.
		ZttCallBackListener<ShalongInfo, ShalongInfo> listener = new XUtilsCallBackListener<ShalongInfo>(ShalongInfo.class) {
			@Override
			public void doFaild(int code) {
				// After the base failure handling, onLoadDataFinish closes the refresh indicators
				// so the user can pull again.
				super.doFaild(code);
				onLoadDataFinish();
			}
			@Override
			public void refreshUI(HttpResult<ShalongInfo> data) {
				if(data != null && data.rows != null && !data.rows.isEmpty()){
					// For page 0 the adapter is cleared again before adding, so the first page
					// replaces whatever the adapter holds.
					if(index == 0){
						adapter.clearData();
						adapter.addData(data.rows);
						//判断是否有更多数据
						onloadDataSucess(data.rows, isFirst);
					}else{
						//添加数据
						adapter.addData(data.rows);
						onloadDataSucess(data.rows, isFirst);
					}
				}
				// Runs even when no rows came back, so an empty result still closes the indicators
				// and shows the no-content background.
				onLoadDataFinish();
			}
		};
		// Recommend loads run without the progress dialog; the other two queries keep the
		// listener's default.
		listener.setShowDialog(false);
		XUtilsHttpUtil.doGetHttpRequest(getActivity(), shalong, listener);
	}
	public void loadFavorite(final ZttBaseAdapter<ShalongInfo> adapter, final boolean isFirst,
			final int index, int count){
		SendFavoriteMyList shalong = new SendFavoriteMyList();
		shalong.setToken(LocalStore.getToken());
		shalong.setIndex(index);
		shalong.setCount(count);
		shalong.setType(40200);
		ZttCallBackListener<ShalongInfo, PageBean> listener = new ZttCallBackListener<ShalongInfo, PageBean>(ShalongInfo.class, PageBean.class) {
			@Override
			public void doFaild(int code) {
				super.doFaild(code);
				onLoadDataFinish();
			}
			@Override
			public void refreshUI(ZttResult<ShalongInfo, PageBean> data) {
				if(data != null){
					// Missing or empty rows add nothing and do not advance the page index.
					if(data.rows != null && !data.rows.isEmpty()){
						//添加数据
						adapter.addData(data.rows);
						//判断是否有更多数据
						onloadDataSucess(data.rows, isFirst);
					}
					if(data.data != null){
						// Example: if data.all is 25, the title becomes the shalong string
						// followed by "(25)".
						setTitle(getResources().getString(R.string.shalong) + "(" + data.data.all + ")");
					}
				}
				onLoadDataFinish();
			}
		};
		XUtilsHttpUtil.doGetHttpRequest(getActivity(), shalong, listener);
	}
	//加载我的学习
	public void loadMyStudy(final ZttBaseAdapter<ShalongInfo> adapter, final boolean isFirst,
			final int index, int count){
		SendShalongMylist shalong = new SendShalongMylist();
		shalong.setToken(LocalStore.getToken());
		shalong.setIndex(index);
		shalong.setCount(count);
		shalong.setZttid(zttid);
		ZttCallBackListener<ShalongInfo, PageBean> listener = new ZttCallBackListener<ShalongInfo, PageBean>(ShalongInfo.class, PageBean.class) {
			@Override
			public void doFaild(int code) {
				super.doFaild(code);
				onLoadDataFinish();
			}
			@Override
			public void refreshUI(ZttResult<ShalongInfo, PageBean> data) {
				if(data != null){
					if(data.rows != null && !data.rows.isEmpty()){
						//添加数据
						adapter.addData(data.rows);
						//判断是否有更多数据
						onloadDataSucess(data.rows, isFirst);
					}
					if(data.data != null){
						setTitle(getResources().getString(R.string.shalong) + "(" + data.data.all + ")");
					}
				}
				onLoadDataFinish();
			}
		};
		XUtilsHttpUtil.doGetHttpRequest(getActivity(), shalong, listener);
	}
	/**
	 * Must be set before a refresh, since loadData branches on this value when it runs.
	 */
	public void setBusinessCode(int businessCode) {
		this.businessCode = businessCode;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setUserid(int userid) {
		this.zttid = userid;
	}
}
