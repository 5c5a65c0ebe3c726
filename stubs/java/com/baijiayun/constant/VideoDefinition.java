/* Stand-in for the VOD player SDK (not served by a registry): VideoDefinition, the video qualities. */
package com.baijiayun.constant;

public enum VideoDefinition {
	SD, HD, SHD, _720P, _1080P
}
