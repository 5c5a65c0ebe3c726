/*
 * Holds one ad's target link, picture URL and id.
 */
package com.torrabex.app.mlc.remote.response;

public class CourseADInfo {
	public String link;// 广告URL
	public String pic;// 图片URL
	public int id;
}
