/*
 * Bundles a signature string, one room record, a list of replay records and one user record into a
 * single Serializable object that only stores and returns them.
 */
package com.torrabex.app.mlc.remote.response.baijia;

import java.io.Serializable;
import java.util.List;

public class BjLiveDetailBean implements Serializable{

    private String sign;

    private BjRoomBean room;

    /**
     * Null until set, and returned as the same reference that was passed in.
     */
    private List<BjyLiveReplayBean> replays;

    private BjUserBean user;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public BjRoomBean getRoom() {
        return room;
    }

    public void setRoom(BjRoomBean room) {
        this.room = room;
    }

    public List<BjyLiveReplayBean> getReplays() {
        return replays;
    }

    public void setReplays(List<BjyLiveReplayBean> replays) {
        this.replays = replays;
    }

    public BjUserBean getUser() {
        return user;
    }

    public void setUser(BjUserBean user) {
        this.user = user;
    }
}
