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
 * Large round button with a short name in it (an institution on the near page). Its colour is set
 * by setRoundColor; a click is handed to the listener with this view (so its tag is at hand).
 */
public class NearTabItemLarge extends TextView {
	private final GradientDrawable round = new GradientDrawable();

	public NearTabItemLarge(Context context) {
		this(context, null);
	}

	public NearTabItemLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		setWidth(size);
		setHeight(size);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		round.setShape(GradientDrawable.OVAL);
		round.setColor(Color.GRAY);
		setBackground(round);
	}

	public void setName(String name) {
		setText(name);
	}

	public void setRoundColor(int color) {
		round.setColor(color);
		invalidate();
	}

	public void setOnLargeButtonClickListener(final View.OnClickListener listener) {
		setOnClickListener(listener);
	}
}
