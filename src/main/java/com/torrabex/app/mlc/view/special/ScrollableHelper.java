package com.torrabex.app.mlc.view.special;

import android.view.View;

/**
 * Knows the scrolling view of the page now shown under a ScrollableLayout, and whether it is at
 * its top (then the layout may scroll its head back in).
 */
public class ScrollableHelper {
	private ScrollableContainer mCurrentScrollableContainer;

	public interface ScrollableContainer {
		View getScrollableView();
	}

	public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
		this.mCurrentScrollableContainer = scrollableContainer;
	}

	private View getScrollableView() {
		return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
	}

	public boolean isTop() {
		View view = getScrollableView();
		return view == null || !view.canScrollVertically(-1);
	}
}
