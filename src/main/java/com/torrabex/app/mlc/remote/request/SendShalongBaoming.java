/*
 * Sign-up request for a shalong entry chosen by shalongid. It copies the stored token when built,
 * and setToken() copies it again if the stored token changes later.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendShalongBaoming extends Send {

    private int shalongid;
    private String token;

    public SendShalongBaoming() {
        this.action = 16402;
        this.token = LocalStore.getToken();
    }

    /**
     * Captures the token the same way as the default constructor, but uses a caller-chosen action
     * code instead of 16402.
     */
    public SendShalongBaoming(int action) {
        this.action = action;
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

    public void setToken() {
        this.token = LocalStore.getToken();
    }

}
