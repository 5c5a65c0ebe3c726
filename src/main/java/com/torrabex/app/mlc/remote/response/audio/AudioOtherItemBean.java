/*
 * Carries one audio item as returned in a favorites listing: the same lesson fields as
 * AudioItemBean, plus favorite id, date, type and user id. Its setters and getters keep times
 * unscaled. The static mapper turns a list of these into AudioItemBean instances and multiplies
 * the three time values by 1000 on the way, because that constructor does not scale. The favorite
 * fields are not carried into the mapped beans.
 */
package com.torrabex.app.mlc.remote.response.audio;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioOtherItemBean implements Serializable {

	public static final long serialVersionUID = 1L;
	private String audioId; // 课程id
	private String audioTitle; // 课程名称
	private String audioDesc; // 课程描述
	private String audioLink; // 课程分享链接
	private String audioPlayLink; // 音频播放链接
	private String audioPic; // 课程图片
	private int playNum; // 课程播放次数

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
	
	private int discussNum; // 评论数量

	/**
	 * Favorite metadata exists only on this class; getOtherAudioListData does not copy these four
	 * fields.
	 */
	private int favoriteId; // 最新收藏索引id
	private int userid;
	private String favoriteDate; // 收藏日期(作为排序依据)
	private int favoriteType;
	
	/**
	 * 此方法用于将服务器中收藏返回的音频数据映射到本地定义的音频数据
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList<AudioItemBean> getOtherAudioListData(
			ArrayList<AudioOtherItemBean> list) {
		// Always returns a new list, never null; null or empty input yields an empty list.
		ArrayList<AudioItemBean> audioList = new ArrayList<AudioItemBean>();
		if (list != null && list.size() > 0) {
			// A null element in the input list would throw at its first getter call.
			for (AudioOtherItemBean audioitem : list) {
				// The argument order must match the AudioItemBean constructor exactly. The three
				// time values are multiplied by 1000 to match that class's setter scaling, so
				// progress 30 and total 60 become 30000 and 60000. isPlayFinish is copied as
				// stored, but the new bean's getter still reports 1 once the scaled progress
				// reaches 95%.
				audioList.add(new AudioItemBean(audioitem.getAudioId(),
						audioitem.getAudioTitle(), audioitem.getAudioDesc(),
						audioitem.getAudioLink(), audioitem.getAudioPlayLink(),
						audioitem.getAudioPic(), audioitem.getPlayNum(),
						audioitem.getAudioStudyProgress() * 1000,
						audioitem.getAudioSize(),
						audioitem.getPlayCurrentTime() * 1000,
						audioitem.getAudioTotalTime() * 1000,
						audioitem.getAudioFileLink(),
						audioitem.getIsPlayFinish(),
						audioitem.getIsCollectAudio(),
						audioitem.getIsLikeAudio(),
						audioitem.getLikeAudioNum(), audioitem.getIsShare(),
						audioitem.getShareAudioLink(),
						audioitem.isRunPlayFlag(), audioitem.isSelectDown(),
						audioitem.getDiscussNum()));
			}
		}
		return audioList;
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

	public String getFavoriteDate() {
		return favoriteDate;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	public int getIsCollectAudio() {
		return isCollectAudio;
	}

	public int getIsLikeAudio() {
		return isLikeAudio;
	}

	/**
	 * Returns the stored flag only; unlike AudioItemBean, nothing is derived from progress here.
	 */
	public int getIsPlayFinish() {
		return isPlayFinish;
	}

	public int getIsShare() {
		return isShare;
	}

	public int getLikeAudioNum() {
		return likeAudioNum;
	}

	public int getPlayCurrentTime() {
		return playCurrentTime;
	}

	public int getPlayNum() {
		return playNum;
	}

	public String getShareAudioLink() {
		return shareAudioLink;
	}

	public int getUserid() {
		return userid;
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

	/**
	 * Stored unscaled, unlike AudioItemBean's setter; scaling happens only in
	 * getOtherAudioListData.
	 */
	public void setAudioStudyProgress(int audioStudyProgress) {
		this.audioStudyProgress = audioStudyProgress;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	/**
	 * Unscaled like the progress setter; the mapper applies the ×1000.
	 */
	public void setAudioTotalTime(int audioTotalTime) {
		this.audioTotalTime = audioTotalTime;
	}

	public void setDiscussNum(int discussNum) {
		this.discussNum = discussNum;
	}

	public void setFavoriteDate(String favoriteDate) {
		this.favoriteDate = favoriteDate;
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setFavoriteType(int favoriteType) {
		this.favoriteType = favoriteType;
	}

	public void setIsCollectAudio(int isCollectAudio) {
		this.isCollectAudio = isCollectAudio;
	}

	public void setIsLikeAudio(int isLikeAudio) {
		this.isLikeAudio = isLikeAudio;
	}

	public void setIsPlayFinish(int isPlayFinish) {
		this.isPlayFinish = isPlayFinish;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public void setLikeAudioNum(int likeAudioNum) {
		this.likeAudioNum = likeAudioNum;
	}

	/**
	 * Unscaled; the mapper multiplies this by 1000 when building an AudioItemBean.
	 */
	public void setPlayCurrentTime(int playCurrentTime) {
		this.playCurrentTime = playCurrentTime;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public void setRunPlayFlag(boolean isRunPlayFlag) {
		this.isRunPlayFlag = isRunPlayFlag;
	}

	public void setSelectDown(boolean isSelectDown) {
		this.isSelectDown = isSelectDown;
	}

	public void setShareAudioLink(String shareAudioLink) {
		this.shareAudioLink = shareAudioLink;
	}

	/**
	 * Used only by this bean; it is not carried over by the list mapper.
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}
}
