/*
 * Callback contract through which playback reports a changed AudioItemBean, pause, resume, a
 * progress value, advancing to the next item, and errors.
 */
package com.torrabex.app.mlc.listener.audio;

import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;

public interface OnPlayerEventListener {
    void onChange(AudioItemBean audioItemBean);

    void onPlayerPause();

    void onPlayerResume();

    void onPublish(int progress);

    void onNext();

    /**
     * 播放错误
     */
    void onError();
}
