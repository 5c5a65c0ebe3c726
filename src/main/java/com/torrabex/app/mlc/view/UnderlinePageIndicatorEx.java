package com.torrabex.app.mlc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Line under the current tab of a ViewPager, one page wide, following the pager as it scrolls.
 * It passes the page events on to its own listener (set with setOnPageChangeListener). With fades
 * on, the line fades out a moment after the pager stops.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {
	private static final long FADE_DELAY = 300;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPositionOffset;
	private boolean mFades = true;
	// The pager and a tab indicator may both report the same event; it is passed on once.
	private int mLastSelected = -1;
	private int mLastState = ViewPager.SCROLL_STATE_IDLE;
	private final Runnable mFadeRunnable = new Runnable() {
		@Override
		public void run() {
			if (mFades) {
				mPaint.setAlpha(0);
				invalidate();
			}
		}
	};

	public UnderlinePageIndicatorEx(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#ff33b5e5"));
	}

	public void setSelectedColor(int color) {
		int alpha = mPaint.getAlpha();
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
		invalidate();
	}

	public void setFades(boolean fades) {
		if (fades != mFades) {
			mFades = fades;
			removeCallbacks(mFadeRunnable);
			if (fades) {
				postDelayed(mFadeRunnable, FADE_DELAY);
			} else {
				mPaint.setAlpha(0xFF);
			}
			invalidate();
		}
	}

	public void setViewPager(ViewPager viewPager) {
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		mLastSelected = item;
		mPositionOffset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		int paddingLeft = getPaddingLeft();
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (float) count;
		float left = paddingLeft + pageWidth * (mCurrentPage + mPositionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPositionOffset = positionOffset;
		if (mFades) {
			removeCallbacks(mFadeRunnable);
			mPaint.setAlpha(0xFF);
		}
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		mPositionOffset = 0;
		invalidate();
		if (mListener != null && position != mLastSelected) {
			mListener.onPageSelected(position);
		}
		mLastSelected = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && mFades) {
			postDelayed(mFadeRunnable, FADE_DELAY);
		}
		if (mListener != null && state != mLastState) {
			mListener.onPageScrollStateChanged(state);
		}
		mLastState = state;
	}
}
