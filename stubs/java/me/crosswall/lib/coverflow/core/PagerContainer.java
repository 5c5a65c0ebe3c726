/* Stand-in for crosswall's android-coverflow 1.0 (not served by a registry): PagerContainer, a FrameLayout around a
 * ViewPager (the first ViewPager child from the layout, or one it adds) that lets neighbouring pages show at the sides
 * and passes its touches on to the pager. */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {
	private ViewPager pager;

	public PagerContainer(Context context) {
		this(context, null);
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getViewPager();
	}

	public ViewPager getViewPager() {
		if (pager == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ViewPager) {
					pager = (ViewPager) getChildAt(i);
					break;
				}
			}
			if (pager == null) {
				pager = new ViewPager(getContext());
				addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			pager.setClipChildren(false);
		}
		return pager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		MotionEvent event = MotionEvent.obtain(ev);
		event.offsetLocation(-getViewPager().getLeft(), -getViewPager().getTop());
		boolean handled = getViewPager().dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}
}
