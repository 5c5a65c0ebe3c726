/*
 * Audio list request that takes its action code from the caller and copies the stored token when
 * built.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

/**
 * 发送音频列表数据
 */
public class SendAudioListBean extends Send {

  private String token;
  /**
   * Starts as an empty string, so the request carries "" rather than null when setAudioId is never
   * called.
   */
  private String audioId = "";

  public SendAudioListBean(int action) {
    super(action);
    this.token = LocalStore.getToken();
  }

  public String getAudioId() {
    return audioId;
  }

  public String getToken() {
    return token;
  }

  public void setAudioId(String audioId) {
    this.audioId = audioId;
  }

  public void setToken(String token) {
    this.token = token;
  }


}
