package com.torrabex.app.mlc.remote.response;

/**
 * 机构（学院）信息。
 */
public class InstInfo {

	/** 机构id */
	public int id;

	/** 机构名称 */
	public String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
