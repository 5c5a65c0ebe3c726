/* Stand-in for the CC video SDK (not served by a registry): ErrorCode, the codes this app uses. */
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
	NETWORK_ERROR, PROCESS_FAIL
}
