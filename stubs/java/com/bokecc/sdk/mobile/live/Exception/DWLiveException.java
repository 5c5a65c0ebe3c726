/* Stand-in for the CC video SDK (not served by a registry): DWLiveException. */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

	public DWLiveException(String message) {
		super(message);
	}
}
