package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout around a RecyclerView that also asks for the next page when the list is
 * scrolled to its last row. onComplete ends either.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
	private SuperRefreshLayoutListener listener;
	private RecyclerView mRecycleView;
	private boolean mIsOnLoading = false;
	private boolean mCanLoadMore = true;

	public interface SuperRefreshLayoutListener {
		void onRefreshing();

		void onLoadMore();
	}

	public RecyclerRefreshLayout(Context context) {
		this(context, null);
	}

	public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mRecycleView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof RecyclerView) {
					mRecycleView = (RecyclerView) child;
					mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
							if (dy > 0 && !recyclerView.canScrollVertically(1)) {
								loadMore();
							}
						}
					});
					break;
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		if (listener != null && !mIsOnLoading) {
			listener.onRefreshing();
		} else {
			setRefreshing(false);
		}
	}

	private void loadMore() {
		if (mCanLoadMore && listener != null && !mIsOnLoading && !isRefreshing()) {
			mIsOnLoading = true;
			listener.onLoadMore();
		}
	}

	public void onComplete() {
		mIsOnLoading = false;
		setRefreshing(false);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.mCanLoadMore = canLoadMore;
	}

	public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
		this.listener = listener;
	}
}
