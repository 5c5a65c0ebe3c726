/*
 * Carries the data for one column's detail screen: its name and cover, counts by content type,
 * learner progress in time, experience and medals, and several integer status codes. Every field
 * is public and has a plain getter and setter that only read or store it, so direct field access
 * and accessor calls see the same value. Nothing here validates the fields or relates them to each
 * other; unset ints read as 0 and unset Strings as null.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * 用于专栏详情页面
 */
public class SpecialColumnDetailBean implements Serializable {
	public String classesname;// 专栏名称
	public String pic;// 专栏封面图
	public int id;
	public int companyID;
	public int createrId;
	public int membernum;// 学员数量
	public int coursenum;// 专栏节数
	public int stickie;// 推荐到首页
	public int status;// 更新状态
	/**
	 * Stored as an int flag, not a boolean, so callers test the number; it reads 0 when never set.
	 */
	public int subscribed;// 是否订阅
	public String descr;// 专栏介绍
	public String lastUpdate;// 更新时间
	public String source;// 原创或转载
	public int ishavecert;
	/**
	 * Nothing in this class caps this value or ties it to progress.
	 */
	public int curduration;// 已学课程时长
	/**
	 * Kept separately from gainExp and exp; the class never sums or updates them, so each holds
	 * only what was assigned to it.
	 */
	public int curexp;// 已经获得的经验
	public int gainExp;// 获得经验
	public int exp;// 共获得经验
	public int medal;
	public int external;// 外链
	public int duration;// 已获得授权
	/**
	 * Only the three codes above are labelled, but setType accepts any int, and an unset bean
	 * reads 0, which matches none of them.
	 */
	public int type;// 1 专栏；2 微课表；3 系列课
	public int froms;
	public int pusHomePage;
	public int progress;
	/**
	 * Uses the same codes as mold in SpecialColumnItemBean; 0 means neither labelled value was
	 * set.
	 */
	public int mold;// 1.必修专项课，2.试听专项课
	/**
	 * Read together with gainMedal, e.g. curmedal 2 and gainMedal 5 means two of five medals; no
	 * check keeps curmedal at or below gainMedal.
	 */
	public int curmedal; // 此课程下已经获得的奖章数
	public int gainMedal; // 此课程下可以获得的奖章数
	public int projecteExp;
	/**
	 * The per-type counts from here through aloneTestCount are separate fields; nothing here makes
	 * them add up to courseCount or coursenum.
	 */
	public int audioCount; // 音频数量
	public int tuWenCount; // 图文数量
	public int shaLongCount; // 沙龙数量
	public int liveCount; // 直播数量
	public int aloneTestCount; // 单独测试数量
	public int courseCount; // 课程节数
	public int time;
	public int classCount; // 实战课数量
	public int isfavorited;
	public int templateCertid;

	/**
	 * Getters from here on just return the public field of the same name.
	 */
	public int getAloneTestCount() {
		return aloneTestCount;
	}

	public int getAudioCount() {
		return audioCount;
	}

	public int getClassCount() {
		return classCount;
	}

	public String getClassesname() {
		return classesname;
	}

	public int getCompanyID() {
		return companyID;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public int getCoursenum() {
		return coursenum;
	}

	public int getCreaterId() {
		return createrId;
	}

	public int getCurduration() {
		return curduration;
	}

	public int getCurexp() {
		return curexp;
	}

	public int getCurmedal() {
		return curmedal;
	}

	public String getDescr() {
		return descr;
	}

	public int getDuration() {
		return duration;
	}

	public int getExp() {
		return exp;
	}

	public int getExternal() {
		return external;
	}

	public int getFroms() {
		return froms;
	}

	public int getGainExp() {
		return gainExp;
	}

	public int getGainMedal() {
		return gainMedal;
	}

	public int getId() {
		return id;
	}

	public int getIsfavorited() {
		return isfavorited;
	}

	public int getIshavecert() {
		return ishavecert;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public int getMedal() {
		return medal;
	}

	public int getMembernum() {
		return membernum;
	}

	public int getMold() {
		return mold;
	}

	public String getPic() {
		return pic;
	}

	public int getProgress() {
		return progress;
	}

	public int getProjecteExp() {
		return projecteExp;
	}

	public int getPusHomePage() {
		return pusHomePage;
	}

	public int getShaLongCount() {
		return shaLongCount;
	}

	public String getSource() {
		return source;
	}

	public int getStatus() {
		return status;
	}

	public int getStickie() {
		return stickie;
	}

	public int getSubscribed() {
		return subscribed;
	}

	public int getTemplateCertid() {
		return templateCertid;
	}

	public int getTime() {
		return time;
	}

	public int getTuWenCount() {
		return tuWenCount;
	}

	public int getType() {
		return type;
	}

	/**
	 * Setters from here on assign the argument unchanged, with no range or sign checks.
	 */
	public void setAloneTestCount(final int aloneTestCount) {
		this.aloneTestCount = aloneTestCount;
	}

	public void setAudioCount(final int audioCount) {
		this.audioCount = audioCount;
	}

	public void setClassCount(final int classCount) {
		this.classCount = classCount;
	}

	public void setClassesname(final String classesname) {
		this.classesname = classesname;
	}

	public void setCompanyID(final int companyID) {
		this.companyID = companyID;
	}

	public void setCourseCount(final int courseCount) {
		this.courseCount = courseCount;
	}

	public void setCoursenum(final int coursenum) {
		this.coursenum = coursenum;
	}

	public void setCreaterId(final int createrId) {
		this.createrId = createrId;
	}

	public void setCurduration(final int curduration) {
		this.curduration = curduration;
	}

	public void setCurexp(final int curexp) {
		this.curexp = curexp;
	}

	public void setCurmedal(final int curmedal) {
		this.curmedal = curmedal;
	}

	public void setDescr(final String descr) {
		this.descr = descr;
	}

	public void setDuration(final int duration) {
		this.duration = duration;
	}

	public void setExp(final int exp) {
		this.exp = exp;
	}

	public void setExternal(final int external) {
		this.external = external;
	}

	public void setFroms(final int froms) {
		this.froms = froms;
	}

	public void setGainExp(final int gainExp) {
		this.gainExp = gainExp;
	}

	public void setGainMedal(final int gainMedal) {
		this.gainMedal = gainMedal;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setIsfavorited(final int isfavorited) {
		this.isfavorited = isfavorited;
	}

	public void setIshavecert(final int ishavecert) {
		this.ishavecert = ishavecert;
	}

	public void setLastUpdate(final String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setLiveCount(final int liveCount) {
		this.liveCount = liveCount;
	}

	public void setMedal(final int medal) {
		this.medal = medal;
	}

	public void setMembernum(final int membernum) {
		this.membernum = membernum;
	}

	public void setMold(final int mold) {
		this.mold = mold;
	}

	public void setPic(final String pic) {
		this.pic = pic;
	}

	public void setProgress(final int progress) {
		this.progress = progress;
	}

	public void setProjecteExp(final int projecteExp) {
		this.projecteExp = projecteExp;
	}

	public void setPusHomePage(final int pusHomePage) {
		this.pusHomePage = pusHomePage;
	}

	public void setShaLongCount(final int shaLongCount) {
		this.shaLongCount = shaLongCount;
	}

	public void setSource(final String source) {
		this.source = source;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public void setStickie(final int stickie) {
		this.stickie = stickie;
	}

	public void setSubscribed(final int subscribed) {
		this.subscribed = subscribed;
	}

	public void setTemplateCertid(final int templateCertid) {
		this.templateCertid = templateCertid;
	}

	public void setTime(final int time) {
		this.time = time;
	}

	public void setTuWenCount(final int tuWenCount) {
		this.tuWenCount = tuWenCount;
	}

	public void setType(final int type) {
		this.type = type;
	}
}
