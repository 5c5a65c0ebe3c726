/*
 * Holds one catalogue category of a column: its ID, its name, the SpecilaItem entries under it,
 * and whether it is shown expanded, each read and written through plain accessors with no checks.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;
import java.util.List;

public class SpecialCategoryItem implements Serializable {
	private String id;// 目录ID
	private String categoryName;// 目录名称
	private List<SpecilaItem> itemList;
	/**
	 * Starts collapsed; the accessors are isExpand() and setExpand(), not getIsExpand() or
	 * setIsExpand().
	 */
	private boolean isExpand = false;// 目录是否展开

	public String getCategoryName() {
		return categoryName;
	}

	public String getId() {
		return id;
	}

	public List<SpecilaItem> getItemList() {
		return itemList;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemList(List<SpecilaItem> itemList) {
		this.itemList = itemList;
	}

}
