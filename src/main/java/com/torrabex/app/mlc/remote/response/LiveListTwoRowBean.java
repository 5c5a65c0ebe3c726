/*
 * Groups two LiveListItemBean entries into one list row. isTwoFlag tells the reader whether the
 * second entry is to be shown, and it is set separately from liveBean2.
 */
package com.torrabex.app.mlc.remote.response;

/**
 * 课程列表中一行显示两个item的bean类，和界面显示相关，
 *
 */
public class LiveListTwoRowBean {

	/**
	 * 课程列表中第一列
	 */
	private LiveListItemBean liveBean1 ;
	/**
	 * 课程列表中第二列
	 */
	private LiveListItemBean liveBean2 ;
	/**
	 * 课程列表中，item是否显示两个bean
	 */
	private boolean isTwoFlag ;

	public LiveListItemBean getLiveBean1() {
		return liveBean1;
	}

	public LiveListItemBean getLiveBean2() {
		return liveBean2;
	}

	public boolean isTwoFlag() {
		return isTwoFlag;
	}

	public void setLiveBean1(LiveListItemBean liveBean1) {
		this.liveBean1 = liveBean1;
	}

	public void setLiveBean2(LiveListItemBean liveBean2) {
		this.liveBean2 = liveBean2;
	}

	public void setTwoFlag(boolean isTwoFlag) {
		this.isTwoFlag = isTwoFlag;
	}
}
