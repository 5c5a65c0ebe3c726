/*
 * Wraps one reply object in discussbean, parallel to the comment-add wrapper; it is null until
 * set.
 */
package com.torrabex.app.mlc.remote.response.audio;

public class AudioCommentReplayBean {
	private AudioRepleyBean discussbean;

	public AudioRepleyBean getDiscussbean() {
		return discussbean;
	}

	public void setDiscussbean(AudioRepleyBean discussbean) {
		this.discussbean = discussbean;
	}

	
}
