/*
 * Holds one test paper's settings and a user's result in private fields, each with a getter and
 * setter that store and return the value unchanged. Only pass_score and total_score have defaults,
 * 60 and 100; other numbers start at zero and strings at null until set. No setter checks ranges
 * or relations, so callers comparing testScore with pass_score, or btime with etime, must handle
 * whatever values arrive.
 */
package com.torrabex.app.mlc.remote.response;

/**
 * 测试信息
 *
 *
 */
public class PaperInfo {

	/**
	 * Kept as a String, while companyid and createrid are ints.
	 */
	private String testId;

	/**
	 * 考试名称
	 * */
	private String testname;

	/**
	 * 考试时间(分钟)
	 * */
	private long time;

	/**
	 * 及格分数
	 * */
	private int pass_score  = 60;

	/**
	 * 总分数
	 * */
	private int total_score = 100;

	/**
	 * 0：过期 1：是正在进行中的 2：是没尝试
	 * */
	private int status;

	/**
	 * 0：测评 1：练习 2：考试
	 * */
	private int type;

	/**
	 * 考试日期
	 * */
	private String testDate;

	/**
	 * 考试分数
	 * */
	private int testScore;

	/**
	 * 所属公司id
	 * */
	private int companyid;

	/**
	 * 创建者id
	 * */
	private int createrid;

	/**
	 * 试卷题目数量
	 * */
	private int count;

	/**
	 * 考试起始时间
	 * */
	private String btime;

	/**
	 * 考试截至时间
	 * */
	private String etime;

	
	public String getBtime() {
		return btime;
	}

	public int getCompanyid() {
		return companyid;
	}

	public int getCount() {
		return count;
	}

	public int getCreaterid() {
		return createrid;
	}

	public String getEtime() {
		return etime;
	}

	/**
	 * Returns 60 unless a setter or deserializer replaced it; deciding pass or fail is left to
	 * callers.
	 */
	public int getPass_score() {
		return pass_score;
	}

	public int getStatus() {
		return status;
	}

	public String getTestDate() {
		return testDate;
	}

	public String getTestId() {
		return testId;
	}

	public int getTestScore() {
		return testScore;
	}

	public String getTestname() {
		return testname;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Returns 100 unless replaced; nothing here scales testScore against it.
	 */
	public int getTotal_score() {
		return total_score;
	}

	public int getType() {
		return type;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreaterid(int createrid) {
		this.createrid = createrid;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setPass_score(int pass_score) {
		this.pass_score = pass_score;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public void setTestScore(int testScore) {
		this.testScore = testScore;
	}

	public void setTestname(String testname) {
		this.testname = testname;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	public void setType(int type) {
		this.type = type;
	}
}
