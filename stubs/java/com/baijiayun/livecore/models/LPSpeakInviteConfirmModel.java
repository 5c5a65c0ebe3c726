/* Stand-in for the live-class core SDK (not served by a registry): LPSpeakInviteConfirmModel, a student's answer to an invitation to speak. */
package com.baijiayun.livecore.models;

public class LPSpeakInviteConfirmModel {
	private final String userId;
	private final boolean agreed;

	public LPSpeakInviteConfirmModel(String userId, boolean agreed) {
		this.userId = userId;
		this.agreed = agreed;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAgreed() {
		return agreed;
	}
}
