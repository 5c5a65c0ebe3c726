/*
 * Wraps the single comment object, discussbean, that an add-comment response carries; it is null
 * until set.
 */
package com.torrabex.app.mlc.remote.response.audio;

public class AudioCommentAddBean {
	private AudioWonderfulCommentBean discussbean;

	public AudioWonderfulCommentBean getDiscussbean() {
		return discussbean;
	}

	public void setDiscussbean(AudioWonderfulCommentBean discussbean) {
		this.discussbean = discussbean;
	}
	
	

}
