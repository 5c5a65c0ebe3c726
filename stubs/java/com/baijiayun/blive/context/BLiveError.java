/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveError, an error with its code. */
package com.baijiayun.blive.context;

public class BLiveError {
	private final int code;

	private BLiveError(int code) {
		this.code = code;
	}

	public static BLiveError getNewError(int code) {
		return new BLiveError(code);
	}

	public int getCode() {
		return code;
	}
}
