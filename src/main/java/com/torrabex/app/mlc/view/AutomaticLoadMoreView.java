package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * PullToRefreshView that also starts loading more by itself once its list is scrolled to the end.
 */
public class AutomaticLoadMoreView extends PullToRefreshView implements PullToRefreshView.IRefreshListener {
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public interface OnFooterRefreshListener {
		void onFooterRefresh(AutomaticLoadMoreView view);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AutomaticLoadMoreView view);
	}

	private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			if (mOnFooterRefreshListener != null && canAutoLoadMore()) {
				footerRefreshing();
			}
		}
	};

	public AutomaticLoadMoreView(Context context) {
		this(context, null);
	}

	public AutomaticLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnRefreshListener(this);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.mOnFooterRefreshListener = listener;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.mOnHeaderRefreshListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
		super.onDetachedFromWindow();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else {
			onHeaderRefreshComplete();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		} else {
			onFooterRefreshComplete();
		}
	}
}
