/* Stand-in for the VOD player SDK (not served by a registry): DragFrameLayout, a small frame the user
 * can drag around. */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DragFrameLayout extends FrameLayout {
	private float lastX;
	private float lastY;

	public DragFrameLayout(Context context) {
		super(context);
	}

	public DragFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInitialParams(RelativeLayout.LayoutParams params) {
		setLayoutParams(params);
	}

	/** Puts the frame back where its layout params place it, after a rotation. */
	public void configurationChanged() {
		setTranslationX(0);
		setTranslationY(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(getTranslationX() + event.getRawX() - lastX);
				setTranslationY(getTranslationY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
