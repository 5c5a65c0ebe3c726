/*
 * Turns a JSON string describing a product into a ProductInfo. parseProductInfoData parses the
 * text with fastjson and hands the resulting object to parse. parse copies recognised string keys
 * into fields and builds an AppViewProductAttr for each element of "appViewProductAttrs". After
 * the key loop, the whole object rather than a nested member is passed to
 * AppViewBrowserConfiguration.parse, and a non-null result replaces the default configuration.
 * Unlike ProductFront, this class has no Parcel support.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProductInfo {
	private String prodId = "";
	private String title = "";
	private String subTitle = "";
	private String imgProdIdUrl = "";
	private String businessUrl = "";
	private String authority = "";
	private String achieve = "";
	/**
	 * The counts are held as strings, as read by getString, so numeric JSON values arrive here in
	 * text form.
	 */
	private String disLikeCount = "";
	private String likeCount = "";
	private String commentStatus = "";
	private String collectStatus = "";

	private List<AppViewProductAttr> appViewProductAttrs = new ArrayList<>();
	/**
	 * Starts as a default instance, so the getter returns a configuration even when parsing
	 * produces none.
	 */
	private AppViewBrowserConfiguration appViewBrowserConfiguration = new AppViewBrowserConfiguration();

	/**
	 * Returns null in two cases: fastjson yields no object, or any exception is thrown while
	 * parsing or copying fields. The exception is only printed, so callers must check for null
	 * rather than catch anything.
	 */
	public static ProductInfo parseProductInfoData(String prodInfoData) {
		try {
			JSONObject jsonObject = JSON.parseObject(prodInfoData);
			if (jsonObject != null) {
				return parse(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Private, so parseProductInfoData is the only entry point. Fields whose keys are absent keep
	 * their empty-string defaults; for example, {"prodId":"7","likeCount":"3"} sets those two and
	 * leaves title, subTitle and the other strings empty.
	 */
	private static ProductInfo parse(JSONObject jsonObject) {
		JSONArray array;
		ProductInfo productInfo = new ProductInfo();

		Set<String> keySet = jsonObject.keySet();
		for (String s : keySet) {
			switch (s) {
				case "prodId":
					productInfo.setProdId(jsonObject.getString("prodId"));
					break;
				case "title":
					productInfo.setTitle(jsonObject.getString("title"));
					break;
				case "subTitle":
					productInfo.setSubTitle(jsonObject.getString("subTitle"));
					break;
				case "imgProdIdUrl":
					productInfo.setImgProdIdUrl(jsonObject.getString("imgProdIdUrl"));
					break;
				case "businessUrl":
					productInfo.setBusinessUrl(jsonObject.getString("businessUrl"));
					break;
				case "authority":
					productInfo.setAuthority(jsonObject.getString("authority"));
					break;
				case "achieve":
					productInfo.setAchieve(jsonObject.getString("achieve"));
					break;
				case "disLikeCount":
					productInfo.setDisLikeCount(jsonObject.getString("disLikeCount"));
					break;
				case "likeCount":
					productInfo.setLikeCount(jsonObject.getString("likeCount"));
					break;
				case "commentStatus":
					productInfo.setCommentStatus(jsonObject.getString("commentStatus"));
					break;
				case "collectStatus":
					productInfo.setCollectStatus(jsonObject.getString("collectStatus"));
					break;

				case "appViewBrowserConfigure":
					productInfo.setAchieve(jsonObject.getString("achieve"));
					break;

				// Elements are appended in array order to the list created with the instance.
				case "appViewProductAttrs":
					array = jsonObject.getJSONArray("appViewProductAttrs");
					for (int i = 0; i < array.size(); i++) {
						AppViewProductAttr recommended = AppViewProductAttr.parse(array.getJSONObject(i));
						productInfo.getAppViewProductAttrs().add(recommended);
					}
					break;

				default:
					break;
			}
		}

		// Runs once after the loop, whichever keys were seen. If it returns null, the instance
		// created at field initialisation stays, so the configuration is only null if someone
		// passes null to the setter.
		AppViewBrowserConfiguration configuration = AppViewBrowserConfiguration.parse(jsonObject);
		if (configuration != null) {
			productInfo.setAppViewBrowserConfiguration(configuration);
		}
		return productInfo;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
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

	public String getImgProdIdUrl() {
		return imgProdIdUrl;
	}

	public void setImgProdIdUrl(String imgProdIdUrl) {
		this.imgProdIdUrl = imgProdIdUrl;
	}

	public String getBusinessUrl() {
		return businessUrl;
	}

	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getAchieve() {
		return achieve;
	}

	public void setAchieve(String achieve) {
		this.achieve = achieve;
	}

	public String getDisLikeCount() {
		return disLikeCount;
	}

	public void setDisLikeCount(String disLikeCount) {
		this.disLikeCount = disLikeCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getCollectStatus() {
		return collectStatus;
	}

	public void setCollectStatus(String collectStatus) {
		this.collectStatus = collectStatus;
	}

	public List<AppViewProductAttr> getAppViewProductAttrs() {
		return appViewProductAttrs;
	}

	public AppViewBrowserConfiguration getAppViewBrowserConfiguration() {
		return appViewBrowserConfiguration;
	}

	public void setAppViewBrowserConfiguration(AppViewBrowserConfiguration appViewBrowserConfiguration) {
		this.appViewBrowserConfiguration = appViewBrowserConfiguration;
	}
}
