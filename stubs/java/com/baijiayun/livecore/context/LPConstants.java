/* Stand-in for the live-class core SDK (not served by a registry): LPConstants, the enums this app reads. */
package com.baijiayun.livecore.context;

public class LPConstants {

	public enum LPUserType {
		Student, Teacher, Assistant
	}

	/** Single: one-to-one, SmallGroup: small class, Multi: large class. */
	public enum LPRoomType {
		Single, SmallGroup, Multi
	}

	/** How a PPT page fits its view: whole page shown, or view filled. */
	public enum LPPPTShowWay {
		Fit, Fill
	}

	public enum MessageType {
		Text, Emoji, Image
	}

	public enum LPScreenShareState {
		START, STOP, ERROR
	}
}
