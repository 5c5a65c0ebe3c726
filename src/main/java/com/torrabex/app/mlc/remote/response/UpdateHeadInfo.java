package com.torrabex.app.mlc.remote.response;

/**
 * 修改头像的结果。
 */
public class UpdateHeadInfo {

	/** 新头像地址 */
	public String headpic;

}
