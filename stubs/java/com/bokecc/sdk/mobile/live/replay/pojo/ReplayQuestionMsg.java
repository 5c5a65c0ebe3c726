/* Stand-in for the CC video SDK (not served by a registry): ReplayQuestionMsg, the question part of a replay Q&A. */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQuestionMsg {
	private final String questionUserName;
	private final String content;

	public ReplayQuestionMsg(String questionUserName, String content) {
		this.questionUserName = questionUserName;
		this.content = content;
	}

	public String getQuestionUserName() {
		return questionUserName;
	}

	public String getContent() {
		return content;
	}
}
