/*
 * Carries the fields of one push message through getters and setters; two getters adjust the value
 * on read, while toString shows the raw fields.
 */
package com.torrabex.app.mlc.model;

import android.text.TextUtils;

import com.ralretec.DateUtil;
import com.torrabex.app.mlc.util.StringUtils;

public class ZttPushMsgModel {
	private int _id;
	private int notifactionId;//通知栏id
	private String title;
	private String msgkeyid;
	private int type;
	private int num;//条数
	private String content;//通知内容
	private String imgurl;//图片url
	private int status;
	private String indate;
	public String getContent() {
		return content;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getIndate() {
		// An empty or null date is replaced with the current time from
		// DateUtil.getYYYYMMddHHmmssSSS and stored, so the first read fixes the value and later
		// reads return the same one.
		if(TextUtils.isEmpty(indate)){
			 indate = DateUtil.getYYYYMMddHHmmssSSS();
		}
		
		return indate;
	}
	public String getMsgkeyid() {
		// Returns the key passed through StringUtils.trim; the stored field keeps its raw value.
		return StringUtils.trim(msgkeyid);
	}
	public int getNotifactionId() {
		return notifactionId;
	}
	public int getNum() {
		return num;
	}
	public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public int get_id() {
		return _id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public void setMsgkeyid(String msgkeyid) {
		this.msgkeyid = msgkeyid;
	}
	public void setNotifactionId(int notifactionId) {
		this.notifactionId = notifactionId;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	@Override
	public String toString() {
		// Reads the fields directly, so indate shows as null or empty until getIndate has filled
		// it, and msgkeyid is shown untrimmed.
		return "ZttPushMsgModel [_id=" + _id + ", notifactionId="
				+ notifactionId + ", title=" + title + ", msgkeyid=" + msgkeyid
				+ ", type=" + type + ", num=" + num + ", content=" + content
				+ ", imgurl=" + imgurl + ", status=" + status + ", indate="
				+ indate + "]";
	}
	
	
}
