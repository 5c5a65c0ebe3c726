/* Stand-in for the playback SDK (not served by a registry): PBConstants, the enums this app reads. */
package com.baijiayun.playback.context;

public class PBConstants {

	public enum MessageType {
		Text, Emoji, Image
	}

	public enum LPUserType {
		Student, Teacher, Assistant
	}
}
