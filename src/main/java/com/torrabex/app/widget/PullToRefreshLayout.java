package com.torrabex.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torrabex.app.mlc.view.PullToRefreshView;

/**
 * Pull-down-only refresh layout around one list: a pull calls onRefresh, and refreshFinish
 * (0 succeeded, 1 failed) puts the header away.
 */
public class PullToRefreshLayout extends PullToRefreshView implements PullToRefreshView.IRefreshListener {
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	private OnRefreshListener mListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnRefreshListener(this);
		setEnablePullLoadMoreDataStatus(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mListener = listener;
	}

	public void refreshFinish(int refreshResult) {
		onHeaderRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (mListener != null) {
			mListener.onRefresh();
		} else {
			onHeaderRefreshComplete();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		onFooterRefreshComplete();
	}
}
