/*
 * Describes one replay entry as a Serializable record: creation time, room and session ids,
 * status, token and video id, plus a boolean selection flag that starts false.
 */
package com.torrabex.app.mlc.remote.response.baijia;

import java.io.Serializable;

public class BjyLiveReplayBean implements Serializable {

    private String create_time;
    private String roomId;
    private String session_id;
    /**
     * A boxed Integer, unlike the int status fields elsewhere, so an unset status is null and
     * unboxing it into an int throws NullPointerException.
     */
    private Integer status;
    private String token;
    private String video_id;
    /**
     * Changed only through setSelect; since the field is not transient it is written out with the
     * rest during Java serialization.
     */
    private boolean isSelect =false;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
