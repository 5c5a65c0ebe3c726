/*
 * Holds one column item's display, progress, reward and certificate data in public int, String and
 * boolean fields. Each instance field also has a getter and setter that store and return the value
 * unchanged. The class is Serializable with a fixed serialVersionUID, and every instance field is
 * a primitive or String, so an instance can go through Java serialization whole. getViewerName is
 * the one accessor not backed by a field: it reads the nickname from LocalStore at call time.
 */
package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.mlc.util.LocalStore;

import java.io.Serializable;

public class SpecialColumnItemBean implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	public int id;
	public String pic;
	public int type;
	public int index;// 索引号
	public int duration;// 时长
	public int stickie;// 是否置顶
	public String classesname;// 所属名称
	public int isfavorited;// 是否是收藏 1：是收藏 0：不是
	public int coursenum;// 课程数
	/**
	 * Only 0, 1 and 2 are listed; the setter accepts any int, so display code must tolerate other
	 * values.
	 */
	public int froms; // 标签 0：专栏(无标签)，1：官方，2：企业专版

	public int exp; // 获得积分
	public int curexp; // 每日获得积分
	public int medal; // 获得勋章
	public int membernum;
	public int curmedal; // 每日获得勋章
	public int curduration;
	public int progress; // 进度
	public int time;
	public int mold;
	public int all;// 全部考试
	public int projecteExp;

	/**
	 * 开课后是否推送到首页,0代表不推送，1代表推送
	 */
	public int pusHomePage;

	/**
	 * 收藏总页数
	 */
	public int PagesCount;

	/**
	 * 课程表
	 */
	public int count;
	public String lastUpdate;
	public String source;
	/**
	 * False by default; its accessor is isNeedall, so JavaBeans tools see a property named
	 * needall.
	 */
	public boolean needall;
	public int gainExp;
	public int gainMedal;
	public int status;

	/**
	 * Both this and subscribed are ints used as flags; no boolean accessor converts them.
	 */
	public int external;//是否是外部课程
	public int subscribed;// 是否订阅

	// 颁发证书要用的参数
	public int ishavecert;// 是否已颁发证书 0 ：否1：是
	public int createrId;// 专版创建者的id
	public int templateCertid;// 模板证书id
	/**
	 * Set like any other field; nothing here fills it from the current user automatically.
	 */
	public int companyID; //current user company ID

	public int getAll() {
		return all;
	}

	public String getClassesname() {
		return classesname;
	}

	public int getCompanyID() {
		return companyID;
	}

	public int getCount() {
		return count;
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

	public int getIndex() {
		return index;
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

	public int getMedal() {
		return medal;
	}

	public int getMembernum() {
		return membernum;
	}

	public int getMold() {
		return mold;
	}

	public int getPagesCount() {
		return PagesCount;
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

	public int getType() {
		return type;
	}

	/**
	 * No field backs this value: each call asks LocalStore for the nickname, so the result follows
	 * the local store and is not carried in this object's serialized form.
	 */
	public String getViewerName() {
		return LocalStore.getNickname();
	}

	public boolean isNeedall() {
		return needall;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public void setClassesname(String classesname) {
		this.classesname = classesname;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCoursenum(int coursenum) {
		this.coursenum = coursenum;
	}

	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}

	public void setCurduration(int curduration) {
		this.curduration = curduration;
	}

	public void setCurexp(int curexp) {
		this.curexp = curexp;
	}

	public void setCurmedal(int curmedal) {
		this.curmedal = curmedal;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setExternal(int external) {
		this.external = external;
	}

	public void setFroms(int froms) {
		this.froms = froms;
	}

	public void setGainExp(int gainExp) {
		this.gainExp = gainExp;
	}

	public void setGainMedal(int gainMedal) {
		this.gainMedal = gainMedal;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}

	public void setIshavecert(int ishavecert) {
		this.ishavecert = ishavecert;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	public void setMembernum(int membernum) {
		this.membernum = membernum;
	}

	public void setMold(int mold) {
		this.mold = mold;
	}

	public void setNeedall(boolean needall) {
		this.needall = needall;
	}

	/**
	 * The field is capitalized and the parameter is not, so the names differ and no this qualifier
	 * is needed.
	 */
	public void setPagesCount(int pagesCount) {
		PagesCount = pagesCount;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setProjecteExp(int projecteExp) {
		this.projecteExp = projecteExp;
	}

	public void setPusHomePage(int pusHomePage) {
		this.pusHomePage = pusHomePage;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStickie(int stickie) {
		this.stickie = stickie;
	}

	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}

	public void setTemplateCertid(int templateCertid) {
		this.templateCertid = templateCertid;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Static, so it needs no instance and always returns 1L.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
