/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCLogListener, a log
 * listener handed through (type only). */
package com.baijiayun.utils;

public interface BRTCLogListener {
}
