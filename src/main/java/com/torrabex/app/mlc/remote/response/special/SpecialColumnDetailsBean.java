/*
 * Holds one column's catalogue page: its identity and summary text, subscription and learner
 * counts, timestamps, and a list of SpecialCategoryItem categories that each carry their own items
 * and expand flag. All fields are private and reached only through getters and setters that store
 * and return values unchanged.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;
import java.util.List;

/**
 * 用于专栏的目录列表内容页面
 */
public class SpecialColumnDetailsBean implements Serializable {
	private int id;// 专栏ID
	/**
	 * A second column ID kept apart from id; setting one never changes the other, so callers must
	 * read whichever one was filled.
	 */
	private int classId;// 专栏ID
	private String classesname;// 专栏名称
	private String pic;// 专栏封面图
	private int membernum;// 学习人数
	private int coursenum;// 更新到的课程节数
	private int subscribed;// 是否订阅
	private String descr;// 专栏介绍
	private String createtime;// 更新时间
	private String lastUpdate;//最后一节课的更新时间
	/**
	 * external and mold are Strings here, while SpecialColumnDetailBean and SpecialColumnItemBean
	 * hold them as ints, so compare them as text rather than as numbers.
	 */
	private String external;
	private String source;
	private String mold;
	/**
	 * A String here but an int in SpecialColumnItemBean.
	 */
	private String showUpdateTime;	//判断是否在专栏一级页面展示更新时间
	private String courseLink;	//课程的查看链接
	private List<SpecialCategoryItem> categoryList;//课程目录

	public String getShowUpdateTime() {
		return showUpdateTime;
	}

	public void setShowUpdateTime(String showUpdateTime) {
		this.showUpdateTime = showUpdateTime;
	}

	public String getCourseLink() {
		return courseLink;
	}

	public void setCourseLink(String courseLink) {
		this.courseLink = courseLink;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes through it, such as
	 * toggling a category's expand flag, show up in this bean; it is null until set.
	 */
	public List<SpecialCategoryItem> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<SpecialCategoryItem> categoryList) {
		this.categoryList = categoryList;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassesname() {
		return classesname;
	}

	public void setClassesname(String classesname) {
		this.classesname = classesname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getMembernum() {
		return membernum;
	}

	public void setMembernum(int membernum) {
		this.membernum = membernum;
	}

	public int getCoursenum() {
		return coursenum;
	}

	public void setCoursenum(int coursenum) {
		this.coursenum = coursenum;
	}

	public int getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getExternal() {
		return external;
	}

	public void setExternal(String external) {
		this.external = external;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMold() {
		return mold;
	}

	public void setMold(String mold) {
		this.mold = mold;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
