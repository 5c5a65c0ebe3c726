/*
 * Request payload that pairs a live-room id from the caller with the token LocalStore returns at
 * construction; the action code goes straight to Send.
 */
package com.torrabex.app.mlc.remote.request.baijia;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

public class SendBjLiveDetailBean extends Send {
	
	public SendBjLiveDetailBean(int action, int liveid) {
		super(action);
		this.liveid = liveid;
		// The token is read only once, here, so a later token change reaches this object only
		// through setToken.
		this.token = LocalStore.getToken();
	}

	
	private int  liveid ;//直播间id
    private String  token ;

	public int getLiveid() {
		return liveid;
	}

	public String getToken() {
		return token;
	}

	public void setLiveid(int liveid) {
		this.liveid = liveid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	

}
