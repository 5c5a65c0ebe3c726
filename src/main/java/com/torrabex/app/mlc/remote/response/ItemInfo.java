/*
 * Pairs one option text with a checked flag that the constructor starts as false and setCheck
 * changes.
 */
package com.torrabex.app.mlc.remote.response;

public class ItemInfo {
	private String options;
	private boolean isCheck;
	public String getOptions() {
		return options;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setOptions(String options) {
		this.options = options;
	}
	public ItemInfo(String options)
	{
		this.options = options;
		isCheck = false;
	}
}
