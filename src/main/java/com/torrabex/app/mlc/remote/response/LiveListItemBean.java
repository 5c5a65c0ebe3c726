/*
 * Serializable model for one live-session list entry that exposes each value both as a public
 * field and through getters and setters, so a direct field write and a setter call have the same
 * effect. getViewerName ignores the bean and returns the locally stored nickname, and
 * getReplayable reports a replayable that was never set as 1. Paging values (count, all,
 * PagesCount, index) travel with the item alongside its room, schedule, teacher and subscription
 * data.
 */
package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.mlc.util.LocalStore;

import java.io.Serializable;

public class LiveListItemBean implements Serializable {

	/**
	 * Fixed so that deserialization checks this value instead of one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;



	public String roomid;
	public int id;
	public String headpic;
	public String title;
	public int count;
	public int all;
	public int PagesCount;
	public int index;
	public int subscribed;
	public String summary;
	public String imgurl;
	public String starttime;
	public String endtime;
	public int status;
	public int isfavorited;
	public int enternum;
	public String viewerToken ;
	/**
	 * Starts empty rather than null, just as teacherid and teacherlv start at 0.
	 */
	public String teacher = "";

	public int teacherid = 0;//当前直播教师用户id
	public int getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(int teacherid) {
		this.teacherid = teacherid;
	}

	public int teacherlv = 0;

	public int getTeacherlv() {
		return teacherlv;
	}

	public void setTeacherlv(int teacherlv) {
		this.teacherlv = teacherlv;
	}

	/**
	 * Kept apart from subscribed: each has its own accessors, and neither setter touches the
	 * other.
	 */
	public int isSubscribed;

	public int getIsSubscribed() {
		return isSubscribed;
	}

	public void setIsSubscribed(int isSubscribed) {
		this.isSubscribed = isSubscribed;
	}


	public boolean needall;

	public boolean isNeedall() {
		return needall;
	}

	public void setNeedall(boolean needall) {
		this.needall = needall;
	}

	public String name ;

	/**
	 * Boxed so that a missing value stays null; getReplayable maps null to 1.
	 */
	public Integer replayable;

	/**
	 * Reads the current user's nickname from LocalStore on each call, not any field of this item.
	 */
	public String getViewerName() {
		return LocalStore.getNickname();
	}

	public int getEnternum() {
		return enternum;
	}
	public void setEnternum(int enternum) {
		this.enternum = enternum;
	}
	public int getIsfavorited() {
		return isfavorited;
	}
	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}
	public String getViewerToken() {
		return viewerToken;
	}
	public void setViewerToken(String viewerToken) {
		this.viewerToken = viewerToken;
	}

	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getHeadpic() {
		return headpic;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getIndex() {
		return index;
	}
	public int getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}

	public int getPagesCount() {
		return PagesCount;
	}

	public void setPagesCount(int pagesCount) {
		PagesCount = pagesCount;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Held as a string, while usercount is an int.
	 */
	public String subcount ;
	public String getSubcount() {
		return subcount;
	}
	public void setSubcount(String subcount) {
		this.subcount = subcount;
	}

	public int usercount ;
	public int getUsercount() {
		return usercount;
	}
	public void setUsercount(int usercount) {
		this.usercount = usercount;
	}

	/**
	 * A null replayable (never set) reports 1; setReplayable stores a boxed int.
	 */
	public int getReplayable() {
		return replayable == null ? 1 : replayable;
	}

	public void setReplayable(int replayable) {
		this.replayable = replayable;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
