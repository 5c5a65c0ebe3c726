package com.torrabex.app.mlc.remote.response;

/** 学习排名实体，包含个人排名信息 */
public class RankingItem {

	/** 位置排名 */
	public String position = "";

	/** 用户id */
	public int userid ;

	/** 昵称 */
	public String nickname = "";

	/** 完成的小节数 */
	public String finish = "";

	/** 全部的小节数 */
	public String all = "";

	/** 当前获得的积分 */
	public String score = "";
}
