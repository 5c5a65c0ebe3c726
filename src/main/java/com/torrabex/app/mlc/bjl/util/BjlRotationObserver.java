package com.torrabex.app.mlc.bjl.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system auto-rotate setting and tells its listener when it changes.
 */
public class BjlRotationObserver extends ContentObserver {
    private final ContentResolver mResolver;
    private OnRotationSettingChangedListener listener;

    public interface OnRotationSettingChangedListener {
        void onRotationSettingChanged();
    }

    public BjlRotationObserver(Handler handler, ContentResolver resolver) {
        super(handler);
        this.mResolver = resolver;
    }

    public void setOnRotationSettingChangedListener(OnRotationSettingChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener != null) {
            listener.onRotationSettingChanged();
        }
    }

    public void startObserver() {
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
    }
}
