package com.torrabex.app.mlc.remote.request;

/**
 * 圈子评论回复请求。
 */
public class SendCircleBBSReply extends Send {

	/** token */
	private String token;

	/** cid */
	private String cid;

	/** touserid */
	private String touserid;

	/** content */
	private String content;

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4177;
	}

	public String getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	public String getToken() {
		return token;
	}

	public String getTouserid() {
		return touserid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}

}
