/*
 * Holds one friend entry as a response model built on Result, filled either field by field through
 * setters or copied from a Friend by the second constructor. Most string getters turn null or
 * empty into an empty string, but jid and zttidStr are returned exactly as stored. Every path
 * through the department and deptfrist pair is crossed: constructor, getter and setter each use
 * the opposite field, so a value passed in under one name comes back under that same name.
 */
package com.torrabex.app.mlc.remote.response;

import android.text.TextUtils;

import com.torrabex.app.sc.model.Friend;

public class FriendMemberInfo extends Result{
	
	private String nickname;
	private String headimgurl ;
	private String department ;
	private String vertime ; 
	private long zttid ;
	private String zttidStr ;
	private String deptfrist ;
	private String deptother ; 
	private int dotype ;
	private int ftype ; 
	private String jid;
	private int newMsgNum ;
	public String lastmsg ;
	public long lasttime ;
	
	/**
	 * Every displayed string starts empty and ftype starts at 2, while zttid, dotype and newMsgNum
	 * stay 0 and jid and zttidStr stay null.
	 */
	public FriendMemberInfo(){
		nickname = "";
		headimgurl = "";
		department = "" ;
		vertime = "" ;
		deptfrist = "" ;
		deptother = "" ;
		ftype = 2 ;
	}
	/**
	 * Copies each value from friend, with department and deptfrist crossed so that getDepartment()
	 * here returns friend.getDepartment(). A null friend throws NullPointerException, and lastmsg
	 * and lasttime are left unset.
	 */
	public FriendMemberInfo(Friend friend){
		nickname = friend.getNickname();
		headimgurl = friend.getHeadimgurl();
		department = friend.getDeptfrist();
		vertime = friend.getVertime();
		zttid = friend.getZttid();
		deptfrist = friend.getDepartment();
		deptother = friend.getDeptother();
		
		dotype = friend.getDotype();
		ftype = friend.getFype();
		zttidStr = friend.getZttidStr();
		jid = friend.getJid();
		newMsgNum = friend.getNewMsgNum();
	}
	// department 与 deptfrist 两个字段互换存取
	public String getDepartment() {
		return TextUtils.isEmpty(deptfrist)?"":deptfrist;
	}
	public String getDeptfrist() {
		return TextUtils.isEmpty(department)?"":department;
	}
	public String getDeptother() {
		return TextUtils.isEmpty(deptother)?"":deptother;
	}
	public int getDotype() {
		return dotype;
	}
	public int getFtype() {
		return ftype;
	}
	public String getHeadimgurl() {
		return TextUtils.isEmpty(headimgurl)?"":headimgurl;
	}
	public String getJid() {
		return jid;
	}
	public int getNewMsgNum() {
		return newMsgNum;
	}
	public String getNickname() {
		return TextUtils.isEmpty(nickname)?"":nickname;
	}
	public String getVertime() {
		return TextUtils.isEmpty(vertime)?"":vertime;
	}
	public long getZttid() {
		return zttid;
	}
	public String getZttidStr() {
		return zttidStr;
	}
	public void setDepartment(String deptfrist) {
		this.deptfrist = deptfrist;
	}
	public void setDeptfrist(String department) {
		this.department = department;
	}
	public void setDeptother(String deptother) {
		this.deptother = deptother;
	}
	public void setDotype(int dotype) {
		this.dotype = dotype;
	}
	public void setFtype(int ftype) {
		this.ftype = ftype;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public void setNewMsgNum(int newMsgNum) {
		this.newMsgNum = newMsgNum;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setVertime(String vertime) {
		this.vertime = vertime;
	}
	public void setZttid(long zttid) {
		this.zttid = zttid;
	}
	public void setZttidStr(String zttidStr) {
		this.zttidStr = zttidStr;
	}
	/**
	 * Prints the raw fields, so unset strings show as null rather than the empty string the
	 * getters give.
	 */
	@Override
	public String toString() {
		return "nickname="+nickname+", headimgurl="+headimgurl +", department="+department
				+", vertime="+vertime+", zttid="+zttid+ ", zttidStr="+zttidStr
				+", deptfirst="+deptfrist+", deptother="+deptother +", dotype="+dotype
				+ ", ftype="+ftype +", jid="+jid+", hasNewMsg="+newMsgNum ;
	}
	
	
	

}
