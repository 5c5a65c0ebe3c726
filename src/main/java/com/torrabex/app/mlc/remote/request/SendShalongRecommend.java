/*
 * Paged recommendation request filtered by areaId and businessCode, with a fixed action code. The
 * numeric fields start at 0 and areaId starts null until their setters run.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendShalongRecommend extends Send {

    private String areaId;
    private int businessCode;
    private int count;
    private int index;
    private String token;

    public SendShalongRecommend() {
        this.action = 16401;
        this.token = LocalStore.getToken();
    }

    public String getAreaId() {
        return this.areaId;
    }

    public int getBusinessCode() {
        return this.businessCode;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Reads LocalStore at call time, so the value returned is never taken from the token field.
     */
    public String getToken() {
        return LocalStore.getToken();
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBusinessCode(int busnessCode) {
        this.businessCode = busnessCode;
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

}
