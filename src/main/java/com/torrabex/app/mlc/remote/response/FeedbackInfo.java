/*
 * Holds one feedback entry's title and id.
 */
package com.torrabex.app.mlc.remote.response;

// 我的反馈

public class FeedbackInfo {
    public String title;
    public int id;
}
