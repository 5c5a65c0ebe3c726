/*
 * Local camera preview that asks at construction for the media-overlay layer, so it draws above a
 * plain surface in the same window.
 */
package com.torrabex.app.mlc.bjl.speakerspanel;

import android.content.Context;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;

/**
 * 直播中本地采集画面
 */
public class BjlRecorderView extends LPCameraView {

    public BjlRecorderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setZOrderMediaOverlay(true);
    }
}
