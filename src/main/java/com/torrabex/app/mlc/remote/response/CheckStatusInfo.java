package com.torrabex.app.mlc.remote.response;

/**
 * 签到状态。
 */
public class CheckStatusInfo {

	/** 签到状态：1 为今天还未签到 */
	public int checkin;

	/** 金币数量 */
	public int coin;

}
