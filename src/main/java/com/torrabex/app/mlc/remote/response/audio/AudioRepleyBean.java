/*
 * Holds one flat record of text content, the ids and names of two parties, a type and status code,
 * like data and two timestamps, with a getter and setter pair per field and no logic between them.
 * Every field starts as null or 0 until its setter runs. AudioWonderfulCommentBean keeps a list of
 * these records alongside its own matching fields.
 */
package com.torrabex.app.mlc.remote.response.audio;

public class AudioRepleyBean {

    /**
     * Kept alongside showIndate as an independent string, so setting one never updates the other
     * and callers choose which to use.
     */
    private String indate;
    private String content;
    private String discuss_id;
    private String up_id;
    private String discuss_name;
    /**
     * A primitive int, so a value never set and an explicit 0 read back the same; status below
     * behaves likewise.
     */
    private int discuss_type;
    private String id;
    private String userHeadUrl;
    private String discussed_name;
    private String busi_type;
    private int status;
    private String discussed_id;
    /**
     * Stored as text rather than a number, so any counting or increment means parsing it first and
     * writing the result back through setPraiseNum.
     */
    private String praiseNum;
    /**
     * Also text, not a boolean; no conversion happens here, so the value it is compared against is
     * up to the caller.
     */
    private String isPraise;
    private String showIndate;

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiscuss_id() {
        return discuss_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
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

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getDiscussed_name() {
        return discussed_name;
    }

    public void setDiscussed_name(String discussed_name) {
        this.discussed_name = discussed_name;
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

    public String getShowIndate() {
        return showIndate;
    }

    public void setShowIndate(String showIndate) {
        this.showIndate = showIndate;
    }
}
