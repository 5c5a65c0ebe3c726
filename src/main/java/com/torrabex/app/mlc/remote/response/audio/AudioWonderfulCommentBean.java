/*
 * Holds one top-level record with the same content, party, type, status and like fields as
 * AudioRepleyBean, plus a nested list of AudioRepleyBean entries and an open flag. Data goes in
 * only through setters and comes out through getters, with nothing computed or validated. Unlike
 * AudioRepleyBean it has no indate field, only showIndate.
 */
package com.torrabex.app.mlc.remote.response.audio;

import java.util.List;

public class AudioWonderfulCommentBean {

    private String discuss_id;
    private String userHeadUrl;
    private String content;
    private String up_id;
    private String discuss_name;
    private int discuss_type;
    private String id;
    private String busi_type;
    /**
     * Primitive, so an unset status reads as 0.
     */
    private int status;
    private String discussed_id;
    private String discussed_name;
    /**
     * Null until setReplyList runs; the getter and setter hand over the same list reference, so
     * changes made through either are seen by this object.
     */
    private List<AudioRepleyBean> replyList;
    /**
     * Text, as in AudioRepleyBean, so counts must be parsed before any arithmetic.
     */
    private String praiseNum;
    private String isPraise;
    private String showIndate;
    /**
     * Starts false and changes only through setOpen; the accessor pair isOpen and setOpen follows
     * the boolean property pattern for the name open.
     */
    private boolean isOpen = false;

    public String getDiscuss_id() {
        return discuss_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUp_id() {
        return up_id;
    }

    public void setUp_id(String up_id) {
        this.up_id = up_id;
    }

    public String getDiscuss_name() {
        return discuss_name;
    }

    public void setDiscuss_name(String discuss_name) {
        this.discuss_name = discuss_name;
    }

    public int getDiscuss_type() {
        return discuss_type;
    }

    public void setDiscuss_type(int discuss_type) {
        this.discuss_type = discuss_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusi_type() {
        return busi_type;
    }

    public void setBusi_type(String busi_type) {
        this.busi_type = busi_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDiscussed_id() {
        return discussed_id;
    }

    public void setDiscussed_id(String discussed_id) {
        this.discussed_id = discussed_id;
    }

    public String getDiscussed_name() {
        return discussed_name;
    }

    public void setDiscussed_name(String discussed_name) {
        this.discussed_name = discussed_name;
    }

    /**
     * Returns null when no list was set, so callers that iterate need a null check.
     */
    public List<AudioRepleyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<AudioRepleyBean> replyList) {
        this.replyList = replyList;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getShowIndate() {
        return showIndate;
    }

    public void setShowIndate(String showIndate) {
        this.showIndate = showIndate;
    }
}
