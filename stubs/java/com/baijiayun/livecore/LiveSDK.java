/* Stand-in for the live-class core SDK (not served by a registry): LiveSDK, the environment prefix this app sets. */
package com.baijiayun.livecore;

public class LiveSDK {

	/** Domain prefix of the customer's private environment; kept only, no server is reached. */
	public static String customEnvironmentPrefix;
}
