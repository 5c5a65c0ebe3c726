/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): af, the exception for text that
 * does not parse as the expected value. */
package com.google.gson.jpush;

public class af extends RuntimeException {

	public af(Throwable cause) {
		super(cause);
	}
}
