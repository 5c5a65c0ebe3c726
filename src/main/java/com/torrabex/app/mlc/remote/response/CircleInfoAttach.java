package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;

/**
 * 圈子附件（图片或分享的课程）。
 */
public class CircleInfoAttach implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 圈子id */
	public String cid;

	/** 课程id */
	public String courseid;

	/** 标题 */
	public String title;

	/** 地址 */
	public String url;

	/** 缩略图地址 */
	public String thumbnail;

}
