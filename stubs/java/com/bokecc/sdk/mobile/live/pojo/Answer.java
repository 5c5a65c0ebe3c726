/* Stand-in for the CC video SDK (not served by a registry): Answer, the answer to a question in a live room. */
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {
	private final String questionId;
	private final String answerUserName;
	private final String receiveTime;
	private final String content;

	public Answer(String questionId, String answerUserName, String receiveTime, String content) {
		this.questionId = questionId;
		this.answerUserName = answerUserName;
		this.receiveTime = receiveTime;
		this.content = content;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return answerUserName + ":" + content;
	}
}
