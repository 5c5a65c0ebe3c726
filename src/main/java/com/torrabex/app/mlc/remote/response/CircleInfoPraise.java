package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;

/**
 * 圈子点赞。
 */
public class CircleInfoPraise implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 圈子id */
	public String cid;

	/** 点赞人id */
	public String userid;

	/** 点赞人昵称 */
	public String nickname;

	/** 被赞人id */
	public String touserid;

}
