/*
 * Represents one column in a list, carrying identity, cover, counts, learner progress, experience
 * and medals, status codes, and paging markers such as all, count, index and PagesCount. Fields
 * are public and mirrored by getters and setters that only read or store them. The one computed
 * member, getViewerName, ignores the bean's fields and asks LocalStore for the nickname on each
 * call. A fixed serialVersionUID of 1 pins the version of the serialized form.
 */
package com.torrabex.app.mlc.remote.response.special;

import com.torrabex.app.mlc.util.LocalStore;

import java.io.Serializable;

/**
 * 我的专栏，专栏广场的专栏列表
 */
public class SpecialColumnItemBean implements Serializable{


	/**
	 * Also exposed by the static getSerialVersionUID; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	public int id;
	public int companyID;
	public int createrId;
	public int progress;
	public String classesname;// 专栏名
	public String courseLink;// 课程链接
	public String pic;// 封面
	public int membernum;//报名人数
	public int coursenum;// 已上架课程数
	public int stickie;// 是否被推荐
	/**
	 * Only 0 and 1 are labelled, but any int is stored.
	 */
	public int status;//状态（0正常，1删除）
	/**
	 * A three-way code, not a boolean: e.g. 2 means the course was added from the column square,
	 * which a plain nonzero test would treat the same as 1.
	 */
	public int subscribed;//订阅状态（0.未订阅，1订阅，2专栏广场添加课程）
	public String descr;//描述
	public String lastUpdate;//更新时间
	public String source;//原创or转载
	public int ishavecert;//是否有证书
	/**
	 * In seconds, e.g. 125 means two minutes and five seconds.
	 */
	public int curduration;//已学课程时间，读秒
	public int curexp;//已经获得的经验（今日）
	public int gainExp;//获得经验
	public int exp;//共获得经验
	public int medal;//勋章总数
	public int external;//外链
	public int duration;//已获得授权
	public int type;//1 专栏；2 微课表；3 系列课
	public int froms;//专栏来源
	public int pusHomePage;//1为推送到首页
	/**
	 * Read with gainMedal, e.g. 1 and 4 for one of four medals; nothing keeps it at or below
	 * gainMedal.
	 */
	public int curmedal; //此课程下已经获得的奖章数
	public int gainMedal; //此课程下可以获得的奖章数
	public int mold;// 1.必修专项课，2.试听专项课
	public int projecteExp;//根据学习进度已经添加到今天的经验
	public int time; // 课程时间
	public int templateCertid;
	/**
	 * needall, all, count and index are independent values; nothing here derives one from another
	 * or checks index against all or count.
	 */
	public boolean needall;
	public int all;//全部课程
	public int count;//必修课
	public int index;//选修课的第一下标
	/**
	 * The field name is capitalised, so setPagesCount can assign it without this, because its
	 * parameter pagesCount differs in case.
	 */
	public int PagesCount;
	/**
	 * An int here but a String in SpecialColumnDetailsBean.
	 */
	public int showUpdateTime;	//判断是否在专栏一级页面展示更新时间

	public int getShowUpdateTime() {
		return showUpdateTime;
	}

	public void setShowUpdateTime(int showUpdateTime) {
		this.showUpdateTime = showUpdateTime;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getPagesCount() {
		return PagesCount;
	}

	public void setPagesCount(int pagesCount) {
		PagesCount = pagesCount;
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
	 * Static accessor for the version constant, so it needs no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public boolean isNeedall() {
		return needall;
	}

	public void setNeedall(boolean needall) {
		this.needall = needall;
	}


	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getProjecteExp() {
		return projecteExp;
	}

	public void setProjecteExp(int projecteExp) {
		this.projecteExp = projecteExp;
	}

	public int getMold() {
		return mold;
	}

	public void setMold(int mold) {
		this.mold = mold;
	}

	public int getCurmedal() {
		return curmedal;
	}

	public void setCurmedal(int curmedal) {
		this.curmedal = curmedal;
	}

	public int getGainMedal() {
		return gainMedal;
	}

	public void setGainMedal(int gainMedal) {
		this.gainMedal = gainMedal;
	}

	public int getPusHomePage() {
		return pusHomePage;
	}

	public void setPusHomePage(int pusHomePage) {
		this.pusHomePage = pusHomePage;
	}

	public int getFroms() {
		return froms;
	}

	public void setFroms(int froms) {
		this.froms = froms;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public int getCreaterId() {
		return createrId;
	}
	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getClassesname() {
		return classesname;
	}
	public void setClassesname(String classesname) {
		this.classesname = classesname;
	}
	public String getCourseLink() {
		return courseLink;
	}
	public void setCourseLink(String courseLink) {
		this.courseLink = courseLink;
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

	public int getStickie() {
		return stickie;
	}

	public void setStickie(int stickie) {
		this.stickie = stickie;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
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

	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getIshavecert() {
		return ishavecert;
	}
	public void setIshavecert(int ishavecert) {
		this.ishavecert = ishavecert;
	}
	public int getCurduration() {
		return curduration;
	}
	public void setCurduration(int curduration) {
		this.curduration = curduration;
	}
	public int getCurexp() {
		return curexp;
	}
	public void setCurexp(int curexp) {
		this.curexp = curexp;
	}
	public int getGainExp() {
		return gainExp;
	}
	public void setGainExp(int gainExp) {
		this.gainExp = gainExp;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getMedal() {
		return medal;
	}
	public void setMedal(int medal) {
		this.medal = medal;
	}
	public int getExternal() {
		return external;
	}
	public void setExternal(int external) {
		this.external = external;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getIsfavorited() {
		return isfavorited;
	}

	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}

	/**
	 * Declared after its accessors, which Java allows; it is a public field like the rest.
	 */
	public int isfavorited;
	public int getTemplateCertid() {
		return templateCertid;
	}

	public void setTemplateCertid(int templateCertid) {
		this.templateCertid = templateCertid;
	}

	/**
	 * Not backed by a field, so the value is never serialized with the bean and comes from
	 * LocalStore at the moment of each call.
	 */
	public String getViewerName() {
		return LocalStore.getNickname();
	}

}
