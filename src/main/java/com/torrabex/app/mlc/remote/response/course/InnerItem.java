package com.torrabex.app.mlc.remote.response.course;

/**
 * 课程分组中的一项（课程、音频、图文等）。
 */
public class InnerItem {

	/** id */
	private String itemId;

	/** 名称 */
	private String itemName;

	/** 类型 */
	private String itemType;

	/** 图文地址 */
	private String tuwenLink;

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public String getTuwenLink() {
		return tuwenLink;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setTuwenLink(String tuwenLink) {
		this.tuwenLink = tuwenLink;
	}

}
