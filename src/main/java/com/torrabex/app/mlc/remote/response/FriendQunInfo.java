/*
 * Plain holder for one group entry: its id, subject, avatar URL and role, read and written through
 * matching accessors with no checks. The role reads 0 and each string reads null until set.
 */
package com.torrabex.app.mlc.remote.response;

public class FriendQunInfo {
	private String ztt_qunid;
	private String subject;
	private String headimgurl;
	private int role ; 
	
	public String getHeadimgurl() {
		return headimgurl;
	}
	public int getRole() {
		return role;
	}
	public String getSubject() {
		return subject;
	}
	public String getZtt_qunid() {
		return ztt_qunid;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setZtt_qunid(String ztt_qunid) {
		this.ztt_qunid = ztt_qunid;
	}
	
	
}
