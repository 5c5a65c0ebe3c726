/*
 * Parcelable model of a friend's account id, nickname, avatar URL and relation type. writeToParcel
 * and CREATOR must stay in step: a change to the field order on only one side reads values into
 * the wrong fields.
 */
package com.torrabex.app.mlc.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友个人信息
 * 
 * 好友基本信息 
 * 字段	描述	类型	是否可为空
 * zttid	用户账号	char	非空
 * nickname	用户昵称	char	非空
 * headimgurl	用户头像	char	非空
 * ftype	好友关系	int	非空
 */
public class FriendBaseInfo extends Result implements Parcelable {
	

	private String zttid;// 用户账号id
	private String nickname;
	private String headimgurl;

	private int ftype;

	public int getFtype() {
		return ftype;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getZttid() {
		return zttid;
	}

	public void setFtype(int ftype) {
		this.ftype = ftype;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setZttid(String zttid) {
		this.zttid = zttid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the same static CREATOR instance used to rebuild this type from a Parcel.
	 */
	public static Parcelable.Creator<FriendBaseInfo> getCreator() {
		return CREATOR;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel: zttid, nickname, headimgurl as strings, then
		// ftype as an int.
		dest.writeString(zttid);
		dest.writeString(nickname);
		dest.writeString(headimgurl);
		dest.writeInt(ftype);
	}

	public static final Parcelable.Creator<FriendBaseInfo> CREATOR = new Parcelable.Creator<FriendBaseInfo>() {
		public FriendBaseInfo createFromParcel(Parcel in) {
			// Only the four fields written above are read back; nothing from the Result superclass
			// passes through the parcel.
			FriendBaseInfo mFriendInfo = new FriendBaseInfo();
			mFriendInfo.setZttid(in.readString());
			mFriendInfo.setNickname(in.readString());
			mFriendInfo.setHeadimgurl(in.readString());
			mFriendInfo.setFtype(in.readInt());

			return mFriendInfo;
		}

		// Allocates a typed array whose entries start null.
		public FriendBaseInfo[] newArray(int size) {
			return new FriendBaseInfo[size];
		}
	};

}
