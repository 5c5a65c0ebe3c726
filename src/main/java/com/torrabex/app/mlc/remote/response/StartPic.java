package com.torrabex.app.mlc.remote.response;

/**
 * 启动页图片。
 */
public class StartPic {

	/** 图片地址 */
	public String picurl;

	/** 显示时长（秒） */
	public String showtime;

}
