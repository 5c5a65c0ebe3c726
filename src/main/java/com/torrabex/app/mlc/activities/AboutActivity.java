/*
 * Shows the about screen: the title text gets the app name plus version, and taps on the launcher
 * icon are counted so that the eighth tap shows a toast.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;

public class AboutActivity extends BaseActivity {
    public static void show(Context activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        TextView appNameTv = (TextView) findViewById(R.id.appName_tv);
        try {
            // Getting the version name may throw; the exception is only printed, and the label
            // keeps its layout text.
            appNameTv.setText(getString(org.brtc.R.string.app_name) + " " + Util.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.ic_launcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount == 8) {
                    // Shows the text between the first and last dot of HOME_ROOT_URL inside
                    // asterisks, e.g. "a.b.c" gives "*b*". It fires only when the count equals 8
                    // exactly, because the count is never reset.
                    ToastUtil.showLong("*" + ZttUtils.config.HOME_ROOT_URL.substring(ZttUtils.config.HOME_ROOT_URL.indexOf(".") + 1, ZttUtils.config.HOME_ROOT_URL.lastIndexOf(".")) + "*");
                }
            }
        });
    }

    /**
     * Tap count for this activity instance only.
     */
    int clickCount = 0;
}
