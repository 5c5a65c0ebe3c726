/*
 * Parcelable model of a friend group with a member count, a name and a new-message count.
 * setDeptname also looks up the new-message count for that name in NewMsgSharedPrefs, so setting
 * the name refreshes the count, while setHasNewMsg overwrites it directly.
 */
package com.torrabex.app.mlc.remote.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torrabex.app.shared.prefs.NewMsgSharedPrefs;

/**
 * 好友组
 */
public class FriendGroupInfo extends Result implements Parcelable {

	private int membernum;// 分组人数
	private String deptname;// 分组名称
	private int newMsgNum;

	public String getDeptname() {
		// A null or empty name is returned as "", so callers need no null check.
		if (TextUtils.isEmpty(deptname)) {
			return "";

		}

		return deptname;

	}

	public int getMembernum() {
		return membernum;
	}

	/**
	 * Returns the stored count as an int, not a boolean flag.
	 */
	public int isHasNewMsg() {
		return newMsgNum;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
		newMsgNum = NewMsgSharedPrefs.getDeptNewMsgTips(deptname);
	}

	public void setHasNewMsg(int mun) {
		newMsgNum = mun;
	}

	public void setMembernum(int membernum) {
		this.membernum = membernum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(membernum);
		// newMsgNum is not written; createFromParcel gets it back through setDeptname, which reads
		// the prefs again.
		dest.writeString(deptname);
	}

	public static final Parcelable.Creator<FriendGroupInfo> CREATOR = new Parcelable.Creator<FriendGroupInfo>() {
		public FriendGroupInfo createFromParcel(Parcel in) {
			FriendGroupInfo mFriendGroupInfo = new FriendGroupInfo();
			// The read order must match writeToParcel: the int first, then the string.
			mFriendGroupInfo.setMembernum(in.readInt());
			mFriendGroupInfo.setDeptname(in.readString());
			return mFriendGroupInfo;
		}

		public FriendGroupInfo[] newArray(int size) {
			return new FriendGroupInfo[size];
		}
	};

}
