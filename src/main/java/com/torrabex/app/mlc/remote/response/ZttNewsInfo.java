package com.torrabex.app.mlc.remote.response;

/**
 * 资讯（分享到微信用）。
 */
public class ZttNewsInfo {

	/** 资讯id */
	public String newid;

	/** 标题 */
	public String title;

	/** 摘要 */
	public String summary;

	/** 图片地址 */
	public String picurl;

}
