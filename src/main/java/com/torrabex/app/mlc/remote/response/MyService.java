package com.torrabex.app.mlc.remote.response;

/**
 * 我的服务。
 */
public class MyService {

	/** 服务到期日期 */
	public String enddate;

}
