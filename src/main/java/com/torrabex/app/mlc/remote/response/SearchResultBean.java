package com.torrabex.app.mlc.remote.response;

public class SearchResultBean {

	private int id;
	private String course_id;//课程ID
	private String title;//课程标题
	private String descr;//描述
	private String imgurl;//图片地址
	private String teacher; //讲师
	private int teacherlv; //讲师等级
	private int teacherid;//讲师ID
	private int duration;//课程时长（分）
	private int learnnum;//学习人数
	private int discussnum;//讨论次数
	private int type;
	private int status;// 是否公开课、网络课程 0：公开课 1：网络课
	/**
	 * -1 means unlimited, so cur_member only matters when full_member holds any other value.
	 */
	private int full_member;// 是否限制人数课程 -1：不限人数课程 其他：限制人数课程
	private int cur_member;//限制人数数量

	// 以下字段为公开课使用
	private int isbaoming; // 是否已报名 0：未报名  1：已报名
	private String indate; //添加时间
	private String starttime;//开始时间
	private String endtime;//结束时间
}
