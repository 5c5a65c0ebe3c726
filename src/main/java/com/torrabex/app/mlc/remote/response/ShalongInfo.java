/*
 * Holds one salon entry in private fields with plain getters and setters that store and return
 * values unchanged; no method derives one field from another. The boolean flags isDisable and
 * isColor are reached through getDisable/setDisable and getColor/setColor, so under JavaBeans
 * naming their properties are disable and color rather than the field names. areaName, areaId and
 * isfavorited are public, so callers can also write them directly. isfavorited has no accessor at
 * all, and userstatus is declared last, after its getter and setter, which Java allows for fields.
 */
package com.torrabex.app.mlc.remote.response;

// 沙龙
public class ShalongInfo {
	/**
	 * False by default; only getDisable and setDisable read or write it.
	 */
	private boolean isDisable;
	private boolean isColor;
	private String shalongLabel;
	private int id;
	private String edate;
	private String singupend;
	private String addr;
	private String city;
	/**
	 * An int kept separately from limitPepole; no code here keeps the two consistent.
	 */
	private int isLimitPepole;
	private int userid;
	private int guoqi;
	private String headpic;
	private int voteid;
	private String date;
	private String summary;
	private int checks;
	private int baomingcount;
    /**
     * An ordinary private int despite its indentation; its accessors are getIsBaoming and
     * setIsBaoming.
     */
    private int isBaoming;
	private String title;
	private String singupstart;
	private String indate;
	private int apply;
	private int verify;
	private int status;
	/**
	 * Stored text as given; no method here builds it from status or guoqi.
	 */
	private String showStatusStr;
	private int limitPepole;
	private String linkManName;
	private String linkManMobile;
	private String linkManEmail;
	private String linkManNo;
	private int linkManId;
	/**
	 * Public yet also reached through getAreaName and setAreaName; both paths hit the same field,
	 * as with areaId below.
	 */
	public String areaName;
    public String areaId;
	/**
	 * The only field with an explicit initializer; 0 is already the int default, so construction
	 * gives the same value either way.
	 */
	public int isfavorited = 0;

	public boolean getColor() {
		return isColor;
	}

	public void setColor(boolean isColor) {
		this.isColor = isColor;
	}

	public boolean getDisable() {
		return isDisable;
	}

	public void setDisable(boolean isDisable) {
		this.isDisable = isDisable;
	}

	public String getShowStatusStr() {
		return showStatusStr;
	}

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

	public String getDate() {
		return date;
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

	public void setDate(String date) {
		this.date = date;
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

	public void setVerify(int verify) {
		this.verify = verify;
	}

	public void setVoteid(int voteid) {
		this.voteid = voteid;
	}
	
	/**
	 * Reads the field declared at the end of the class; it is independent of status.
	 */
	public int getUserstatus() {
		return userstatus;
	}

	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}

	/**
	 * Defaults to 0 until setUserstatus or deserialization assigns it.
	 */
	private int userstatus;

}
