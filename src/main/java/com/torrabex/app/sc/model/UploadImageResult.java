package com.torrabex.app.sc.model;

import java.io.Serializable;

/**
 * One uploaded file as the file server answers it: its address and that of its thumbnail.
 */
public class UploadImageResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String thumbnail;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
