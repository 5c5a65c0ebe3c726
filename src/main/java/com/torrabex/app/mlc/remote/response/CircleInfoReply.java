package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;

/**
 * 圈子评论回复。
 */
public class CircleInfoReply implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论id (sent back as rid to retract it) */
	public String id;

	/** 圈子id */
	public String cid;

	/** 回复人id */
	public String userid;

	/** 被回复人id */
	public String touserid;

	/** 内容 */
	public String content;

	/** 回复人昵称 */
	public String nickname;

	/** 被回复人昵称 */
	public String tonickname;

}
