/*
 * Holds one collected-item record as plain data: each private field has a public getter and setter
 * that read or write it directly, with no validation, conversion or cross-field logic, so a value
 * a caller sets is returned unchanged. Instances share no state and need no call order. Unset
 * String fields stay null, and unset numeric or boolean fields stay 0 or false. The class is
 * Serializable, so a whole record can be written and read back as one object.
 */
package com.torrabex.app.mlc.remote.response.mine;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field changes it, and instances serialized before that
 * change then fail to deserialize.
 */
public class MineCollectModel implements Serializable {

    private int id;
    private String title;
    private String indate;
    private String updateTime;
    private String showStatusStr;
    /**
     * The boolean fields use the accessors isColor()/setColor() and isDisable()/setDisable(), so
     * JavaBeans-style tools see properties named color and disable, while field-based tools see
     * isColor and isDisable.
     */
    private boolean isColor;
    private boolean isDisable;
    private int status;
    private int type;
    private String imgurl;
    /**
     * _id is separate from id: each has its own getter and setter, and setting one never changes
     * the other.
     */
    private int _id;
    private String courseLink;
    private String favorite_id;
    private int replayable;
    private String learnNum;
    private int isFinish;
    private int isBaoming;
    private String nickName;
    private int userid;
    private int userstatus;

    public String getCourseLink() {
        return courseLink;
    }

    public void setCourseLink(String courseLink) {
        this.courseLink = courseLink;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public boolean isColor() {
        return isColor;
    }

    public void setColor(boolean color) {
        isColor = color;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public int getId() {
        return id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public int getReplayable() {
        return replayable;
    }

    public void setReplayable(int replayable) {
        this.replayable = replayable;
    }

    public String getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(String learnNum) {
        this.learnNum = learnNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShowStatusStr() {
        return showStatusStr;
    }

    public void setShowStatusStr(String showStatusStr) {
        this.showStatusStr = showStatusStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsBaoming() {
        return isBaoming;
    }

    public void setIsBaoming(int isBaoming) {
        this.isBaoming = isBaoming;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }
}
