package com.torrabex.app.mlc.remote.response;

/**
 * 用户付费服务状态。
 */
public class UserService {

	/** 服务状态：2 为服务有效 */
	public int service;

}
