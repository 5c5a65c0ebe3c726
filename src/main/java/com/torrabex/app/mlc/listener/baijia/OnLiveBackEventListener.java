/*
 * Single-method callback that receives the BjyLiveReplayBean picked by the caller.
 */
package com.torrabex.app.mlc.listener.baijia;

import com.torrabex.app.mlc.remote.response.baijia.BjyLiveReplayBean;

/**
 * 回放选中章节监听
 */
public interface OnLiveBackEventListener {
    void onSelectChapter(BjyLiveReplayBean bean);
}
