package com.torrabex.app.mlc.remote.response;

/**
 * 热门搜索词。
 */
public class SearchTagsInfo {

	/** 搜索词 */
	public String tags;

}
