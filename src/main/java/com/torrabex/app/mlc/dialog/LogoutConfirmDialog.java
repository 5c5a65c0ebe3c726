/*
 * A confirmation dialog. The OK button goes through the base okListener, which calls onOkBtnClick
 * (overridden here to fire onConfirm) and then dismisses. The cancel button and close icon only
 * dismiss, so onCancel is never called from this class.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.iglobalview.app.mlc.R;

public class LogoutConfirmDialog extends DialogBase {
	/**
	 * Replaced on every show call; when it is null, OK just closes the dialog.
	 */
	OnConfirmListener onConfirmListener;

	public LogoutConfirmDialog(Context context) {
		super(context);
	}

	@Override
	public void onOkBtnClick() {
		if (onConfirmListener != null)
			onConfirmListener.onConfirm();
		super.onOkBtnClick();
	}

	public void show(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_logout_confirm, null);
		Button ok_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		Button cancel_button = (Button) view.findViewById(R.id.dialog_cancel);
		view.findViewById(com.baijiayun.live.ui.R.id.dialog_close).setOnClickListener(closeListener);
		cancel_button.setOnClickListener(closeListener);

		// The OK button carries the inflated root view as its tag.
		ok_view.setTag(view);
		ok_view.setOnClickListener(okListener);
		dialog.setContentView(view);
		dialog.show();
	}

}
