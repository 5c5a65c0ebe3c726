package com.torrabex.app.mlc.remote.request;

/**
 * 提交测试成绩请求（DES 加密的 POST；token 在 URL 中）。status: 1 及格。
 */
public class SendSubmitTestInfo extends Send {

	/** courseid */
	private String courseid;

	/** score */
	private String score;

	/** status */
	private int status;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4120;
	}

	public String getCourseid() {
		return courseid;
	}

	public String getScore() {
		return score;
	}

	public int getStatus() {
		return status;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
