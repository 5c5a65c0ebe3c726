/*
 * Describes one activity entry as plain data: item and type ids, display flags, begin, end and
 * current times, image and web URLs, class details, an external flag, a token and a login code.
 * Every field is public and also has a getter and setter, so code may read or write either way
 * with the same effect. Nothing checks or converts values, and the times stay Strings that are
 * never compared here.
 */
package com.torrabex.app.mlc.remote.response.special;

/**
 * Unlike the other types in this package, this class is not Serializable, so it cannot be placed
 * where a Serializable value is required.
 */
public class ActivityBean {
    public String itemid;
    public String type;
    public String isshow;
    public String beginTime;
    public String endTime;
    public String weburl;
    public String big_pic;
    public String small_pic;
    public String class_type;
    public String mode;
    public String nowTime;
    public String class_url;
    /**
     * class_id, is_external and loginCode are ints, so they read as 0 until set, while the String
     * fields read as null.
     */
    public int class_id;

    public int is_external;
    public String token;
    public int loginCode;
    public int getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public int getIs_external() {
        return is_external;
    }

    public void setIs_external(int is_external) {
        this.is_external = is_external;
    }

    /**
     * The explicit no-argument constructor sets nothing. It keeps a no-argument constructor
     * available even if another constructor is added.
     */
    public ActivityBean() {
    }

    public String getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(String big_pic) {
        this.big_pic = big_pic;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }



    public String getClass_url() {
        return class_url;
    }

    public void setClass_url(String class_url) {
        this.class_url = class_url;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }


    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

}
