/* Stand-in for the CC video SDK (not served by a registry): Question, a viewer's question in a live room. */
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
	private final String id;
	private final String questionUserId;
	private final String questionUserName;
	private final String time;
	private final String content;

	public Question(String id, String questionUserId, String questionUserName, String time, String content) {
		this.id = id;
		this.questionUserId = questionUserId;
		this.questionUserName = questionUserName;
		this.time = time;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getQuestionUserId() {
		return questionUserId;
	}

	public String getQuestionUserName() {
		return questionUserName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return questionUserName + ":" + content;
	}
}
