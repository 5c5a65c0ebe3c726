/*
 * Holds one recommended-item entry read from a fastjson object. parse walks the object's keys and
 * assigns the five recognised string keys to their fields, ignoring everything else. Keys that are
 * absent leave the empty-string defaults. There is no Parcel support, so instances cannot be
 * passed in a Parcel.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class ProductRecommended {
	private String title = "";
	private String subTitle = "";
	private String url = "";
	private String imgAndroid = "";
	private String imgAndroidUrl = "";

	/**
	 * imgAndroid and imgAndroidUrl are separate keys and separate fields, each matched on its
	 * exact spelling. For example, {"imgAndroidUrl":"x"} sets only imgAndroidUrl and leaves
	 * imgAndroid empty.
	 */
	public static ProductRecommended parse(JSONObject j) {
		ProductRecommended recommended = new ProductRecommended();

		Set<String> keySet = j.keySet();
		for (String s : keySet) {
			switch (s) {
				case "title":
					recommended.setTitle(j.getString("title"));
					break;
				case "subTitle":
					recommended.setSubTitle(j.getString("subTitle"));
					break;
				case "url":
					recommended.setUrl(j.getString("url"));
					break;
				case "imgAndroid":
					recommended.setImgAndroid(j.getString("imgAndroid"));
					break;
				case "imgAndroidUrl":
					recommended.setImgAndroidUrl(j.getString("imgAndroidUrl"));
					break;
				default:
					break;
			}
		}
		return recommended;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgAndroid() {
		return imgAndroid;
	}

	public void setImgAndroid(String imgAndroid) {
		this.imgAndroid = imgAndroid;
	}

	public String getImgAndroidUrl() {
		return imgAndroidUrl;
	}

	public void setImgAndroidUrl(String imgAndroidUrl) {
		this.imgAndroidUrl = imgAndroidUrl;
	}
}
