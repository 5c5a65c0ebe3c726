package com.torrabex.app.mlc.remote.request;

/**
 * Holds a channel id and a user id as strings. Unlike the Send requests, it carries no action
 * code.
 */
public class PMData {
	private String channelid;
	private String userid;
	/**
	 * @return the channelid
	 */
	public String getChannelid() {
		return channelid;
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param channelid the channelid to set
	 */
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
