package com.torrabex.app.mlc.view.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout: a head (first child), then a tab strip and the pages. Scrolling up first moves
 * the head out of sight, then the current page's list scrolls; scrolling down brings the head back
 * once that list is at its top. canPtr tells whether a pull-to-refresh may start.
 */
public class ScrollableLayout extends LinearLayout {
	private final ScrollableHelper mHelper = new ScrollableHelper();
	private final OverScroller mScroller;
	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	private VelocityTracker mVelocityTracker;
	private View mHeadView;
	private int mHeadHeight;
	private int mMaxY;
	private float mDownX;
	private float mDownY;
	private float mLastY;
	private boolean mDragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	public boolean isHeadTop() {
		return getScrollY() <= 0;
	}

	/**
	 * True when the head is fully shown and the current page is at its top.
	 */
	public boolean canPtr() {
		return isHeadTop() && mHelper.isTop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			mHeadView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mHeadView != null) {
			measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
			mHeadHeight = mHeadView.getMeasuredHeight();
		}
		mMaxY = mHeadHeight;
		int height = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				mLastY = y;
				mDragging = false;
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = y - mDownY;
				if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(x - mDownX)) {
					boolean up = dy < 0;
					if ((up && getScrollY() < mMaxY) || (!up && getScrollY() > 0 && mHelper.isTop())) {
						mDragging = true;
						mLastY = y;
						return true;
					}
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = y;
				return true;
			case MotionEvent.ACTION_MOVE:
				int delta = (int) (mLastY - y);
				mLastY = y;
				scrollBy(0, delta);
				mDragging = true;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					int velocityY = (int) -mVelocityTracker.getYVelocity();
					if (Math.abs(velocityY) > mMinimumVelocity) {
						mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
						postInvalidateOnAnimation();
					}
				}
				mDragging = false;
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}
}
