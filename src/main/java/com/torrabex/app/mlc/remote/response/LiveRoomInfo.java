/*
 * Serializable public-field model of one live room. getViewerName returns the locally stored
 * nickname rather than any field, and replayable is boxed, so it reads null until assigned.
 */
package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.mlc.util.LocalStore;

import java.io.Serializable;

public class LiveRoomInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public int id, isFinish;
	public int favorite_id;
	public String title, summary, imgurl, starttime, endtime, viewerToken;
	public int status;
	public String teacher = "";
	public int teacherid = 0;//当前直播教师用户id
	public int teacherlv = 0;
	public String headpic, roomName, roomid;
	public Integer replayable;

	public String getViewerName() {
		return LocalStore.getNickname() ;
	}
}
