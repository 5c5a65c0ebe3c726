/*
 * Praise request for an audio comment or reply, identified by discussid and replyid, with
 * praiseType passed as text.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 发送 评论音频点赞
 */

public class SendAudioCommentPraise extends Send{

  private String discussid;
  private String praiseType;
  private String replyid;
  private String token;

  /**
   * Sets only the action code. The token is not read from LocalStore and stays null until setToken
   * is called.
   */
  public SendAudioCommentPraise() {
    action = 20742;
  }

  public String getDiscussid() {
    return discussid;
  }

  public String getPraiseType() {
    return praiseType;
  }

  public String getReplyid() {
    return replyid;
  }

  public String getToken() {
    return token;
  }

  public void setDiscussid(String discussid) {
    this.discussid = discussid;
  }

  public void setPraiseType(String praiseType) {
    this.praiseType = praiseType;
  }

  public void setReplyid(String replyid) {
    this.replyid = replyid;
  }

  public void setToken(String token) {
    this.token = token;
  }

}
