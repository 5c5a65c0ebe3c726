/* Stand-in for the VOD download SDK (not served by a registry): TaskStatus, the states of a download task. */
package com.baijiayun.download.constant;

public enum TaskStatus {
	Downloading, Pause, Error, Finish
}
