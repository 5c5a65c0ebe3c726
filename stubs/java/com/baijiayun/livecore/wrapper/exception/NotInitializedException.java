/* Stand-in for the live-class core SDK (not served by a registry): NotInitializedException, thrown by a recorder that is not ready. */
package com.baijiayun.livecore.wrapper.exception;

public class NotInitializedException extends RuntimeException {

	public NotInitializedException(String message) {
		super(message);
	}
}
