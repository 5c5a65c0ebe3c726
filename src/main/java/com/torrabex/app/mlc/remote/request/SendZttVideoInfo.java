/*
 * Video info request for one zttvid. The token is copied from LocalStore when the object is built
 * and can be replaced through setToken.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

public class SendZttVideoInfo extends Send {
    private String token;
    private int video_type;
    private String zttvid;

    public SendZttVideoInfo() {
        this.action = 12290;
        this.token = LocalStore.getToken();
    }

    public String getToken() {
        return this.token;
    }

    public int getVideo_type() {
        return this.video_type;
    }

    public String getZttvid() {
        return this.zttvid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * video_type starts at 0 and is stored with no range check.
     */
    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public void setZttvid(String zttvid) {
        this.zttvid = zttvid;
    }

}
