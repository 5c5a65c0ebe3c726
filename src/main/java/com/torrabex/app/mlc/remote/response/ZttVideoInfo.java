package com.torrabex.app.mlc.remote.response;

/**
 * 视频信息。
 */
public class ZttVideoInfo {

	/** 播放地址 */
	public String url;

}
