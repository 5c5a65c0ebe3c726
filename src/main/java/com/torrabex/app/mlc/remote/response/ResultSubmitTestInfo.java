package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;

/**
 * 提交成绩、签到、评论、学习记录后的用户成长信息；经 Intent 传给升级页面。
 */
public class ResultSubmitTestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 星级 */
	public int star;

	/** 等级 */
	public int level;

	/** 经验 */
	public int exp;

	/** 金币 */
	public int coin;

	/** 签到状态 */
	public int checkin;

	/** 是否升级 */
	public boolean isUpLevel;

	/** 是否升星 */
	public boolean isUpStar;

}
