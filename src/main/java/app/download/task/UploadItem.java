/*
 * Wraps an upload task. The task id becomes the upload id, and the VideoInfo can be read and
 * replaced later.
 */
package app.download.task;

import com.bokecc.sdk.mobile.upload.VideoInfo;

public class UploadItem {
	private VideoInfo videoInfo;
	private String uploadId;

	public UploadItem(String taskId, VideoInfo videoInfo, int state, int progress, String message) {
		this.uploadId = taskId;
		this.videoInfo = videoInfo;
	}

	public String getUploadId() {
		return uploadId;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	/**
	 * Replaces the info object that getVideoInfo returns.
	 */
	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public void setState(int uploadState) {
	}
	public void setProgress(int progress) {
	}
	public void setMessage(String message) {
	}
}
