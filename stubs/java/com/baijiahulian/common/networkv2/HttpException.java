/* Stand-in for the vendor's network library (not served by a registry): HttpException, a failed
 * request with its HTTP status (or -1 when no answer came). */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
	private final int code;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.code = -1;
	}

	public int getCode() {
		return code;
	}
}
