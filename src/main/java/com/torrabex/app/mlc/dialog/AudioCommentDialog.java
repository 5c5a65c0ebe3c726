/*
 * Shows a modal dialog where the user types a comment, then passes the text to an
 * OnClickSendListener together with three integers the caller supplied. Each call to
 * showDiscussCourseEditDialog inflates a new layout and makes it the content of the one dialog
 * held by DialogBase.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.ToastUtil;

public class AudioCommentDialog extends DialogBase {
    private OnClickSendListener listener;

    public AudioCommentDialog(Context context, OnClickSendListener l) {
        super(context);
        listener = l;
    }

    public interface OnClickSendListener {
        void OnClickSend(int celectStart, String text, int paly, int rePlayPosition);
    }

    /**
     * The three int arguments are kept as they are and handed back through OnClickSend in the
     * order position, text, type, rePlayPosition.
     */
    public void showDiscussCourseEditDialog(final int position, String hintText,  final int type, final int rePlayPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_discuss_add, null);
        final EditText comment_editText = (EditText) view.findViewById(R.id.comment_editText);
        comment_editText.setHint(hintText);
        Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(closeListener);
        button_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = comment_editText.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so empty input shows a
                // toast and leaves the dialog open, while input of only spaces is still sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showLong(R.string.talk_emput_msg);
                    return;
                }
                // The dialog is dismissed before the listener runs, so the callback can open
                // another dialog without this one still showing.
                dialog.dismiss();
                if (null != listener)
                    listener.OnClickSend(position, text, type, rePlayPosition);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);   //设置按后退键不可关闭对话框
        dialog.show();
    }
}
