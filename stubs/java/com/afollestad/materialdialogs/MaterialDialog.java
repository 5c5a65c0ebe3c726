/* Stand-in for the material-dialogs 0.9 library (its AAR needs the android.support libraries) (not served by a registry in a usable form): MaterialDialog and its Builder, only the members
 * this app calls. A plain Dialog with an optional title, the content text and right-aligned negative/positive buttons;
 * a button runs its callback and then dismisses the dialog. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class MaterialDialog extends Dialog {

	public interface SingleButtonCallback {
		void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
	}

	protected MaterialDialog(final Builder builder) {
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = builder.context.getResources().getDisplayMetrics().density;
		int pad = (int) (24 * density);
		LinearLayout root = new LinearLayout(builder.context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 3);
		if (builder.title != null) {
			TextView title = new TextView(builder.context);
			title.setText(builder.title);
			title.setTextSize(18);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setPadding(0, 0, 0, pad / 2);
			root.addView(title);
		}
		if (builder.content != null) {
			TextView content = new TextView(builder.context);
			content.setText(builder.content);
			content.setTextSize(16);
			root.addView(content);
		}
		LinearLayout buttons = new LinearLayout(builder.context);
		buttons.setGravity(Gravity.END);
		buttons.setPadding(0, pad / 2, 0, 0);
		addButton(buttons, builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE, pad / 2);
		addButton(buttons, builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE, pad / 2);
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
	}

	private void addButton(LinearLayout row, CharSequence text, Integer color, final SingleButtonCallback callback, final DialogAction action, int pad) {
		if (text == null) {
			return;
		}
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTypeface(Typeface.DEFAULT_BOLD);
		button.setPadding(pad, pad, pad, pad);
		if (color != null) {
			button.setTextColor(color);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onClick(MaterialDialog.this, action);
				}
				dismiss();
			}
		});
		row.addView(button);
	}

	public static class Builder {
		protected final Context context;
		protected CharSequence title;
		protected CharSequence content;
		protected CharSequence positiveText;
		protected CharSequence negativeText;
		protected Integer positiveColor;
		protected Integer negativeColor;
		protected SingleButtonCallback onPositive;
		protected SingleButtonCallback onNegative;
		protected boolean canceledOnTouchOutside = true;

		public Builder(@NonNull Context context) {
			this.context = context;
		}

		public Builder title(int titleRes) {
			return title(context.getText(titleRes));
		}

		public Builder title(@NonNull CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder content(int contentRes) {
			return content(context.getText(contentRes));
		}

		public Builder content(@NonNull CharSequence content) {
			this.content = content;
			return this;
		}

		public Builder positiveText(int positiveRes) {
			return positiveText(context.getText(positiveRes));
		}

		public Builder positiveText(@NonNull CharSequence text) {
			this.positiveText = text;
			return this;
		}

		public Builder negativeText(int negativeRes) {
			return negativeText(context.getText(negativeRes));
		}

		public Builder negativeText(@NonNull CharSequence text) {
			this.negativeText = text;
			return this;
		}

		public Builder positiveColor(int color) {
			this.positiveColor = color;
			return this;
		}

		public Builder negativeColor(int color) {
			this.negativeColor = color;
			return this;
		}

		public Builder onPositive(@NonNull SingleButtonCallback callback) {
			this.onPositive = callback;
			return this;
		}

		public Builder onNegative(@NonNull SingleButtonCallback callback) {
			this.onNegative = callback;
			return this;
		}

		public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public MaterialDialog build() {
			return new MaterialDialog(this);
		}
	}
}
