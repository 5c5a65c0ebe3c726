package com.torrabex.app.mlc.remote.response;

/**
 * 点赞信息
 *
 *
 */
public class PraiseInfo {

	/**
	 * 点赞总次数
	 * */
	public int num;

	/**
	 * 当前用户是否点过赞 1：是点过赞的 0：是没点过赞的
	 * */
	public int ispraise;
}
