/* Stand-in for the xUtils 2 library (not served by a registry): HttpException, only the members this app calls. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable throwable) {
		super(throwable.getMessage(), throwable);
	}

	/** The HTTP status of a refused request, 0 for an I/O failure. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
