/*
 * User info request for the given zttid, which is held here as a string. The token is copied from
 * LocalStore when built, while isEncry stays null until set.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class UserInfoSend extends Send {

    private String isEncry;
    private String token;
    private String zttid;

    public UserInfoSend() {
        this.action = 8199;
        this.token = LocalStore.getToken();
    }

    public String getIsEncry() {
        return this.isEncry;
    }

    public String getToken() {
        return this.token;
    }

    public String getZttid() {
        return this.zttid;
    }

    public void setIsEncry(String isEncry) {
        this.isEncry = isEncry;
    }

    /**
     * Replaces the token captured at construction.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setZttid(String zttid) {
        this.zttid = zttid;
    }

}
