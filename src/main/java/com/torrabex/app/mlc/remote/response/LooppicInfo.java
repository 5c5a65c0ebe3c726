/*
 * Describes one picture entry with its image URL, target web URL and the type, mode, item and
 * chapter values that choose what a tap opens. The TYPE_ and MODE_ constants are string codes
 * compared against those string fields, so comparisons need equals rather than ==.
 */
package com.torrabex.app.mlc.remote.response;

public class LooppicInfo {
	public String picurl;
	public String weburl;
	public static final String TYPE_COUIRSE = "1";
	public static final String TYPE_LIVE = "2";
	public static final String TYPE_LANMU = "2";
	public static final String TYPE_AUDIO = "3";
	public static final String TYPE_ZHUANLAN = "4";
	public static final String TYPE_SHALONG = "5";
	public static final String TYPE_TUWEN = "6";
	public static final String MODE_LIANJIE = "1";
	/**
	 * 可为：<br>
	 * 1.专辑或课程 <br>
	 * 2.直播
	 * 5.课程,专辑沙龙等
	 * 6.绘本等纯文字活动
	 */
	public String type;

	/**
	 * 1为直链接      2不是
	 */
	public String mode;
	public String itemid;
	/**
	 *	如果传0 或空 就只显示专辑即可，如果是非0 点击跳转到那一章
	 *	mode为2使用
	 */
	public String chapterid;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
