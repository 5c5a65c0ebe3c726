package com.torrabex.app.mlc.remote.response;

import java.util.ArrayList;

/**
 * 好友基本信息的同步请求结果（整个返回体）。
 */
public class FriendBaseInfoPraise extends Result {

	/** 好友基本信息列表 */
	public ArrayList<FriendBaseInfo> rows;

}
