/*
 * Playback record request for one audioId, carrying three integer progress values. The caller
 * picks the action code, and the token must be set through setToken because it starts null.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

public class SendRecordBean extends Send {
    private String audioId;
    /**
     * The integer fields start at 0 and are stored without any range check, so negative or
     * mismatched values pass through unchanged.
     */
    private int cur_duration;
    private int duration;
    private int play_length;
    private String token;

    public SendRecordBean(int action) {
        super(action);
    }

    public String getAudioId() {
        return this.audioId;
    }

    public int getCur_duration() {
        return this.cur_duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getPlay_length() {
        return this.play_length;
    }

    public String getToken() {
        return this.token;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setCur_duration(int cur_duration) {
        this.cur_duration = cur_duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlay_length(int play_length) {
        this.play_length = play_length;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
