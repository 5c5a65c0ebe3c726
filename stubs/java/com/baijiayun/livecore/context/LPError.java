/* Stand-in for the live-class core SDK (not served by a registry): LPError, an error reported by a live room. */
package com.baijiayun.livecore.context;

public class LPError {
	private final long code;
	private final String message;

	public LPError(long code, String message) {
		this.code = code;
		this.message = message;
	}

	public long getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
