/*
 * Audio comment request whose values are all strings, numeric codes included, so a type such as 0
 * is passed as the text "0". Only the action code is set at construction. The token is not read
 * from LocalStore and stays null until setToken is called.
 */
package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 发表音频评论
 */

public class SendAudioComment extends Send {

  // 业务类型(音频 传0)
  private String busi_type;
  private String content;
  // 讨论类别（0讨论，1回复，2回复讨论）
  private String discuss_type;
  // 当业务类型=1的时候 传此主题ID，其他不用传
  private String discussed_id;
  // 音频ID 非必传
  private String id;
  // 讨论回复主ID
  private String root_id;
  private String token;
  // 上级回复ID
  private String up_id;

  public SendAudioComment() {
    action = 20740;
  }

  public String getBusi_type() {
    return busi_type;
  }

  public String getContent() {
    return content;
  }

  public String getDiscuss_type() {
    return discuss_type;
  }

  public String getDiscussed_id() {
    return discussed_id;
  }

  public String getId() {
    return id;
  }

  public String getRoot_id() {
    return root_id;
  }

  public String getToken() {
    return token;
  }

  public String getUp_id() {
    return up_id;
  }

  public void setBusi_type(String busi_type) {
    this.busi_type = busi_type;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Takes the category as text, and nothing here checks it against the id fields set alongside it.
   */
  public void setDiscuss_type(String discuss_type) {
    this.discuss_type = discuss_type;
  }

  public void setDiscussed_id(String discussed_id) {
    this.discussed_id = discussed_id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setRoot_id(String root_id) {
    this.root_id = root_id;
  }

  /**
   * Callers must supply the token here, because the constructor leaves it null.
   */
  public void setToken(String token) {
    this.token = token;
  }

  public void setUp_id(String up_id) {
    this.up_id = up_id;
  }

}
