/* Stand-in for the playback SDK (not served by a registry): LPError, why a playback room could not open. */
package com.baijiayun.playback.context;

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
