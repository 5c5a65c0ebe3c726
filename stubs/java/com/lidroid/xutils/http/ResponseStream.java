/* Stand-in for the xUtils 2 library (not served by a registry): ResponseStream, the body of a synchronous request. */
package com.lidroid.xutils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ResponseStream {
	private final byte[] body;
	private final int statusCode;

	public ResponseStream(byte[] body, int statusCode) {
		this.body = body;
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String readString() throws IOException {
		return new String(body, StandardCharsets.UTF_8);
	}
}
