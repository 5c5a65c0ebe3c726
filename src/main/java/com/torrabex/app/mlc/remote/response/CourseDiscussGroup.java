/*
 * Discussion group for one chapter, with latest-reply summary fields; its children are the
 * CourseDiscuss entries in discusslist.
 */
package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.sc.model.BaseExpandGroup;

import java.util.List;

public class CourseDiscussGroup extends BaseExpandGroup<CourseDiscuss> {
	public String chaptertitle;
	public String chapterid;
	public String courseid;
	public int lastrep_id;// 最新回复人id
	public String lastuser;// 最新回复人用户名
	public int lastuserid;// 最新回复人用户id
	public String lasttime;// 最新回复时间
	public String title;// 最新回复标题
	public String mainid;
	public int replynum;


	/**
	 * Returns the field itself, so the result is null until discusslist is filled, and edits to it
	 * show through.
	 */
	@Override
	public List<CourseDiscuss> getChildren() {
		return discusslist;
	}

	public List<CourseDiscuss> discusslist;

}
