package com.torrabex.app.mlc.remote.response;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

public class ClassInfo implements Serializable {
	public static final String HAS_EXAM = "1";

	private static final long serialVersionUID = -8413167328263473459L;
	public String title = "";// 课程标题 char 否
	public int grade = 0;// 课程学分 num 否
	public int coursenum = 0;// 课程数量 num 否 预留字段
	public int finishnum = 0;// 完成课程数量 num 否 <br>
	public String instname = "";// 学院名称 char 否
	public String ccid = "";// 课程分类ID number 否
	public int exp = 0;// 经验值 number 否
	public String mainid = "";// 主图 char 否
	public String courseid = "";// 课程id char 否
	public int instid = 0;// 学院id num 否
	public int curexp = 0;// 当前经验值 num 否
	public String chaptertitle = "";// 章节标题 char 否
	public String chapterid = "";// 章节id char 否
	public String picurl = "";// 课程主图片 char 否
	public int learnnum = 0;// 学习人数 num 否
	public String outline = "";// 简介 char 否
	public int duration;// 时长 num
	/**
	 * Second duration field, read by getDuration only when duration is not positive.
	 */
	public int durtion;// 时长 num
	public int curdurtion;// 当前时长 num 否
	public String hasexam = "";// 是否有考试 0没有1有 否
	// 学习统计
	public String imgurl;// 小图URL char 否
	public int progress;// progress 完成进度 num 否
	public int format = 0;// format 课件格式 = 0 是ZTC_PC; = 1 是ZTC_Mobile否
	public String docurl = "";// docurl 课件文档 char 是

	public int discussnum = 0;// 讨论次数
	public int discussCount = 0;// 讨论次数
	public String teacher = "";// 讲师姓名
	public int teacherid = 0;// 讲师id
	public int teacherlv = 0;// 讲师等级 num
	/**
	 * isShare 0可以分享 1 不能分享
	 */
	public int isShare;

	// 课程状态 0没收藏4收藏
	public int isfavorited = 0;

	// 直播使用
	public String classesname;// 班级名称
	public int btnstatus; // 0 等待跳转(显示课程预约，查看时间） 1 进入课堂 （预览） 2 回看录像（预览）
	public String favorite_id;// 收藏id number 否
	public String token;
	public int id;

	public String getChapterid() {
		return chapterid;
	}

	public int getDiscussnum() {
		return discussnum;
	}

	public String getDocurl() {
		return docurl;
	}

	/**
	 * duration wins when it is above zero; otherwise durtion is returned. For example, duration 0
	 * and durtion 300 gives 300.
	 */
	public int getDuration() {
		if(duration > 0){
			return duration;
		}
		return durtion;
	}

	/**
	 * outline holds Base64 text. Null or empty gives "". If decoding throws, the fixed label 课程简介
	 * is returned instead of the raw text.
	 */
	public String getOutLine() {
		if (TextUtils.isEmpty(outline)) {
			return "";
		}

		String str = "课程简介";
		try {
			byte[] arr = Base64.decode(outline, Base64.DEFAULT);
			// The bytes are turned into text with the platform default charset.
			str = new String(arr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Only the exact string "1" counts as having an exam; null, "" and "0" all give false.
	 */
	public boolean hasExam() {
		return HAS_EXAM.equals(hasexam) ? true : false;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Leaves out several fields, including duration, teacher, favorite_id and token.
	 */
	@Override
	public String toString() {
		return "ClassInfo [title=" + title + ", grade=" + grade
				+ ", coursenum=" + coursenum + ", finishnum=" + finishnum
				+ ", instname=" + instname + ", ccid=" + ccid + ", exp=" + exp
				+ ", courseid=" + courseid + ", instid=" + instid
				+ ", curexp=" + curexp + ", chaptertitle=" + chaptertitle
				+ ", chapterid=" + chapterid + ", picurl=" + picurl
				+ ", learnnum=" + learnnum + ", outline=" + outline
				+ ", durtion=" + durtion + ", curdurtion=" + curdurtion
				+ ", hasexam=" + hasexam + ", btnstatus=" + btnstatus
				+ ", format=" + format + ", docurl=" + docurl + "]";
	}
}
