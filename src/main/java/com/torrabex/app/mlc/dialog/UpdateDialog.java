/*
 * Offers an app update. The dialog shows the update summary, and on confirm it downloads the APK
 * to external storage while a progress bar shows the download. When the download finishes it
 * starts the system installer. A forced update makes the dialog non-cancelable, hides close and
 * disables cancel. The download handle is shared between the download path and the close listener,
 * so closing the dialog also cancels a download in progress.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.mlc.remote.response.UpdateInfo;
import com.torrabex.app.mlc.util.Util;

import java.io.File;

public class UpdateDialog extends DialogBase {


    /**
     * handler stays null until a download starts, so closing before then only dismisses the
     * dialog.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(handler!=null){
                handler.cancel();
            }
            dialog.dismiss();
        }
    };

    public UpdateDialog(Context context) {
        super(context);
    }

    private HttpHandler<File> handler = null;

    /*
     * 下载apk
     */
    private void downloadAPK(final ProgressBar bar, final UpdateInfo info) {
        final String str = Util.getSDCardMemoryPath(mContext);
        // With no storage path the method returns without any message, and the update button stays
        // disabled from its click handler.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // A timestamp file name gives each attempt its own file in the storage directory.
        final String path = str + "/" + System.currentTimeMillis() + ".apk";

        HttpUtils util = new HttpUtils();

        // The returned handle is kept so that both onFailure and the close listener can cancel the
        // transfer.
        handler = util.download(info.apkurl, path, true, true, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                handler.cancel();
                dialog.dismiss();
                Util.showToast(mContext,R.string.update_fail);
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                dialog.dismiss();
                installApp(mContext, new File(path));
            }

            @Override
            public void onLoading(long total, long current, boolean type) {
                super.onLoading(total, current, type);
                // The byte counts are narrowed to int and the max is set again on every callback.
                // For example, total 4,000,000 and current 1,000,000 show the bar a quarter full.
                bar.setMax(Long.valueOf(total).intValue());
                bar.setProgress(Long.valueOf(current).intValue());
            }
        });
    }


    /**
     * 安装应用
     */

    public static void installApp(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri =
                        FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setData(apkUri);

            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure is swallowed here, so the installer simply does not open.
            Log.e("", "");
        }
    }

    public void showUpdateDialog(final UpdateInfo info, boolean isForceUpdate) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.dialog_update_content, null);
        TextView tv = (TextView) view.findViewById(R.id.comment_editText);
        if (!TextUtils.isEmpty(info.summary)) {
            tv.setText(info.summary);
        }
        Button updateBt = (Button) view.findViewById(org.brtc.R.id.dialog_button);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        View close = view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
        close.setOnClickListener(closeListener);
        // For a forced update the only way forward is the update button: back, close and cancel
        // all stop working.
        if (isForceUpdate) {
            dialog.setCancelable(false);
            close.setVisibility(View.GONE);
            cancel.setEnabled(false);
        } else {
            cancel.setOnClickListener(closeListener);
        }
        // The button carries the root view in its tag so its click handler can find the progress
        // bar.
        updateBt.setTag(view);
        updateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button bt = (Button) v;
                // Disabling the button prevents a second tap from starting a new download and
                // replacing handler.
                bt.setClickable(false);
                bt.setEnabled(false);
                View v1 = (View) v.getTag();
                final ProgressBar bar = (ProgressBar) v1.findViewById(R.id.progress_bar);
                bar.setVisibility(View.VISIBLE);
                downloadAPK(bar, info);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
