/*
 * Praise info request for one audioId. The action code comes from the constructor argument, and
 * the token stays null until setToken is called.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

public class SendAudioPraiseInfo extends Send {
    private String audioId;
    private String token;

    public SendAudioPraiseInfo(int action) {
        super(action);
    }

    public String getAudioId() {
        return this.audioId;
    }

    public String getToken() {
        return this.token;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
