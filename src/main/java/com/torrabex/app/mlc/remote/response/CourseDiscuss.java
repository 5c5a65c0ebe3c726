package com.torrabex.app.mlc.remote.response;

import android.text.TextUtils;
import android.util.Base64;

public class CourseDiscuss {
	public static final int EXIT_FALSE = 0;
	public static final int EXIT_TRUE = 1;
	public String courseid;// 课程id char
	public String userid = "";// 用户id char 是 int(11)
	public int existself;// 是否是自己 num 0:否，1：是
	public int replay_userid;// 回复的评论id
	public String replay_username;// 回复人
	public int rootid;// 评论的id
	public int upid;// 是否是回复0:没回复，非0 评论id
	public int id = 0;// 话题ID num 是 bigint(20)
	public String name = "";// 课程名称 char 是 varchar(200)
	public String time = "";// 发起时间 datetime 是 varchar(100)
	public String username = "";// 发起人 char 是 varchar(100)
	public String lastuser = "";// 最新回复人 char 是 varchar(100)
	public String lasttime = "";// 最新回复时间 char 是 varchar(100)
	public String readnum = "";// 浏览次数 num 是 int(11)
	public String replynum = "";// 回复次数 num 是 int(11)
	public String content;// 回复的内容
	public String praise;// 点赞数
	public int userlv;// 用户等级
	public String userheadpic = "";// 用户图片路径
	/**
	 * Starts false; only setExp changes it.
	 */
	private boolean isExp = false;

	public String mainid = "";// 课程主图 char 是 int(11)

	/**
	 * content is Base64 text. Null or empty gives "". If decoding throws, the raw content is
	 * returned unchanged, not a placeholder.
	 */
	public String getContent() {
		if (TextUtils.isEmpty(content)) {
			return "";
		}

		String str = content;

		try {
			byte[] arr = Base64.decode(content, Base64.DEFAULT);
			// The bytes are turned into text with the platform default charset.
			str = new String(arr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public boolean isExp() {
		return isExp;
	}

	public void setExp(boolean isExp) {
		this.isExp = isExp;
	}

}
