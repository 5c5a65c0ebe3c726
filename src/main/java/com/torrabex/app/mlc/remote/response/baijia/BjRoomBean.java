/*
 * Carries the attributes of one room, such as identifiers, teacher and company details, counts,
 * flags, timing and links, as a Serializable record with one getter and setter per field and no
 * other behaviour. Flags and counts are primitive ints, so any of them never assigned reads back
 * as 0, while text fields read back as null.
 */
package com.torrabex.app.mlc.remote.response.baijia;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change will no longer
 * deserialize.
 */
public class BjRoomBean implements Serializable {

    private String authType;
    private String apiUserId;
    private int teacherlv;
    /**
     * enternum, usercount and num are ints while subcount below is a String, so comparing or
     * summing counts across them needs a conversion.
     */
    private int enternum;
    private String liveid;
    private int usercount;
    /**
     * Time is kept as text with no parsing here, so its format is whatever the setter received.
     */
    private String starttime;
    private String desc;
    /**
     * The yes/no style fields isopen, isSubscribed, subscribed and isfavorited are all ints;
     * nothing in this class maps them to booleans, so which numbers mean what is decided by the
     * code reading them.
     */
    private int isopen;
    private String roomid;
    private int isSubscribed;
    /**
     * id is an int while roomid and liveid are Strings; they are separate fields and none is
     * derived from another.
     */
    private int id;
    private int companyid;
    private String companyname;
    private String teacherid;
    private int num;
    private String assistantPass;
    private String name;
    private int subscribed;
    private int status;
    private String headpic;
    private String subcount;
    private String teacher;
    /**
     * Stored exactly as given, with no URL validation or encoding.
     */
    private String checkUrl;
    /**
     * Another int code without validation; any value, including a negative one, is stored as
     * given.
     */
    private int roomType;
    private int isfavorited;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getApiUserId() {
        return apiUserId;
    }

    public void setApiUserId(String apiUserId) {
        this.apiUserId = apiUserId;
    }

    public int getTeacherlv() {
        return teacherlv;
    }

    public void setTeacherlv(int teacherlv) {
        this.teacherlv = teacherlv;
    }

    public int getEnternum() {
        return enternum;
    }

    public void setEnternum(int enternum) {
        this.enternum = enternum;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAssistantPass() {
        return assistantPass;
    }

    public void setAssistantPass(String assistantPass) {
        this.assistantPass = assistantPass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getSubcount() {
        return subcount;
    }

    public void setSubcount(String subcount) {
        this.subcount = subcount;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getIsfavorited() {
        return isfavorited;
    }

    public void setIsfavorited(int isfavorited) {
        this.isfavorited = isfavorited;
    }
}
