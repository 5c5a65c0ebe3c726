/*
 * Describes one listed item (course, live, salon or column, by type) with its timing, counts,
 * teacher and link data, set through plain accessors. Two values are derived: setDuration also
 * fills the sDuration text, and getSType picks a string resource by type. replayable is boxed so
 * that an unset value can be told apart and reported as 1.
 */
package com.torrabex.app.mlc.remote.response;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;

public class HotCourseBean {
	private String course_id;
	private int type;//1：课程 2：直播 3：沙龙 4：专栏
	private String title ;
	private String imgurl ;
	private String indate; 
	private String mainid;
	private String desc; 
	private String starttime;
	private int learnNum;//学习人数
	private int discussNum;// 评论人数
	private int duration; //课程时长
	private String sDuration;
	private int status ; //课程状态
	private String teacher ;
	private int teacherlv ;
	private String endtime ;
	private int userstatus ;
	private int limitPepole;
	private int external;
	private String courseLink;

	/**
	 * Null until setReplayable is called, and getReplayable treats null as 1.
	 */
	private Integer replayable;
	
	public String getCourseLink() {
		return courseLink;
	}

	public void setCourseLink(String courseLink) {
		this.courseLink = courseLink;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getDesc() {
		return desc;
	}

	public int getDiscussNum() {
		return discussNum;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndtime() {
		return endtime;
	}

	public int getExternal() {
		return external;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIndate() {
		return indate;
	}

	public int getLearnNum() {
		return learnNum;
	}

	public int getLimitPepole() {
		return limitPepole;
	}

	public String getMainid() {
		return mainid;
	}

	public String getStarttime() {
		return starttime;
	}

	public int getStatus() {
		return status;
	}

	public String getTeacher() {
		return teacher;
	}

	public int getTeacherlv() {
		return teacherlv;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getsDuration() {
		return sDuration;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscussNum(int discussNum) {
		this.discussNum = discussNum;
	}

	public void setDuration(int duration) {
		// Rebuilds sDuration on every call, overwriting any text given to setsDuration. Values 1
		// to 60 give "1" plus the escaped suffix. Any other value is divided by 60 with
		// truncation, so 150 gives "2", 119 gives "1" and 0 gives "0".
		if (duration <= 60 && duration > 0) {
			sDuration = "1\u5206\u949f";
		}else {
			// Negative input also lands here: -30 / 60 is 0 in integer division.
			sDuration = duration / 60+"\u5206\u949f";
		}
		this.duration = duration;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setExternal(int external) {
		this.external = external;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public void setLearnNum(int learnNum) {
		this.learnNum = learnNum;
	}

	public void setLimitPepole(int limitPepole) {
		this.limitPepole = limitPepole;
	}

	public void setMainid(String mainid) {
		this.mainid = mainid;
	}

	
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTeacherlv(int teacherlv) {
		this.teacherlv = teacherlv;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Replaces the derived text, and a later setDuration call overwrites it again.
	 */
	public void setsDuration(String sDuration) {
		this.sDuration = sDuration;
	}

	public int getUserstatus() {
		return userstatus;
	}

	/**
	 * Unboxes the stored value and reports null (never set) as 1.
	 */
	public int getReplayable() {
		return replayable == null? 1 : replayable;
	}
	
	/**
	 * Boxes the value so getReplayable returns it instead of the default.
	 */
	public void setReplayable(int replayable) {
		this.replayable = replayable;
	}

	/**
	 * 获取 精品课程  专栏 沙龙等名称
	 * @return
	 */
	public String getSType() {
		// Needs MyApplication.getInstance() to be available. Types 1 to 4 each map to their own
		// string resource, and any other value falls back to the course label, the same as type 1.
		if (type == 1) {
			return MyApplication.getInstance().getString(R.string.course);
		}else if (type == 2) {
			return MyApplication.getInstance().getString(R.string.live);
			
		}else if (type == 3) {
			return MyApplication.getInstance().getString(R.string.shalong);
		}else if (type == 4) {
			return MyApplication.getInstance().getString(R.string.special);
		}
		return MyApplication.getInstance().getString(R.string.course);
	}
	/**
	 * 用户状态
	 * @param userstatus
	 */
	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}

	@Override
	public String toString() {
		return "HotCourseBean{" +
				"course_id='" + course_id + '\'' +
				", type=" + type +
				", title='" + title + '\'' +
				", imgurl='" + imgurl + '\'' +
				", indate='" + indate + '\'' +
				", mainid='" + mainid + '\'' +
				", desc='" + desc + '\'' +
				", starttime='" + starttime + '\'' +
				", learnNum=" + learnNum +
				", discussNum=" + discussNum +
				", duration=" + duration +
				", sDuration='" + sDuration + '\'' +
				", status=" + status +
				", teacher='" + teacher + '\'' +
				", teacherlv=" + teacherlv +
				", endtime='" + endtime + '\'' +
				", userstatus=" + userstatus +
				", limitPepole=" + limitPepole +
				", external=" + external +
				", courseLink='" + courseLink + '\'' +
				'}';
	}
}
