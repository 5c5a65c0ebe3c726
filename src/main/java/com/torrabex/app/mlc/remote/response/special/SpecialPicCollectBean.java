/*
 * Serializable data holder for one image-text entry: ids, owner and company fields, content and
 * title text, share link, labels, and int counters and flags. Every field is private and is
 * reached only through a matching getter and setter that store and return the value as given, with
 * no checks or derived values. SpecialPicCollectDataBean carries one of these as its tuWenBean.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * 专栏图文bean
 * 
 */
public class SpecialPicCollectBean implements Serializable {
	/**
	 * Keeping this number fixed keeps streams written before compatible field additions readable;
	 * changing it rejects them on deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private int companyid;// 所属企业key
	private String companyname;// 企业名称
	private String content;
	/**
	 * Unset int fields such as froms, is_share, isfavorited, isopen and ispraise read as 0, so a
	 * missing value cannot be told apart from an explicit 0.
	 */
	private int froms;
	/**
	 * Path and URL for the header picture are separate fields; setting one leaves the other
	 * unchanged, so callers must read the one that was filled.
	 */
	private String headpic_path;
	private String headpic_url;
	private String indate;
	private int is_share;
	private int isfavorited;
	private int isopen;
	private int ispraise;
	private String labels;// 标签
	private String languageLabels;// 多语言标签
	/**
	 * praise and readnum are plain ints stored as given; the bean never increments or bounds them,
	 * so every count change comes through the setters.
	 */
	private int praise;
	private int readnum;
	private String shareLink;// 分享链接
	private String source;
	private int status;// 状态
	private int studyProgress;//学习进度
	private String title;
	/**
	 * tuwenId is a String while companyid, userid and update_user are ints, so comparing tuwenId
	 * values needs equals rather than ==.
	 */
	private String tuwenId; // 课件id
	/**
	 * indate and update_time stay raw strings; the bean does no parsing or format check on them.
	 */
	private String update_time;
	private int update_user;
	private int userid;// 所属用户
	private String username;
	public int getCompanyid() {
		return companyid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public String getContent() {
		return content;
	}
	public int getFroms() {
		return froms;
	}
	public String getHeadpic_path() {
		return headpic_path;
	}
	public String getHeadpic_url() {
		return headpic_url;
	}
	public String getIndate() {
		return indate;
	}
	public int getIs_share() {
		return is_share;
	}
	public int getIsfavorited() {
		return isfavorited;
	}
	public int getIsopen() {
		return isopen;
	}
	public int getIspraise() {
		return ispraise;
	}
	public String getLabels() {
		return labels;
	}
	public String getLanguageLabels() {
		return languageLabels;
	}
	public int getPraise() {
		return praise;
	}

	public int getReadnum() {
		return readnum;
	}
	public String getShareLink() {
		return shareLink;
	}
	public String getSource() {
		return source;
	}
	public int getStatus() {
		return status;
	}
	public int getStudyProgress() {
		return studyProgress;
	}
	public String getTitle() {
		return title;
	}
	public String getTuwenId() {
		return tuwenId;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public int getUpdate_user() {
		return update_user;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFroms(int froms) {
		this.froms = froms;
	}
	public void setHeadpic_path(String headpic_path) {
		this.headpic_path = headpic_path;
	}
	public void setHeadpic_url(String headpic_url) {
		this.headpic_url = headpic_url;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public void setIs_share(int is_share) {
		this.is_share = is_share;
	}
	public void setIsfavorited(int isfavorited) {
		this.isfavorited = isfavorited;
	}
	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	public void setLanguageLabels(String languageLabels) {
		this.languageLabels = languageLabels;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}
	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStudyProgress(int studyProgress) {
		this.studyProgress = studyProgress;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTuwenId(String tuwenId) {
		this.tuwenId = tuwenId;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUpdate_user(int update_user) {
		this.update_user = update_user;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
