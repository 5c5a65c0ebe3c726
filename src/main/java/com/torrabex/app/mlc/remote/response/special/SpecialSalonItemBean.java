/*
 * Serializable holder for one salon entry: place, dates, sign-up window, contact person, counts,
 * limits and state ints, plus two view flags. Accessors store and return values unchanged;
 * isfavorited, areaId and areaName are also public, so direct field writes and setters reach the
 * same state. isColor, isDisable and userstatus are declared between methods rather than with the
 * other fields, which does not change their behaviour: each starts at its default value.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

public class SpecialSalonItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String addr;
	private int apply;
	private int baomingcount;
	private int checks;
	private String city;
	/**
	 * date, edate, singupstart, singupend and indate are raw strings; the bean neither parses nor
	 * orders them, so it never checks that an end comes after its start.
	 */
	private String date;
	private String edate;
	private int guoqi;
	private String headpic;
	private int id;
	private String indate;
	/**
	 * Unset int flags and counts such as isBaoming, isLimitPepole and limitPepole read as 0; the
	 * bean keeps limitPepole, isLimitPepole and baomingcount independent, with no cross-check
	 * between them.
	 */
	private int isBaoming;
	private int isLimitPepole;
	/**
	 * The explicit = 0 matches the default an int field gets anyway, so removing it changes
	 * nothing; being public, the field can also be written without setIsfavorited.
	 */
	public int  isfavorited =0;//是否收藏
	private int limitPepole;//限制报名人数
	private String linkManEmail;
	private int linkManId;
	private String linkManMobile;
	private String linkManName;
	private String linkManNo;
	private String shalongLabel;
	private String showStatusStr;//展示的时间状态字符串
	private String singupend;
	private String singupstart;
	private int status;//状态
	private String summary;
	private String title;
	private int userid;
	private int verify;//是否需要审核
	private int voteid;//新闻评论ID
	public String areaId;//指定区域
	public String areaName;
	public String getAddr() {
		return addr;
	}
	public int getApply() {
		return apply;
	}
	public String getAreaId() {
		return areaId;
	}
	
	public String getAreaName() {
		return areaName;
	}
	public int getBaomingcount() {
		return baomingcount;
	}
	public int getChecks() {
		return checks;
	}

	public String getCity() {
		return city;
	}
	private boolean isColor;//标记样式
	/**
	 * A boolean getter named getColor rather than isColor, so bean-introspection tools see a
	 * property called color; the flag stays false until setColor runs.
	 */
	public boolean getColor() {
		return isColor;
	}
	public String getDate() {
		return date;
	}
	private boolean isDisable;//标记样式
	/**
	 * Same pattern as getColor: getDisable and setDisable expose a property named disable, false
	 * by default.
	 */
	public boolean getDisable() {
		return isDisable;
	}
	public String getEdate() {
		return edate;
	}
	public int getGuoqi() {
		return guoqi;
	}
	public String getHeadpic() {
		return headpic;
	}
	public int getId() {
		return id;
	}
	public String getIndate() {
		return indate;
	}
	public int getIsBaoming() {
		return isBaoming;
	}
	public int getIsLimitPepole() {
		return isLimitPepole;
	}
	public int getIsfavorited() {
		return isfavorited;
	}
	public int getLimitPepole() {
		return limitPepole;
	}
	public String getLinkManEmail() {
		return linkManEmail;
	}
	public int getLinkManId() {
		return linkManId;
	}
	public String getLinkManMobile() {
		return linkManMobile;
	}
	public String getLinkManName() {
		return linkManName;
	}
	public String getLinkManNo() {
		return linkManNo;
	}
	
	public String getShalongLabel() {
		return shalongLabel;
	}
	public String getShowStatusStr() {
		return showStatusStr;
	}
	
	public String getSingupend() {
		return singupend;
	}
	public String getSingupstart() {
		return singupstart;
	}
	
	public int getStatus() {
		return status;
	}
	public String getSummary() {
		return summary;
	}
	public String getTitle() {
		return title;
	}
	public int getUserid() {
		return userid;
	}
	/**
	 * Its position between methods has no effect; the field reads 0 until setUserstatus is called.
	 */
	private int userstatus;//自己发布的状态0.未开始，1.进行中，2.已结束
	public int getUserstatus() {
		return userstatus;
	}
	public int getVerify() {
		return verify;
	}
	public int getVoteid() {
		return voteid;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setApply(int apply) {
		this.apply = apply;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setBaomingcount(int baomingcount) {
		this.baomingcount = baomingcount;
	}
	public void setChecks(int checks) {
		this.checks = checks;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * The parameter shares the field's name, so this. is needed; without it the assignment would
	 * only overwrite the parameter and the flag would stay false.
	 */
	public void setColor(boolean isColor) {
		this.isColor = isColor;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}
	public void setEdate(String edate) {
		this.edate = edate;
	}
	
	public void setGuoqi(int guoqi) {
		this.guoqi = guoqi;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public void setIsBaoming(int isBaoming) {
		this.isBaoming = isBaoming;
	}
	public void setIsLimitPepole(int isLimitPepole) {
		this.isLimitPepole = isLimitPepole;
	}
	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}
	public void setLimitPepole(int limitPepole) {
		this.limitPepole = limitPepole;
	}
	public void setLinkManEmail(String linkManEmail) {
		this.linkManEmail = linkManEmail;
	}
	public void setLinkManId(int linkManId) {
		this.linkManId = linkManId;
	}
	public void setLinkManMobile(String linkManMobile) {
		this.linkManMobile = linkManMobile;
	}
	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}
	public void setLinkManNo(String linkManNo) {
		this.linkManNo = linkManNo;
	}
	
	public void setShalongLabel(String shalongLabel) {
		this.shalongLabel = shalongLabel;
	}
	public void setShowStatusStr(String showStatusStr) {
		this.showStatusStr = showStatusStr;
	}
	
	public void setSingupend(String singupend) {
		this.singupend = singupend;
	}
	public void setSingupstart(String singupstart) {
		this.singupstart = singupstart;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}
	public void setVerify(int verify) {
		this.verify = verify;
	}
	public void setVoteid(int voteid) {
		this.voteid = voteid;
	}

	
}
