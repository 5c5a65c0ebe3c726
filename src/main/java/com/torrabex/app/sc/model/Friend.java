/*
 * Serializable value object for one contact: ids, nickname, avatar URL, department fields, type
 * codes, a relationship status from the FRIEND_STATUS constants, a selection flag, a new-message
 * count and an existence flag. Instances start empty, from a nickname and a department, or copied
 * from a FriendMemberInfo.
 */
package com.torrabex.app.sc.model;

import android.text.TextUtils;

import com.torrabex.app.mlc.remote.response.FriendMemberInfo;

import java.io.Serializable;

public final class Friend implements Serializable {

    private static final long serialVersionUID = 1L;

    // 待核实
    public final static int FRIEND_STATUS_WAIT_VERIFY = 3;
    // 待同意
    public final static int FRIEND_STATUS_WAIT_AGREE = 4;
    /**
     * Status 0; new instances start at -1, which matches none of these constants, so any of them
     * is reached only through setStatus.
     */
    public final static int FRIEND_STATUS_AGREED = 0;
    // 已忽略对方好友请求
    public final static int FRIEND_STATUS_IGNORED = 1;
    // 已添加对方为好友
    public final static int FRIEND_STATUS_ADDED = 2;

    private String vertime;

    private String headimgurl;// 头像

    /**
     * The accessors are paired crosswise: getDeptfrist and setDeptfrist use the department field,
     * while getDepartment and setDepartment use deptfrist.
     */
    private String deptfrist;
    private String department;

    private String deptother;

    private String jid;

    private String nickname;

    private String zttidStr;

    private int dotype;

    /**
     * Numeric id; zttidStr is a separate string field, and neither is derived from the other here.
     */
    private long zttid;

    private int ftype;

    private int status = -1; // 值的含义：as according to the FRIEND_STATUS_xxx-constants above
    private boolean isSel;
    private int newMsgNum;
    private boolean exist;// 判断在成员列表中是否存在
    public String getVertime() {
        return vertime;
    }

    public void setVertime(String vertime) {
        this.vertime = vertime;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * Returns department as stored, possibly null, whereas getDepartment and getDeptother turn
     * null or empty into "".
     */
    public String getDeptfrist() {
        return department;
    }

    public void setDeptfrist(String deptfrist) {
        this.department = deptfrist;
    }


    public String getDeptother() {
        return TextUtils.isEmpty(deptother) ? "" : deptother;
    }
    public String getDepartment() {
        return TextUtils.isEmpty(deptfrist) ? "" : deptfrist;
    }


    public void setDepartment(String department) {
        this.deptfrist = department;
    }

    public int getDotype() {
        return dotype;
    }

    public void setDotype(int dotype) {
        this.dotype = dotype;
    }

    public int getFtype() {
        return ftype;
    }

    /**
     * Returns the same ftype field as getFtype.
     */
    public int getFype() {
        return ftype;
    }



    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getZttidStr() {
        return zttidStr;
    }

    public void setZttidStr(String zttidStr) {
        this.zttidStr = zttidStr;
    }

    public long getZttid() {
        return zttid;
    }

    public void setZttid(long zttid) {
        this.zttid = zttid;
    }

    public void setDeptother(String deptother) {
        this.deptother = deptother;
    }

    public int getStatus() {
        return status;
    }

    /**
     * @param status the status as according to the FRIEND_STATUS_xxx-constants above
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Friend() {
        status = -1;
    }

    /**
     * Stores the department in deptfrist, so it reads back through getDepartment while
     * getDeptfrist returns null.
     */
    public Friend(String nickname, String deptfrist) {
        this.nickname = nickname;
        this.deptfrist = deptfrist;
        status = -1;
    }

    /**
     * Copies crosswise to match the accessors, so getDeptfrist() here returns
     * remInfo.getDeptfrist() and getDepartment() returns remInfo.getDepartment(). Status is not
     * copied and stays -1, and isSel and exist stay false.
     */
    public Friend(FriendMemberInfo remInfo) {
        department = remInfo.getDeptfrist();
        deptfrist = remInfo.getDepartment();
        deptother = remInfo.getDeptother();
        dotype = remInfo.getDotype();
        ftype = remInfo.getFtype();
        headimgurl = remInfo.getHeadimgurl();
        nickname = remInfo.getNickname();
        vertime = remInfo.getVertime();
        zttid = remInfo.getZttid();
        jid = remInfo.getJid();
        zttidStr = remInfo.getZttidStr();
        newMsgNum = remInfo.getNewMsgNum();
        status = -1;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean isSel) {
        this.isSel = isSel;
    }

    public int getNewMsgNum() {
		return newMsgNum;
	}

	public void setNewMsgNum(int newMsgNum) {
		this.newMsgNum = newMsgNum;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

    @Override
    public String toString() {
        // Labels follow field names, so "department=" shows what getDeptfrist returns and
        // "deptfirst=" shows what getDepartment returns; the new-message count prints as
        // hasNewMsg.
        StringBuffer sb = new StringBuffer();
        sb.append("nickname=" + nickname).append(", ").append("headimgurl=" + headimgurl).append(", ")
                .append("department=" + department).append(", ").append("vertime=" + vertime).append(", ")
                .append("zttid=" + zttid).append(", ").append("zttidStr=" + zttidStr).append(", ")
                .append("deptfirst=" + deptfrist).append(", ").append("deptother=" + deptother).append(", ")
                .append("dotype=" + dotype).append(", ").append("ftype=" + ftype).append(", ").append("jid=" + jid)
                .append(", ").append("status=" + status).append(", ").append("isSel=" + isSel).append(", ")
                .append("exist=" + exist).append(", ").append("hasNewMsg=" + newMsgNum);
        return sb.toString();
    }

}
