/*
 * Carries download progress from a worker thread to the main thread. downloadChange packs the
 * values into a Message, and a Handler bound to the main looper unpacks them and calls the
 * abstract change.
 */
package com.torrabex.app.mlc.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrabex.app.mlc.adapter.SettingDownLoadAdapter;

public abstract class DownLoadChangeListener {

    private Context mContext;
    public SettingDownLoadAdapter.ViewHodler viewholder;

    private Handler handler;

    public DownLoadChangeListener(Context context, SettingDownLoadAdapter.ViewHodler viewholder) {

        this.mContext = context;
        this.viewholder = viewholder;

        // Bound to the context's main looper, so change runs on the UI thread whichever thread
        // sent the message.
        handler = new Handler(mContext.getMainLooper()) {

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                // arg1 carries the progress; total travels boxed in obj and is turned back into a
                // long through its string form.
                change(msg.arg1, Long.valueOf(String.valueOf(msg.obj)));

            }
        };
    }

    /**
     * 非主线程调用
     */
    public void downloadChange(int progress, long total) {
        Message msg = handler.obtainMessage();
        msg.arg1 = progress;
        msg.obj = total;
        handler.sendMessage(msg);
    }

    /**
     * 主线程执行
     */
    public abstract void change(int progress, long total);
}
