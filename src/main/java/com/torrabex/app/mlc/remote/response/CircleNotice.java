package com.torrabex.app.mlc.remote.response;

/**
 * 圈子消息提醒。
 */
public class CircleNotice {

	/** 是否有新消息：1 有 */
	public int isnew;

	/** 新回复数 */
	public int replynum;

}
