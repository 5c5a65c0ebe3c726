/* Stand-in for the VOD download SDK (not served by a registry): DownloadModel, what a download task
 * records about its video. */
package com.baijiayun.download;

import com.baijiayun.download.constant.TaskStatus;

public class DownloadModel {
	public long videoId;
	/** The name the task was created with; the file is this name plus ".mp4". */
	public String targetName;
	public String targetFolder;
	public String extraInfo;
	public String token;
	/** Bytes of the whole video, 0 until the server has told. */
	public long totalLength;
	public long downloadLength;
	public TaskStatus status;
}
