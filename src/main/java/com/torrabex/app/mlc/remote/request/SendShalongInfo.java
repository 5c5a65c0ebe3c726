/*
 * Request for one shalong entry by shalongid, with a fixed action code and the token copied from
 * LocalStore when built.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendShalongInfo extends Send {

    private int shalongid;
    private String token;

    public SendShalongInfo() {
        this.action = 16400;
        this.token = LocalStore.getToken();
    }

    public int getShalongid() {
        return this.shalongid;
    }

    public String getToken() {
        return this.token;
    }

    public void setShalongid(int shalongid) {
        this.shalongid = shalongid;
    }

    /**
     * Copies the current stored token again, for an object kept across a token change.
     */
    public void setToken() {
        this.token = LocalStore.getToken();
    }

}
