package com.torrabex.app.sc.util;

/**
 * Chat constants.
 */
public class ConstUtils {
	/** XMPP resource this app logs in with (the part after "/" of its full JID). */
	public static final String RESOURCE = "Android";
}
