/*
 * Plain holder for a voice clip: its length as a long and its URL string, with no checks on
 * either.
 */
package com.torrabex.app.sc.model;

public class VoiceInfo {

    private long length;

    private String voiceUrl;

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
