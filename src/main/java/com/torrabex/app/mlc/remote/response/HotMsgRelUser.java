/*
 * Public-field holder for a user's id, nickname and avatar URL.
 */
package com.torrabex.app.mlc.remote.response;

public class HotMsgRelUser {
	public int userid; //用户id
	public String nickname; //用户昵称
	public String headimgurl; //用户头像
	public HotMsgRelUser(){
		
	}
}
