/* Stand-in for the vendor socket-networking library (not served by a registry): BJMessageBody, a queued message
 * with the tries it has left. */
package com.baijiahulian.common.networkv2_ws.common;

public class BJMessageBody {
	private final String content;
	public int retryCount;

	public BJMessageBody(String content, int retryCount) {
		this.content = content;
		this.retryCount = retryCount;
	}

	public String getContent() {
		return content;
	}
}
