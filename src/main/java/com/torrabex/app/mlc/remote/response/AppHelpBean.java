package com.torrabex.app.mlc.remote.response;

/**
 * 帮助条目。
 */
public class AppHelpBean {

	/** 标题 */
	private String title;

	/** 帮助页地址 */
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
