/*
 * Describes one audio lesson with its links, play statistics, user flags and client-side state
 * such as playing and selected-for-download. Identity rests on audioId alone, because equals and
 * hashCode both use it. The three time setters scale their argument by 1000, while the full
 * constructor stores values unchanged. getIsPlayFinish and getPlayResultState both compute a
 * floored percentage of progress over total time through DoubleWorkUtil.div with scale argument 2.
 */
package com.torrabex.app.mlc.remote.response.audio;

import com.torrabex.app.mlc.util.DoubleWorkUtil;

import java.io.Serializable;

public class AudioItemBean implements Serializable {

	/**
	 * Fixed at 1L so instances serialized with this field layout keep deserializing while it stays
	 * unchanged.
	 */
	public static final long serialVersionUID = 1L;
	private String audioId; // 课程id
	private String audioTitle; // 课程名称
	private String audioDesc; // 课程描述
	private String audioLink; // 课程分享链接 
	private String audioPlayLink; // 音频播放链接
	private String audioPic; // 课程图片

	private int playNum; // 课程播放次数

	/**
	 * Progress, last play time and total time hold the scaled values set by the setters, or the
	 * constructor's arguments as passed.
	 */
	private int audioStudyProgress; // 已学习(播放进度时间
	private double audioSize; // 音频大小
	private int playCurrentTime; // 最后一次播放时间
	private int audioTotalTime; // 媒体总时间
	private String audioFileLink; // 下载链接
	private int isPlayFinish; // 是否播放完成

	private int isCollectAudio; // 是否收藏
	private int isLikeAudio; // 是否喜欢
	private int likeAudioNum; // 喜欢的人数
	private int isShare; // 是否分享
	private String shareAudioLink; // 分享链接

	private boolean isRunPlayFlag;// 是否播放中
	private boolean isSelectDown; // 是否选中下载

	/**
	 * Set only through its setter and never by the constructor, so it stays 0 unless assigned.
	 */
	private int isRunPauseFlag;

	private int discussNum; // 评论数量

	/**
	 * Copies every argument as is, without the ×1000 scaling the setters apply, so callers must
	 * pass time values already scaled.
	 */
	public AudioItemBean(String audioId, String audioTitle, String audioDesc,
			String audioLink, String audioPlayLink, String audioPic,
			int playNum, int audioStudyProgress, double audioSize,
			int playCurrentTime, int audioTotalTime, String audioFileLink,
			int isPlayFinish, int isCollectAudio, int isLikeAudio,
			int likeAudioNum, int isShare, String shareAudioLink,
			boolean isRunPlayFlag, boolean isSelectDown, int discussNum) {
		super();
		this.audioId = audioId;
		this.audioTitle = audioTitle;
		this.audioDesc = audioDesc;
		this.audioLink = audioLink;
		this.audioPlayLink = audioPlayLink;
		this.audioPic = audioPic;
		this.playNum = playNum;
		this.audioStudyProgress = audioStudyProgress;
		this.audioSize = audioSize;
		this.playCurrentTime = playCurrentTime;
		this.audioTotalTime = audioTotalTime;
		this.audioFileLink = audioFileLink;
		this.isPlayFinish = isPlayFinish;
		this.isCollectAudio = isCollectAudio;
		this.isLikeAudio = isLikeAudio;
		this.likeAudioNum = likeAudioNum;
		this.isShare = isShare;
		this.shareAudioLink = shareAudioLink;
		this.isRunPlayFlag = isRunPlayFlag;
		this.isSelectDown = isSelectDown;
		this.discussNum = discussNum;
	}

	/**
	 * Leaves every field at its default (null, 0, false); audioId must be set before equals or
	 * hashCode are used, since both dereference it.
	 */
	public AudioItemBean() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AudioItemBean)) {
			return false;
		}
		AudioItemBean audioItemBean = (AudioItemBean) o;
		// Two beans with the same audioId are equal even if progress, flags or links differ, so
		// collections treat them as one item.
		return this.getAudioId().equals(audioItemBean.getAudioId());
	}

	public String getAudioDesc() {
		return audioDesc;
	}

	public String getAudioFileLink() {
		return audioFileLink;
	}

	public String getAudioId() {
		return audioId;
	}

	public String getAudioLink() {
		return audioLink;
	}

	public String getAudioPic() {
		return audioPic;
	}

	public String getAudioPlayLink() {
		return audioPlayLink;
	}

	public double getAudioSize() {
		return audioSize;
	}

	public int getAudioStudyProgress() {
		return audioStudyProgress;
	}

	public String getAudioTitle() {
		return audioTitle;
	}

	public int getAudioTotalTime() {
		return audioTotalTime;
	}

	public int getDiscussNum() {
		return discussNum;
	}

	public int getIsCollectAudio() {
		return isCollectAudio;
	}

	public int getIsLikeAudio() {
		return isLikeAudio;
	}

	/**
	 * Has a side effect: once progress reaches 95% it writes 1 into isPlayFinish, and nothing here
	 * resets it, so the flag stays 1 on later calls. For example, progress 57000 over total 60000
	 * gives 0.95, then 95, so the result is 1.
	 */
	public int getIsPlayFinish() {
		int sum = 0;
		// 已学习进度达到 95% 即视为播放完成
		int total = this.audioTotalTime == 0 ? 1 : this.audioTotalTime;
		sum = (int) Math.floor(DoubleWorkUtil.div(this.audioStudyProgress,
				total, 2) * 100); // 舍去法: 2.01=>2; 2.50=>2
		if (sum >= 95) {
			this.isPlayFinish = 1;
		}
		return this.isPlayFinish;
	}

	public int getIsRunPauseFlag() {
		return isRunPauseFlag;
	}

	public int getIsShare() {
		return isShare;
	}

	public int getLikeAudioNum() {
		return likeAudioNum;
	}

	public int getPlayCurrentTime() {
		return this.playCurrentTime;
	}

	public int getPlayNum() {
		return playNum;
	}

	/**
	 * Uses the same floored ratio as getIsPlayFinish but changes no state. For example, progress
	 * 30000 over total 60000 gives "50%". The result is not clamped, so progress beyond total
	 * shows more than 100%.
	 */
	public String getPlayResultState() {
		int sum = 0;
		int total = this.audioTotalTime == 0 ? 1 : this.audioTotalTime;
		sum = (int) Math.floor(DoubleWorkUtil.div(this.audioStudyProgress,
				total, 2) * 100); // 舍去法: 2.01=>2; 2.50=>2
		return sum + "%";
	}

	public String getShareAudioLink() {
		return shareAudioLink;
	}

	@Override
	public int hashCode() {
		// Uses the same key as equals, so hash-based sets and maps stay consistent with it.
		return this.getAudioId().hashCode();
	}

	public boolean isRunPlayFlag() {
		return isRunPlayFlag;
	}

	public boolean isSelectDown() {
		return isSelectDown;
	}

	public void setAudioDesc(String audioDesc) {
		this.audioDesc = audioDesc;
	}

	public void setAudioFileLink(String audioFileLink) {
		this.audioFileLink = audioFileLink;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public void setAudioLink(String audioLink) {
		this.audioLink = audioLink;
	}

	public void setAudioPic(String audioPic) {
		this.audioPic = audioPic;
	}

	public void setAudioPlayLink(String audioPlayLink) {
		this.audioPlayLink = audioPlayLink;
	}

	public void setAudioSize(double audioSize) {
		this.audioSize = audioSize;
	}

	public void setAudioStudyProgress(int audioStudyProgress) {
		// Scales by 1000, so 120 is stored as 120000; inputs above 2147483 overflow int.
		this.audioStudyProgress = audioStudyProgress * 1000;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public void setAudioTotalTime(int audioTotalTime) {
		// Same ×1000 scaling as the progress setter. Getters return the scaled value, not the
		// argument.
		this.audioTotalTime = audioTotalTime * 1000;
	}

	public void setDiscussNum(int discussNum) {
		this.discussNum = discussNum;
	}

	public void setIsCollectAudio(int isCollectAudio) {
		this.isCollectAudio = isCollectAudio;
	}

	public void setIsLikeAudio(int isLikeAudio) {
		this.isLikeAudio = isLikeAudio;
	}

	/**
	 * A value written here can be overwritten by getIsPlayFinish, which sets 1 whenever progress
	 * is at least 95%.
	 */
	public void setIsPlayFinish(int isPlayFinish) {
		this.isPlayFinish = isPlayFinish;
	}

	public void setIsRunPauseFlag(int isRunPauseFlag) {
		this.isRunPauseFlag = isRunPauseFlag;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public void setLikeAudioNum(int likeAudioNum) {
		this.likeAudioNum = likeAudioNum;
	}

	public void setPlayCurrentTime(int playCurrentTime) {
		// Scaled by 1000 like the other time setters, with the same overflow range.
		this.playCurrentTime = playCurrentTime * 1000;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public void setRunPlayFlag(boolean isRunPlayFlag) {
		this.isRunPlayFlag = isRunPlayFlag;
	}

	/**
	 * 设置是否选中下载
	 * 
	 * @param isSelectDown
	 */
	public void setSelectDown(boolean isSelectDown) {
		this.isSelectDown = isSelectDown;
	}

	public void setShareAudioLink(String shareAudioLink) {
		this.shareAudioLink = shareAudioLink;
	}
}
