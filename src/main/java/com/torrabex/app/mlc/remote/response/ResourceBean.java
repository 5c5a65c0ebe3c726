package com.torrabex.app.mlc.remote.response;

/**
 * 资源项（如学历）。
 */
public class ResourceBean {

	/** id */
	public int id;

	/** 名称 */
	public String name;

}
