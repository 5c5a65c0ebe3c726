/*
 * Holds one discussion topic in public fields, each with a getter and setter that store and return
 * the value unchanged. No method checks or derives anything, so each getter returns whatever was
 * last set or deserialized. Since the fields are public, callers can skip the accessors; both
 * paths use the same storage. courseid, chapterid and mainid are Strings while id, lastrep_id and
 * lastuserid are ints, so comparing ids across them needs a conversion.
 */
package com.torrabex.app.mlc.remote.response;

import java.util.ArrayList;

// 我的话题
public class MyDiscussList {
	public String courseid;
	public String title;
	public int replynum;
	public String lastuser;
	public String chaptertitle;
	public String chapterid;
	public String mainid;
	public String lasttime;
	public int id;
	public int lastrep_id;
	public int lastuserid;
	/**
	 * Null unless assigned; getDiscusslist returns this same list reference, so changes made
	 * through it show up in this instance.
	 */
	public ArrayList<CourseDiscuss> discusslist;
	public String getChapterid() {
		return chapterid;
	}
	public String getChaptertitle() {
		return chaptertitle;
	}
	public String getCourseid() {
		return courseid;
	}
	public ArrayList<CourseDiscuss> getDiscusslist() {
		return discusslist;
	}
	public int getId() {
		return id;
	}
	public int getLastrep_id() {
		return lastrep_id;
	}
	public String getLasttime() {
		return lasttime;
	}
	public String getLastuser() {
		return lastuser;
	}
	public int getLastuserid() {
		return lastuserid;
	}
	public String getMainid() {
		return mainid;
	}
	public int getReplynum() {
		return replynum;
	}
	public String getTitle() {
		return title;
	}
	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}
	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public void setDiscusslist(ArrayList<CourseDiscuss> discusslist) {
		this.discusslist = discusslist;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLastrep_id(int lastrep_id) {
		this.lastrep_id = lastrep_id;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public void setLastuser(String lastuser) {
		this.lastuser = lastuser;
	}
	public void setLastuserid(int lastuserid) {
		this.lastuserid = lastuserid;
	}
	public void setMainid(String mainid) {
		this.mainid = mainid;
	}
	public void setReplynum(int replynum) {
		this.replynum = replynum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
