/* Stand-in for the CC video SDK (not served by a registry): ChatMessage, a chat line of a live room. */
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {
	private String message;
	private String time;
	private String userId;
	private String userName;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return userName + ":" + message;
	}
}
