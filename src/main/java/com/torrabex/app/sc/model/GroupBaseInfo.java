package com.torrabex.app.sc.model;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * Request of the members of one group chat (POST /sc/qun/qunmembers).
 */
public class GroupBaseInfo extends Send {

	private String token;
	private String ztt_qunid;

	public GroupBaseInfo() {
		action = 0x2009;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getZtt_qunid() {
		return ztt_qunid;
	}

	public void setZtt_qunid(String ztt_qunid) {
		this.ztt_qunid = ztt_qunid;
	}
}
