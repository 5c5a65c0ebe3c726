/*
 * Serializable holder for one entry in a list of image-text files: id, title, link, picture,
 * author, update time, read count and two learning-state ints, each behind a plain getter and
 * setter.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * 专栏图文文件列表bean
 * 
 */
public class SpecialPicFileItemBean  implements Serializable{
 
	private static final long serialVersionUID = 1L;
	/**
	 * A fresh bean holds 0 here, which is neither of the two values noted beside the field, so a
	 * check for 1 or 2 matches neither case until the setter runs.
	 */
	private int isLearnFinish;//专栏中每个图文完成状态，1.未完成，2.已完成
	private int readNum;
	private String tuwenId;// 图文id
	private String tuwenLink;//图文url链接
	private String tuwenPic;
	/**
	 * Kept independent of isLearnFinish: the bean never derives one from the other, so both must
	 * be set for them to agree.
	 */
	private int tuwenStudyProgress;//每个图文课件的学习进度状态
	private String tuwenTitle;
	private String update_time;//创建时间
	private int userid;
	private String username;
	public int getIsLearnFinish() {
		return isLearnFinish;
	}
	public int getReadNum() {
		return readNum;
	}
	public String getTuwenId() {
		return tuwenId;
	}
	public String getTuwenLink() {
		return tuwenLink;
	}
	public String getTuwenPic() {
		return tuwenPic;
	}
	public int getTuwenStudyProgress() {
		return tuwenStudyProgress;
	}
	public String getTuwenTitle() {
		return tuwenTitle;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public void setIsLearnFinish(int isLearnFinish) {
		this.isLearnFinish = isLearnFinish;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	public void setTuwenId(String tuwenId) {
		this.tuwenId = tuwenId;
	}
	public void setTuwenLink(String tuwenLink) {
		this.tuwenLink = tuwenLink;
	}
	public void setTuwenPic(String tuwenPic) {
		this.tuwenPic = tuwenPic;
	}
	public void setTuwenStudyProgress(int tuwenStudyProgress) {
		this.tuwenStudyProgress = tuwenStudyProgress;
	}
	public void setTuwenTitle(String tuwenTitle) {
		this.tuwenTitle = tuwenTitle;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
