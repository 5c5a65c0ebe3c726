package com.torrabex.app.mlc.remote.response;

import java.util.ArrayList;

/**
 * 排行榜。
 */
public class RankingInfo {

	/** 排行名称 */
	public String name;

	/** 我的名次 */
	public String position;

	/** 排行列表 */
	public ArrayList<RankingItem> orderlist;

}
