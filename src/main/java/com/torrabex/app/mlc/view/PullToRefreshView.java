package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;

/**
 * Vertical layout around one scrolling child (list, grid, scroll view). Pulling down while the
 * child is at its top shows the header and, once released far enough, calls onHeaderRefresh;
 * pulling up at its bottom shows the footer and calls onFooterRefresh. The caller ends each with
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderText;
	private TextView mFooterText;
	private ProgressBar mHeaderProgress;
	private ProgressBar mFooterProgress;
	private View mContentView;
	private int mHeaderHeight;
	private int mFooterHeight;
	private int mHeaderState = STATE_IDLE;
	private int mFooterState = STATE_IDLE;
	private int mPullState = PULL_NONE;
	private float mLastY;
	private float mDownY;
	private final int mTouchSlop;
	private boolean mEnablePullTorefresh = true;
	private boolean mEnablePullLoadMore = true;
	private boolean mHasMoreData = true;
	private IRefreshListener mRefreshListener;

	public interface IRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);

		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (50 * density);
		mFooterHeight = (int) (50 * density);
		mHeaderView = createBar(true);
		mFooterView = createBar(false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
	}

	private View createBar(boolean header) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		TextView text = new TextView(getContext());
		text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		bar.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (header) {
			mHeaderText = text;
			mHeaderProgress = progress;
			text.setText(R.string.pull_to_refresh_pull_label);
		} else {
			mFooterText = text;
			mFooterProgress = progress;
			text.setText(R.string.pull_to_refresh_footer_pull_label);
		}
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mFooterView.getParent() == null) {
			addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		}
		findContentView();
	}

	private void findContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView) {
				mContentView = child;
				return;
			}
		}
	}

	public void setOnRefreshListener(IRefreshListener listener) {
		this.mRefreshListener = listener;
	}

	public void setEnablePullTorefresh(boolean enable) {
		this.mEnablePullTorefresh = enable;
	}

	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		this.mEnablePullLoadMore = enable;
		if (enable) {
			mHasMoreData = true;
			mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
		}
	}

	private boolean isContentAtTop() {
		return mContentView == null || !mContentView.canScrollVertically(-1);
	}

	private boolean isContentAtBottom() {
		return mContentView == null || !mContentView.canScrollVertically(1);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		mHeaderView.setLayoutParams(lp);
		invalidate();
	}

	private boolean isRefreshing() {
		return mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING;
	}

	/**
	 * Starts a pull when the finger has moved far enough in a direction the child allows.
	 */
	private boolean startPull(float y) {
		float delta = y - mDownY;
		if (isRefreshing() || Math.abs(delta) < mTouchSlop) {
			return false;
		}
		if (delta > 0 && mEnablePullTorefresh && isContentAtTop()) {
			mPullState = PULL_DOWN;
		} else if (delta < 0 && mEnablePullLoadMore && mHasMoreData && isContentAtBottom()) {
			mPullState = PULL_UP;
		} else {
			return false;
		}
		mLastY = y;
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		float y = e.getRawY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = y;
				mLastY = y;
				mPullState = PULL_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				return startPull(y);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getRawY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Taken even where no child wants it, so a pull can still start from there.
			mDownY = y;
			mLastY = y;
			mPullState = PULL_NONE;
			return !isRefreshing() && (mEnablePullTorefresh || mEnablePullLoadMore);
		}
		if (mPullState == PULL_NONE) {
			if (event.getAction() != MotionEvent.ACTION_MOVE || !startPull(y)) {
				return true;
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int step = (int) ((y - mLastY) / 2);
				mLastY = y;
				int margin = getHeaderTopMargin() + step;
				if (mPullState == PULL_DOWN) {
					margin = Math.max(margin, -mHeaderHeight);
					setHeaderTopMargin(margin);
					setHeaderState(margin >= 0 ? STATE_RELEASE : STATE_PULL);
				} else {
					margin = Math.min(margin, -mHeaderHeight);
					setHeaderTopMargin(margin);
					setFooterState(Math.abs(margin) >= mHeaderHeight + mFooterHeight ? STATE_RELEASE : STATE_PULL);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int pull = mPullState;
				mPullState = PULL_NONE;
				if (pull == PULL_DOWN) {
					if (mHeaderState == STATE_RELEASE) {
						headerRefreshing();
					} else {
						setHeaderTopMargin(-mHeaderHeight);
						setHeaderState(STATE_IDLE);
					}
				} else {
					if (mFooterState == STATE_RELEASE) {
						footerRefreshing();
					} else {
						setHeaderTopMargin(-mHeaderHeight);
						setFooterState(STATE_IDLE);
					}
				}
				return true;
		}
		return true;
	}

	private void setHeaderState(int state) {
		if (mHeaderState == state) {
			return;
		}
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_RELEASE) {
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
		} else if (state == STATE_REFRESHING) {
			mHeaderText.setText(R.string.loading);
		} else {
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		}
	}

	private void setFooterState(int state) {
		if (mFooterState == state) {
			return;
		}
		mFooterState = state;
		mFooterProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_RELEASE) {
			mFooterText.setText(R.string.pull_to_refresh_footer_release_label);
		} else if (state == STATE_REFRESHING) {
			mFooterText.setText(R.string.loading);
		} else if (mHasMoreData) {
			mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
		}
	}

	/**
	 * Shows the header as refreshing and calls onHeaderRefresh (also used to start a first load).
	 */
	public void headerRefreshing() {
		setHeaderTopMargin(0);
		setHeaderState(STATE_REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Starts obtaining data the way a pull-down does.
	 */
	public void getObtainingData() {
		headerRefreshing();
	}

	/**
	 * True when the child has been scrolled to its end and a load-more may start by itself.
	 */
	protected boolean canAutoLoadMore() {
		return mEnablePullLoadMore && mHasMoreData && !isRefreshing() && mContentView != null
				&& mContentView.canScrollVertically(-1) && isContentAtBottom();
	}

	protected void footerRefreshing() {
		setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
		setFooterState(STATE_REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderState(STATE_IDLE);
	}

	public void onFooterRefreshComplete() {
		if (mFooterState != STATE_IDLE || getHeaderTopMargin() < -mHeaderHeight) {
			setHeaderTopMargin(-mHeaderHeight);
		}
		setFooterState(STATE_IDLE);
	}

	/**
	 * size > 0: more data may follow; otherwise the footer tells there is no more.
	 */
	public void onFooterRefreshComplete(int size) {
		mHasMoreData = size > 0;
		onFooterRefreshComplete();
		if (!mHasMoreData) {
			mFooterText.setText(R.string.nodatamore);
		}
	}
}
