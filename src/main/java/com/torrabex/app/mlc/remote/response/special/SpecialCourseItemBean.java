/*
 * Describes one course entry on a column's content page: title, cover, teacher, length and
 * progress, experience, test-exemption settings, social counts and UI state codes. All fields are
 * private and reached through getters and setters that return and store values unchanged with no
 * validation. The private serialVersionUID of 1 fixes the version of the serialized form.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * 专栏内容页面
 */
public class SpecialCourseItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chapterid;// 课程大章ID
	private String title;// 课程名称
	private String picurl;// 课程封面图
	/**
	 * In seconds, e.g. 90 means one and a half minutes.
	 */
	private int durtion;// 课程时长 单位s
	/**
	 * A separate display string; this class does not build it from durtion, so the two agree only
	 * if whoever fills the bean sets both.
	 */
	private String showDuration;
	private int isfavorited;// 是否收藏
	/**
	 * Any int is stored; 0 means the format was never set and matches none of the listed codes.
	 */
	private int format;// 课程格式 1：dot，2：swf，3：html，4：sharelong，5：video，6:jpg，7:word,8:ppt,9:pdf,10:Excel,11:文本或txt,12:开源第三方链接，13:实战课
	private int exp;// 课程可获得的经验
	private int coursenum;// 小节数
	/**
	 * passtest, nopasstest, trytest and timeout are separate ints; nothing here combines them into
	 * an exemption decision.
	 */
	private int passtest;// 通过多少题免测
	private int nopasstest;// 多少题免测是否被禁用
	private int learnnum;// 学习人数
	private int trytest;// 预览多少题通过即免测
	private int timeout;// 预览免测过期
	private int curexp;// 已经获得的经验
	private int hasexam;// 是否有课后测
	private String teacher;// 教师名称
	private int instid;// 公司ID
	private int discussnum;// 讨论贴数量
	private int praise;// 点赞数量
	/**
	 * Studied time; no check keeps it at or below durtion.
	 */
	private int curdurtion;// 课程学习时长
	/**
	 * The IDs mix types: chapterid and mainid are Strings, while instid and teacherid are ints.
	 */
	private String mainid;// 项目ID
	private int grade;// 课程难度
	private int teacherlv;// 教师等级
	private int teacherid;// 教师ID
	/**
	 * Only 1 to 3 are labelled; any other value, including the default 0, is stored as given.
	 */
	private int btnstatus;// 按钮状态 1：一级激活，2：二级激活，3：三级激活
	/**
	 * An int flag, so test it against 1 rather than treating it as a boolean.
	 */
	private int ispraise;// 是否已相赞 0没赞过 1已赞过
	private int finishnum;// 课后测已通过人数

	public int getBtnstatus() {
		return btnstatus;
	}

	public String getChapterid() {
		return chapterid;
	}

	public int getCoursenum() {
		return coursenum;
	}

	public int getCurdurtion() {
		return curdurtion;
	}

	public int getCurexp() {
		return curexp;
	}

	public int getDiscussnum() {
		return discussnum;
	}

	public int getDurtion() {
		return durtion;
	}

	public int getExp() {
		return exp;
	}

	public int getFinishnum() {
		return finishnum;
	}

	public int getFormat() {
		return format;
	}

	public int getGrade() {
		return grade;
	}

	public int getHasexam() {
		return hasexam;
	}

	public int getInstid() {
		return instid;
	}

	public int getIsfavorited() {
		return isfavorited;
	}

	public int getIspraise() {
		return ispraise;
	}

	public int getLearnnum() {
		return learnnum;
	}

	public String getMainid() {
		return mainid;
	}

	public int getNopasstest() {
		return nopasstest;
	}

	public int getPasstest() {
		return passtest;
	}

	public String getPicurl() {
		return picurl;
	}

	public int getPraise() {
		return praise;
	}

	public String getShowDuration() {
		return showDuration;
	}

	public String getTeacher() {
		return teacher;
	}

	public int getTeacherid() {
		return teacherid;
	}

	public int getTeacherlv() {
		return teacherlv;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getTitle() {
		return title;
	}

	public int getTrytest() {
		return trytest;
	}

	public void setBtnstatus(final int btnstatus) {
		this.btnstatus = btnstatus;
	}

	public void setChapterid(final String chapterid) {
		this.chapterid = chapterid;
	}

	public void setCoursenum(final int coursenum) {
		this.coursenum = coursenum;
	}

	public void setCurdurtion(final int curdurtion) {
		this.curdurtion = curdurtion;
	}

	public void setCurexp(final int curexp) {
		this.curexp = curexp;
	}

	public void setDiscussnum(final int discussnum) {
		this.discussnum = discussnum;
	}

	public void setDurtion(final int durtion) {
		this.durtion = durtion;
	}

	public void setExp(final int exp) {
		this.exp = exp;
	}

	public void setFinishnum(final int finishnum) {
		this.finishnum = finishnum;
	}

	public void setFormat(final int format) {
		this.format = format;
	}

	public void setGrade(final int grade) {
		this.grade = grade;
	}

	public void setHasexam(final int hasexam) {
		this.hasexam = hasexam;
	}

	public void setInstid(final int instid) {
		this.instid = instid;
	}

	public void setIsfavorited(final int isfavorited) {
		this.isfavorited = isfavorited;
	}

	public void setIspraise(final int ispraise) {
		this.ispraise = ispraise;
	}

	public void setLearnnum(final int learnnum) {
		this.learnnum = learnnum;
	}

	public void setMainid(final String mainid) {
		this.mainid = mainid;
	}

	public void setNopasstest(final int nopasstest) {
		this.nopasstest = nopasstest;
	}

	public void setPasstest(final int passtest) {
		this.passtest = passtest;
	}

	public void setPicurl(final String picurl) {
		this.picurl = picurl;
	}

	public void setPraise(final int praise) {
		this.praise = praise;
	}

	public void setShowDuration(final String showDuration) {
		this.showDuration = showDuration;
	}

	public void setTeacher(final String teacher) {
		this.teacher = teacher;
	}

	public void setTeacherid(final int teacherid) {
		this.teacherid = teacherid;
	}

	public void setTeacherlv(final int teacherlv) {
		this.teacherlv = teacherlv;
	}

	public void setTimeout(final int timeout) {
		this.timeout = timeout;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setTrytest(final int trytest) {
		this.trytest = trytest;
	}

}
