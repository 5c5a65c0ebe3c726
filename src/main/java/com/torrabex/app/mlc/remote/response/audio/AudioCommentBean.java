/*
 * Holds a comment listing: a total count kept as a string and two lists of comment beans,
 * highlighted and all. The getters return the stored list references, so changes made through them
 * affect this object. Either list stays null until it is set.
 */
package com.torrabex.app.mlc.remote.response.audio;

import java.util.List;

public class AudioCommentBean {

	private String discussNum; // 评论总数
	private List<AudioWonderfulCommentBean> wonderfulList;// 精彩评论
	private List<AudioWonderfulCommentBean> discussList; // 全部评论

	public List<AudioWonderfulCommentBean> getDiscussList() {
		return discussList;
	}

	public String getDiscussNum() {
		return discussNum;
	}

	public List<AudioWonderfulCommentBean> getWonderfulList() {
		return wonderfulList;
	}

	public void setDiscussList(List<AudioWonderfulCommentBean> discussList) {
		this.discussList = discussList;
	}

	public void setDiscussNum(String discussNum) {
		this.discussNum = discussNum;
	}

	public void setWonderfulList(List<AudioWonderfulCommentBean> wonderfulList) {
		this.wonderfulList = wonderfulList;
	}

}
