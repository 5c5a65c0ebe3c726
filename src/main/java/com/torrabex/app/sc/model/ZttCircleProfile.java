/*
 * Holds one circle message (id, type, content, the poster's avatar URL and nickname, dates, a self
 * flag, reply and praise counts, attachments) and carries it across Android Parcels. writeToParcel
 * writes the eleven fields in a fixed order. CREATOR reads them back in the same order, through
 * the setters, into an instance built by the no-arg constructor. Any change to one of these two
 * sequences must be made in the other as well, or every later field is read into the wrong slot.
 * The static string constants each hold one key name, one per field.
 */
package com.torrabex.app.sc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZttCircleProfile extends ZttEntity implements Parcelable {
	/**
	 * 用户id消息序号
	 */
	public final static String UID = "id";
	/**
	 * 消息类型
	 */
	public final static String UTYPE = "type";
	/**
	 * 圈子交流消息内容
	 */
	public final static String UCONTENT = "content";
	/**
	 * 发布用户的头像地址(图片地址)
	 */
	public final static String UHEADIMGURL = "headimgurl";
	/**
	 * 发布用户昵称
	 */
	public final static String UNICKNAME = "nickname";
	/**
	 * 发布时间
	 */
	public final static String UINDATE = "indate";
	/**
	 * 自己的用户信息
	 */
	public final static String UISSELF = "isself";
	/**
	 * 显示时间
	 */
	public final static String USHOWDATE = "showdate";
	/**
	 * 消息回复数量
	 */
	public final static String UREPLYS = "replys";
	/**
	 * 消息赞数量
	 */
	public final static String UPRAISES = "praises";
	/**
	 * 附件列表
	 */
	public final static String UATTACHS = "attachs";

	/**
	 * 初始化创建
	 * 
	 * @param uid
	 *            消息序号
	 * @param type
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param headimgurl
	 *            用户头像
	 * @param nickname
	 *            用户名称
	 * @param indate
	 *            创建时间
	 * @param isself
	 *            是否是自己的消息
	 * @param showdate
	 *            显示时间
	 * @param replys
	 *            回复
	 * @param praises
	 *            赞
	 * @param attachs
	 *            附件
	 */
	public ZttCircleProfile(String uid, int type, String content,
			String headimgurl, String nickname, String indate, int isself,
			String showdate, String replys, String praises,String attachs) {
		// Assigns all eleven fields directly. Replys, praises and attachs are kept as strings, so
		// nothing is parsed or checked here.
		super();
		this.uid = uid;
		this.utype = type;
		this.ucontent = content;
		this.uheadimgurl = headimgurl;
		this.unickname = nickname;
		this.uindate = indate;
		this.uisself = isself;
		this.ushowdate = showdate;
		this.ureplys = replys;
		this.upraises = praises;
		this.uattachs = attachs;
	}

	/**
	 * Android finds this creator by the exact field name CREATOR when it unparcels the object, so
	 * the field must stay public, static and named this way.
	 */
	public static final Parcelable.Creator<ZttCircleProfile> CREATOR = new Creator<ZttCircleProfile>() {

		@Override
		public ZttCircleProfile createFromParcel(Parcel source) {
			// Builds the object with the empty constructor and the setters, so only the order of
			// the reads decides which field gets which value.
			ZttCircleProfile item = new ZttCircleProfile();
			item.setUid(source.readString());
			// This readInt matches the writeInt of utype. Reading a string here instead would
			// shift every field that follows.
			item.setUtype(source.readInt());
			item.setUcontent(source.readString());
			// 按 writeToParcel 的顺序读取其余字段
			item.setUheadimgurl(source.readString());
			item.setUnickname(source.readString());
			item.setUindate(source.readString());
			// The second int in the stream, matching uisself, which is written right after
			// uindate.
			item.setUisself(source.readInt());
			item.setUshowdate(source.readString());
			item.setUreplys(source.readString());
			item.setUpraises(source.readString());
			item.setUattachs(source.readString());
			return item;
		}

		@Override
		public ZttCircleProfile[] newArray(int size) {
			return new ZttCircleProfile[size];
		}
	};
	/**
	 * The order of these declarations does not affect parceling. Only the order inside
	 * writeToParcel and createFromParcel matters.
	 */
	private String uattachs;
	private String uheadimgurl;
	private String uindate;
	private String unickname;
	private String upraises;
	private String ureplys;
	private String ushowdate;
	private String uid;
	private int utype;
	private int uisself;
	private String ucontent;

	public String getUattachs() {
		return uattachs;
	}

	public String getUcontent() {
		return ucontent;
	}

	public String getUheadimgurl() {
		return uheadimgurl;
	}

	public String getUid() {
		return uid;
	}

	public String getUindate() {
		return uindate;
	}

	/**
	 * Plain int flag. The constructor doc calls it whether the message is the user's own, and no
	 * value range is enforced here.
	 */
	public int getUisself() {
		return uisself;
	}

	public String getUnickname() {
		return unickname;
	}

	public String getUpraises() {
		return upraises;
	}

	public String getUreplys() {
		return ureplys;
	}

	public String getUshowdate() {
		return ushowdate;
	}

	public int getUtype() {
		return utype;
	}

	public void setUattachs(String uattachs) {
		this.uattachs = uattachs;
	}

	public void setUcontent(String ucontent) {
		this.ucontent = ucontent;
	}

	public void setUheadimgurl(String uheadimgurl) {
		this.uheadimgurl = uheadimgurl;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUindate(String uindate) {
		this.uindate = uindate;
	}

	public void setUisself(int uisself) {
		this.uisself = uisself;
	}

	public void setUnickname(String unickname) {
		this.unickname = unickname;
	}

	public void setUpraises(String upraises) {
		this.upraises = upraises;
	}

	public void setUreplys(String ureplys) {
		this.ureplys = ureplys;
	}

	public void setUshowdate(String ushowdate) {
		this.ushowdate = ushowdate;
	}

	public void setUtype(int utype) {
		this.utype = utype;
	}

	/**
	 * Used by CREATOR. Strings stay null and ints stay 0 until the setters run.
	 */
	public ZttCircleProfile() {
		super();
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and ints are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uid);
		dest.writeInt(this.utype);
		dest.writeString(this.ucontent);
		dest.writeString(this.uheadimgurl);
		dest.writeString(this.unickname);
		dest.writeString(this.uindate);
		dest.writeInt(this.uisself);
		dest.writeString(this.ushowdate);
		dest.writeString(this.ureplys);
		dest.writeString(this.upraises);
		dest.writeString(this.uattachs);
	}

	/**
	 * Returns the same shared CREATOR instance, not a new one.
	 */
	public static Parcelable.Creator<ZttCircleProfile> getCreator() {
		return CREATOR;
	}

}
