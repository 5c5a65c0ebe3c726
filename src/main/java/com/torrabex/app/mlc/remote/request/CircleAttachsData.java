package com.torrabex.app.mlc.remote.request;

/**
 * 圈子发布的附件（图片或分享的课程）。
 */
public class CircleAttachsData {

	/** title */
	private String title;

	/** courseid */
	private String courseid;

	/** thumbnail */
	private String thumbnail;

	/** url */
	private String url;

	public String getCourseid() {
		return courseid;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
