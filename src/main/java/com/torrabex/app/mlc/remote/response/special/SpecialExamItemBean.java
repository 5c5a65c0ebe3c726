package com.torrabex.app.mlc.remote.response.special;

/**
 * 专栏考试项。status: 0 或 3 未通过, 1 通过, 2 阅卷中。
 */
public class SpecialExamItemBean {

	/** 用户考试id */
	private int id;

	/** 试卷id */
	private String testid;

	/** 标题 */
	private String title;

	/** 类型：1 课程 */
	private int type;

	/** 时长（分钟） */
	private int time;

	/** 成绩 */
	private int score;

	/** 考试时间 */
	private String etime;

	/** 已考次数，0 代表没成绩 */
	private int testnum;

	/** 状态 */
	private int status;

	/** 是否过期 */
	private int isexpired;

	/** 是否完成 */
	private int isFinished;

	/** 能否查看试卷 */
	private int isSeeTest;

	public String getEtime() {
		return etime;
	}

	public int getId() {
		return id;
	}

	public int getIsexpired() {
		return isexpired;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public int getIsSeeTest() {
		return isSeeTest;
	}

	public int getScore() {
		return score;
	}

	public int getStatus() {
		return status;
	}

	public String getTestid() {
		return testid;
	}

	public int getTestnum() {
		return testnum;
	}

	public int getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsexpired(int isexpired) {
		this.isexpired = isexpired;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public void setIsSeeTest(int isSeeTest) {
		this.isSeeTest = isSeeTest;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTestid(String testid) {
		this.testid = testid;
	}

	public void setTestnum(int testnum) {
		this.testnum = testnum;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
