package com.torrabex.app.sc.model;

import java.io.Serializable;

/**
 * A local picture offered in the picker ("camera" stands for the take-a-photo tile).
 */
public class ZttCirclePhotoPic implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
