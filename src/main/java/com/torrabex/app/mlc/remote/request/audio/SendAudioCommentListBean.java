/*
 * Paged audio comment list request whose action code and token both come from the constructor
 * arguments, not from fixed values or LocalStore.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

public class SendAudioCommentListBean extends Send {
    /**
     * The fields have package access, so other classes in this package can read and write them
     * without using the accessors.
     */
    String busi_type;
    int count;
    int index;
    String token;
    String up_id;

    /**
     * Passes protocal to Send's int constructor. index and count start at 0.
     */
    public SendAudioCommentListBean(int protocal, String tokenid) {
        super(protocal);
        this.token = tokenid;
    }

    public String getBusi_type() {
        return this.busi_type;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public String getToken() {
        return this.token;
    }

    public String getUp_id() {
        return this.up_id;
    }

    public void setBusi_type(String busi_type) {
        this.busi_type = busi_type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUp_id(String up_id) {
        this.up_id = up_id;
    }
}
