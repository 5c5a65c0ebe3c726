/*
 * Paged list request keyed by zttid, with a fixed action code. index, count and zttid all start at
 * 0 until they are set.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendShalongMylist extends Send {

    private int count;
    private int index;
    private String token;
    private int zttid;

    public SendShalongMylist() {
        this.action = 16403;
        this.token = LocalStore.getToken();
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the token that LocalStore holds at call time, not the one the constructor captured.
     */
    public String getToken() {
        return LocalStore.getToken();
    }

    public int getZttid() {
        return this.zttid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setToken(String token) {
        this.token = LocalStore.getToken();
    }

    public void setZttid(int zttid) {
        this.zttid = zttid;
    }

}
