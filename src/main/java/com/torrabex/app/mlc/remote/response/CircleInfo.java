/*
 * Serializable model of one circle post: poster details, content, dates, and lists of replies,
 * praises and attachments. Fields are public and also have getters and setters, so callers may use
 * either. The full constructor stores the three lists by reference, and AddPraises and AddReplys
 * append into those same lists.
 */
package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 查看圈子列表
 */
public class CircleInfo extends Result implements Serializable{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String id;// 圈子id
	public int type;// 类型
	public String content;// 内容
	public String headimgurl;// 发帖人图像路径
	public String nickname;// 发帖人昵称
	public String indate;
	public String isself;
	public String showdate;
	/**
	 * The capital letter is kept; getUserid, setUserid and the constructor's userid parameter all
	 * map to this field.
	 */
	public String Userid;
    public int userlv;
	public ArrayList<CircleInfoReply> replys;
	public ArrayList<CircleInfoPraise> praises;
	public ArrayList<CircleInfoAttach> attachs;

	/**
	 * Neither constructor sets this, so it starts false until setIspraise runs; its getter is
	 * isIspraise.
	 */
	private boolean Ispraise;//是否点过赞

	/**
	 * Leaves every list null, so AddPraises or AddReplys throw NullPointerException until
	 * setPraises or setReplys supply a list.
	 */
	public CircleInfo() {
	}

	/**
	 * userlv and Ispraise are not parameters, so they keep their defaults of 0 and false.
	 */
	public CircleInfo(String id, int type, String content, String headimgurl,
			String nickname, String indate, String isself, String showdate,
			String userid, ArrayList<CircleInfoReply> replys,
			ArrayList<CircleInfoPraise> praises,
			ArrayList<CircleInfoAttach> attachs) {
		super();
		this.id = id;
		this.type = type;
		this.content = content;
		this.headimgurl = headimgurl;
		this.nickname = nickname;
		this.indate = indate;
		this.isself = isself;
		this.showdate = showdate;
		Userid = userid;
		this.replys = replys;
		this.praises = praises;
		this.attachs = attachs;
	}

	/**
	 * Appends in place into the current list; a null items argument also throws
	 * NullPointerException.
	 */
	public void AddPraises(ArrayList<CircleInfoPraise> items) {
		praises.addAll(items);
	}

	/**
	 * Appends into the same list object that getReplys returns, so holders of that list see the
	 * new items.
	 */
	public void AddReplys(ArrayList<CircleInfoReply> items) {
		replys.addAll(items);
	}

	public ArrayList<CircleInfoAttach> getAttachs() {
		return attachs;
	}

	public String getContent() {
		return content;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getId() {
		return id;
	}

	public String getIndate() {
		return indate;
	}

	public String getIsself() {
		return isself;
	}

	public String getNickname() {
		return nickname;
	}

	public ArrayList<CircleInfoPraise> getPraises() {
		return praises;
	}

	public ArrayList<CircleInfoReply> getReplys() {
		return replys;
	}

	public String getShowdate() {
		return showdate;
	}

	public int getType() {
		return type;
	}

	public String getUserid() {
		return Userid;
	}

	public boolean isIspraise() {
		return Ispraise;
	}

	public void setAttachs(ArrayList<CircleInfoAttach> attachs) {
		this.attachs = attachs;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public void setIspraise(boolean ispraise) {
		Ispraise = ispraise;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPraises(ArrayList<CircleInfoPraise> praises) {
		this.praises = praises;
	}

	public void setReplys(ArrayList<CircleInfoReply> replys) {
		this.replys = replys;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

}
