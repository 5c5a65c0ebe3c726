package com.torrabex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Small red round badge holding an unread count. A count of 0 or less hides it; more than 99
 * shows "99+".
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
		setMinHeight((int) (16 * getResources().getDisplayMetrics().density));
		if (getBackground() == null) {
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.RED);
			bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
			setBackground(bg);
		}
		if (isInEditMode()) {
			return;
		}
		setTipNum(0);
	}

	public void setTipNum(int num) {
		if (num <= 0) {
			setText("");
			setVisibility(View.GONE);
		} else {
			setText(num > 99 ? "99+" : String.valueOf(num));
			setVisibility(View.VISIBLE);
		}
	}
}
