/*
 * Shows a text dialog whose button opens CenterPersonalMyService and then dismisses; the close
 * icon only dismisses.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CenterPersonalMyService;

public class ServiceDialog extends DialogBase {

	public ServiceDialog(Context context) {
		super(context);
	}

	/**
	 * The context parameter starts the activity, while mContext from the constructor inflates the
	 * layout and supplies the strings; the two may be different objects.
	 */
	public void showServiceDialog(Context context, String msg) {
		View view = includTextView();
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_content_text);
		titleView.setText(msg);
		Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		button_view.setText(mContext.getString(R.string.dialog_ok));
		ImageView dialog_close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);

		dialog_close.setOnClickListener(closeListener);
		final Context context1 = context;
		View.OnClickListener btListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context1, CenterPersonalMyService.class);
				context1.startActivity(intent);
				dialog.dismiss();
			}
		};
		button_view.setOnClickListener(btListener);
		// This replaces the dialog_ok text set a few lines earlier, so the button shows the
		// service label.
		button_view.setText(R.string.setting_service_button_text);
		dialog.setContentView(view);
		dialog.show();
	}
}
