package com.torrabex.app.mlc.view.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the special-column tabs. Swiping between pages can be switched off.
 */
public class CanSlideViewPager extends ViewPager {
	private boolean canSlide = true;

	public CanSlideViewPager(Context context) {
		super(context);
	}

	public CanSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanSlide(boolean canSlide) {
		this.canSlide = canSlide;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canSlide && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canSlide && super.onTouchEvent(ev);
	}
}
