/*
 * Shows a modal dialog for writing a reply to a course discussion. After a non-empty text is
 * entered, it passes the clicked send button, the CourseDiscuss given by the caller and the text
 * to an OnClickSendListener.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.CourseDiscuss;
import com.torrabex.app.mlc.util.ToastUtil;

public class CourseDialog extends DialogBase {
	private OnClickSendListener listener;

	public CourseDialog(Context context, OnClickSendListener l) {
		super(context);
		listener = l;
	}

	public interface OnClickSendListener {
		void OnClickSend(View cmmentView, CourseDiscuss upDiscuss, String text);
	}

	/**
	 * upDiscuss is never read here; it is only passed back unchanged to the listener, whatever its
	 * value.
	 */
	public void showDiscussCourseEditDialog(final CourseDiscuss upDiscuss, String hintText) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_discuss_add, null);
		final EditText comment_editText = (EditText) view.findViewById(R.id.comment_editText);
		comment_editText.setHint(hintText);
		Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(closeListener);
		button_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = comment_editText.getText().toString();
				if (TextUtils.isEmpty(text)) {
					ToastUtil.showLong(R.string.talk_emput_msg);
					return;
				}
				dialog.dismiss();
				// The view passed as the first argument is the send button that was clicked.
				if (null != listener)
					listener.OnClickSend(v, upDiscuss, text);
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);   //设置按后退键不可关闭对话框
		dialog.show();
	}
}
