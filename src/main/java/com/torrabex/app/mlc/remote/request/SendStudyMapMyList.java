/*
 * Paged study map list request. It copies the token from LocalStore when built, and index and
 * count start at 0 until they are set.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 学习图 发送数据
 */

public class SendStudyMapMyList extends Send {

  private int count;
  private int index;
  private String token;

  public SendStudyMapMyList() {
    this.action = 16496;
    this.token = LocalStore.getToken();
  }

  public int getCount() {
    return this.count;
  }

  public int getIndex() {
    return this.index;
  }

  public String getToken() {
    return this.token;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * Copies the stored token again, for an object kept across a token change.
   */
  public void setToken() {
    this.token = LocalStore.getToken();
  }

}
