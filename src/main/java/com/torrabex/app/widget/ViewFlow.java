package com.torrabex.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal banner that pages through the views of a plain Adapter (an endless adapter maps a
 * position to position % real count). mSideBuffer is the real picture count, shown by the flow
 * indicator. startAutoFlowTimer moves to the next page every few seconds until touched.
 */
public class ViewFlow extends ViewPager {
	private static final long AUTO_FLOW_INTERVAL = 4000;
	private Adapter mAdapter;
	private int mSideBuffer = 1;
	private CircleFlowIndicator mIndicator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mAutoFlow;
	private final Runnable mFlowRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter pa = getAdapter();
			if (mAutoFlow && pa != null && pa.getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next < pa.getCount() ? next : 0, true);
				mHandler.postDelayed(this, AUTO_FLOW_INTERVAL);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mIndicator != null) {
					mIndicator.setCurrent(mSideBuffer > 0 ? position % mSideBuffer : 0);
				}
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		this.mAdapter = adapter;
		setAdapter(new FlowPagerAdapter(adapter));
	}

	public void setmSideBuffer(int sideBuffer) {
		this.mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			mIndicator.setCount(sideBuffer);
		}
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.mIndicator = indicator;
		indicator.setCount(mSideBuffer);
		indicator.setCurrent(mSideBuffer > 0 ? getCurrentItem() % mSideBuffer : 0);
	}

	public void setSelection(int position) {
		setCurrentItem(position, false);
		if (mIndicator != null && mSideBuffer > 0) {
			mIndicator.setCurrent(getCurrentItem() % mSideBuffer);
		}
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		mHandler.removeCallbacks(mFlowRunnable);
		mHandler.postDelayed(mFlowRunnable, AUTO_FLOW_INTERVAL);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		mHandler.removeCallbacks(mFlowRunnable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mAutoFlow) {
			mHandler.removeCallbacks(mFlowRunnable);
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mHandler.postDelayed(mFlowRunnable, AUTO_FLOW_INTERVAL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mFlowRunnable);
		super.onDetachedFromWindow();
	}

	private class FlowPagerAdapter extends PagerAdapter {
		private final Adapter adapter;

		FlowPagerAdapter(Adapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = adapter.getView(position, null, container);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
