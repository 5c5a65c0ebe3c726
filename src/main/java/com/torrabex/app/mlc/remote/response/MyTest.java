package com.torrabex.app.mlc.remote.response;

/**
 * 测试列表
 *
 *
 */
public class MyTest {
	public String testid;
	public int type;// 0:测评 1：练习 2：考试
	public String title;
	/**
	 * 0：过期 1：正在进行  2： 未开始
	 */
	public int isexpired;
	public int status;// 0：未参加 1：未提交 2：已提交
	public int score;// 分数

	public int testnum;// 题目数量
    public int time; // 测试时长（分钟）
	public String testdate;

	/**
	 * 起始时间
	 * */
	public String btime;

	/**
	 * 截止时间
	 * */
	public String etime;

	/**
	 * 是否过期 0：过期 1：是正在进行中的 2：是没尝试
	 * @return boolean
	 */
	public boolean isExpired() {
		// Only 0 counts as expired. A value outside 0–2 makes isExpired, isNotStart and isRunning
		// all false.
		return isexpired == 0;
	}

	public boolean isNotStart(){
		return isexpired == 2;
	}

	public boolean isRunning(){
		return isexpired == 1;
	}
}
