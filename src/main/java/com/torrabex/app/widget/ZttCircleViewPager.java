/*
 * Acts as a ViewPager that, on each touch event, asks its parent not to intercept and always
 * reports the event as consumed, so enclosing scrolling containers cannot take its gestures.
 */
package com.torrabex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ZttCircleViewPager extends ViewPager {
	public ZttCircleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		super.dispatchTouchEvent(ev);
		return true;
	}
}
