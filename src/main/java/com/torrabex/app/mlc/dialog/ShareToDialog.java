/*
 * Shows a share sheet pinned to the bottom of the screen at full width, with QQ, WeChat and Weibo
 * buttons and a close button. A tap on a share button passes the matching share type to the
 * caller's SharListener and then dismisses the dialog. showShareToDialog stores the listener
 * before any button can be tapped, because the shared click handler reads it.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.SharListener;

public class ShareToDialog extends DialogBase {

    SharListener listener;

    /**
     * One handler serves all three share buttons and picks the share type from the clicked view's
     * id. An id that matches none of them calls no listener but still dismisses the dialog.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.qq_auth) {
                listener.shar(SharListener.SHAR_TYPE_QQ);

            } else if (v.getId() == R.id.wx_auth) {
                listener.shar(SharListener.SHAR_TYPE_WX);

            } else if (v.getId() == R.id.weibo_auth) {
                listener.shar(SharListener.SHAR_TYPE_WB);
            }
            dialog.dismiss();

        }

    };

    public ShareToDialog(Context context) {
        super(context);
    }


    public void showShareToDialog (SharListener listener) {
        this.listener = listener;
        // The content view is set and the listeners are bound again on every call, so showing the
        // dialog a second time rebuilds the layout.
        dialog.setContentView(R.layout.dialog_share_to_view);
        dialog.findViewById(R.id.qq_auth).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.wx_auth).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.weibo_auth).setOnClickListener(onClickListener);
        dialog.findViewById(com.baijiayun.live.ui.R.id.dialog_close).setOnClickListener(closeListener);
        Window window = dialog.getWindow();
        // The window's params are read, changed and written back, so the full-width change takes
        // effect together with the bottom gravity.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

}
