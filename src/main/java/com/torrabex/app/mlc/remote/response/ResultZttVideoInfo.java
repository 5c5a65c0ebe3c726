package com.torrabex.app.mlc.remote.response;

/**
 * 视频信息的同步请求结果（整个返回体）。
 */
public class ResultZttVideoInfo extends Result {

	/** 视频信息 */
	public ZttVideoInfo data;

}
