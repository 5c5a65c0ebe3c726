/*
 * Serializable holder for one live-session record: text, URL and id fields plus int flags and
 * counters, each reached through a getter and setter that store and return the value unchanged.
 * Five fields (all, count, PagesCount, needall, index) are also public, so direct writes and
 * setter calls change the same state. Two methods differ from plain access: getReplayable supplies
 * a default when nothing was set, and getViewerName reads a nickname from LocalStore instead of
 * instance state.
 */
package com.torrabex.app.mlc.remote.response.special;

import com.torrabex.app.mlc.util.LocalStore;

import java.io.Serializable;

public class SpecialLiveItemBean implements Serializable{
/**
 * A fixed serialVersionUID lets streams written before a compatible field change still
 * deserialize; changing the number makes those older streams fail with InvalidClassException.
 */
private static final long serialVersionUID = 1L;
public int all;
/**
 * Unset String fields read as null and unset int fields as 0, so a missing int value looks the
 * same as a real 0; replayable is the one boxed field where absence stays visible.
 */
private String desc;
private String endtime;
private String starttime;
private int num;
private int id;
private String name;
private String headpic;
private int  teacherlv;
private String teacher;
private String teacherid;
private String publishUrl;
private String playPass;
private String publisherPass;
private String assistantPass;
private String authType;
private String templateType;
private int isopen;
private int status;//0预告，1直播中，2直播结束
private int enternum;
private String checkUrl;
private int companyid;
private int subscribed;//1 预约，0,不预约
/**
 * Stored apart from subscribed: setting one leaves the other unchanged, so code reading one does
 * not see updates made through the other.
 */
private int isSubscribed;//1 预约，0,不预约
private int usercount;//预约数量
private int createrid;//创建者ID
private String barrage;
private String roomid;
private int modifiable;
private int isfavorited ;//是否收藏
/**
 * Boxed Integer so that "never set" stays null instead of becoming 0, which lets getReplayable
 * tell the two apart.
 */
private Integer replayable;
private String foreignPublish;
public int count;
public int PagesCount;//总页数
public boolean needall;
public int index;
public int getAll() {
	return all;
}
public String getAssistantPass() {
	return assistantPass;
}
public String getAuthType() {
	return authType;
}
public String getBarrage() {
	return barrage;
}
public String getCheckUrl() {
	return checkUrl;
}
public int getCompanyid() {
	return companyid;
}
public int getCount() {
	return count;
}
public int getCreaterid() {
	return createrid;
}
public String getDesc() {
	return desc;
}
public String getEndtime() {
	return endtime;
}
public int getEnternum() {
	return enternum;
}
public String getForeignPublish() {
	return foreignPublish;
}
public String getHeadpic() {
	return headpic;
}
public int getId() {
	return id;
}
public int getIndex() {
	return index;
}
public int getIsSubscribed() {
	return isSubscribed;
}
public int getIsfavorited() {
	return isfavorited;
}
public int getIsopen() {
	return isopen;
}
public int getModifiable() {
	return modifiable;
}
public String getName() {
	return name;
}
public int getNum() {
	return num;
}
public int getPagesCount() {
	return PagesCount;
}
public String getPlayPass() {
	return playPass;
}
public String getPublishUrl() {
	return publishUrl;
}
public String getPublisherPass() {
	return publisherPass;
}
/**
 * Returns 1 when replayable is null, otherwise the unboxed value; a fresh bean yields 1, while
 * after setReplayable(0) it yields 0.
 */
public int getReplayable() {
	if (replayable==null) {
		return 1;
	}
	return replayable;
}
public String getRoomid() {
	return roomid;
}
public String getStarttime() {
	return starttime;
}
public int getStatus() {
	return status;
}
public int getSubscribed() {
	return subscribed;
}
public String getTeacher() {
	return teacher;
}
public String getTeacherid() {
	return teacherid;
}
public int getTeacherlv() {
	return teacherlv;
}
public String getTemplateType() {
	return templateType;
}
public int getUsercount() {
	return usercount;
}
/**
 * No field backs this value: each call asks LocalStore for the current nickname, so the result
 * follows whatever LocalStore holds at call time and is not written when this object is
 * serialized.
 */
public String getViewerName(){
	return LocalStore.getNickname();
}
public boolean isNeedall() {
	return needall;
}
public void setAll(int all) {
	this.all = all;
}
public void setAssistantPass(String assistantPass) {
	this.assistantPass = assistantPass;
}
public void setAuthType(String authType) {
	this.authType = authType;
}
public void setBarrage(String barrage) {
	this.barrage = barrage;
}
public void setCheckUrl(String checkUrl) {
	this.checkUrl = checkUrl;
}
public void setCompanyid(int companyid) {
	this.companyid = companyid;
}
public void setCount(int count) {
	this.count = count;
}
public void setCreaterid(int createrid) {
	this.createrid = createrid;
}
public void setDesc(String desc) {
	this.desc = desc;
}
public void setEndtime(String endtime) {
	this.endtime = endtime;
}
public void setEnternum(int enternum) {
	this.enternum = enternum;
}
public void setForeignPublish(String foreignPublish) {
	this.foreignPublish = foreignPublish;
}
public void setHeadpic(String headpic) {
	this.headpic = headpic;
}
public void setId(int id) {
	this.id = id;
}
public void setIndex(int index) {
	this.index = index;
}
public void setIsSubscribed(int isSubscribed) {
	this.isSubscribed = isSubscribed;
}
public void setIsfavorited(int isfavorited) {
	this.isfavorited = isfavorited;
}
public void setIsopen(int isopen) {
	this.isopen = isopen;
}
public void setModifiable(int modifiable) {
	this.modifiable = modifiable;
}
public void setName(String name) {
	this.name = name;
}
public void setNeedall(boolean needall) {
	this.needall = needall;
}
public void setNum(int num) {
	this.num = num;
}
/**
 * The field name differs from the parameter only by case, so the plain assignment reaches the
 * field without this.; if the two names were made to match, this. would be needed.
 */
public void setPagesCount(int pagesCount) {
	PagesCount = pagesCount;
}
public void setPlayPass(String playPass) {
	this.playPass = playPass;
}
public void setPublishUrl(String publishUrl) {
	this.publishUrl = publishUrl;
}
public void setPublisherPass(String publisherPass) {
	this.publisherPass = publisherPass;
}
public void setReplayable(int replayable) {
	this.replayable = replayable;
}
public void setRoomid(String roomid) {
	this.roomid = roomid;
}
public void setStarttime(String starttime) {
	this.starttime = starttime;
}
public void setStatus(int status) {
	this.status = status;
}
public void setSubscribed(int subscribed) {
	this.subscribed = subscribed;
}
public void setTeacher(String teacher) {
	this.teacher = teacher;
}
public void setTeacherid(String teacherid) {
	this.teacherid = teacherid;
}
public void setTeacherlv(int teacherlv) {
	this.teacherlv = teacherlv;
}
public void setTemplateType(String templateType) {
	this.templateType = templateType;
}
public void setUsercount(int usercount) {
	this.usercount = usercount;
}


}
