package com.selrebex.abdoor.ui.left.StackLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrebex.abdoor.ui.left.model.OwebInfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the cards out as a stack: the front card whole, and up to maxStackCount - 1 cards behind
 * it, each peeking out above the one in front by Config.space and shrunk (secondaryScale for the
 * first one behind, then scaleRatio less for each further one). The card behind the front one is
 * the previous adapter position. Scrolling up slides the front card away and brings the card
 * behind it forward; scrolling down brings the last one back. One card's height of scroll moves
 * the stack by one card, and the stack settles on a whole card when scrolling stops. It starts at
 * position Config.initialStackCount (the adapter's count is near endless, so the cards loop both
 * ways from there).
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {

	private final Config config;
	private final List<OwebInfoDetail> datas;
	private final Context context;

	/** Scroll offset in px: the front position times unit (the fraction is the card in motion). */
	private long scroll = -1;
	/** One card's height, the scroll from one card to the next. */
	private int unit = 0;
	private RecyclerView recyclerView;

	public StackLayoutManager(Config config, List<OwebInfoDetail> datas, Context context) {
		this.config = config == null ? new Config() : config;
		this.datas = datas;
		this.context = context;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		recyclerView = view;
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		recyclerView = null;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		int itemCount = state.getItemCount();
		if (itemCount == 0) {
			removeAndRecycleAllViews(recycler);
			scroll = -1;
			return;
		}
		if (state.isPreLayout()) {
			return;
		}
		int startPosition = scroll < 0 ? Math.max(0, Math.min(config.initialStackCount, itemCount - 1)) : 0;
		if (unit <= 0) {
			View probe = recycler.getViewForPosition(scroll < 0 ? startPosition : currentPosition(itemCount));
			addView(probe);
			measureChildWithMargins(probe, 0, 0);
			unit = Math.max(1, getDecoratedMeasuredHeight(probe));
			detachAndScrapView(probe, recycler);
		}
		if (scroll < 0) {
			scroll = (long) startPosition * unit;
		}
		scroll = clamp(scroll, itemCount);
		fill(recycler, itemCount);
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int itemCount = state.getItemCount();
		if (dy == 0 || unit <= 0 || itemCount == 0 || getChildCount() == 0) {
			return 0;
		}
		long target = clamp(scroll - dy, itemCount);
		int consumed = (int) (scroll - target);
		scroll = target;
		fill(recycler, itemCount);
		return consumed;
	}

	@Override
	public void scrollToPosition(int position) {
		if (unit > 0 && position >= 0) {
			scroll = (long) position * unit;
		} else {
			config.initialStackCount = position;
			scroll = -1;
		}
		requestLayout();
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != RecyclerView.SCROLL_STATE_IDLE || unit <= 0 || recyclerView == null) {
			return;
		}
		long rest = scroll % unit;
		if (rest != 0) {
			long target = rest * 2 >= unit ? scroll - rest + unit : scroll - rest;
			recyclerView.smoothScrollBy(0, (int) (scroll - target));
		}
	}

	private int currentPosition(int itemCount) {
		return (int) Math.min(itemCount - 1, Math.max(0, scroll / Math.max(1, unit)));
	}

	private long clamp(long value, int itemCount) {
		long max = (long) (itemCount - 1) * unit;
		return Math.max(0, Math.min(max, value));
	}

	private void fill(RecyclerView.Recycler recycler, int itemCount) {
		detachAndScrapAttachedViews(recycler);
		int maxStack = Math.max(1, config.maxStackCount);
		int front = (int) (scroll / unit);
		float fraction = (scroll % unit) / (float) unit;
		float pos = front + fraction;
		int first = Math.max(0, front - maxStack);
		int last = Math.min(itemCount - 1, fraction > 0 ? front + 1 : front);
		int space = Math.max(0, config.space);
		int baseTop = getPaddingTop() + space * (maxStack - 1);
		int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		// Deepest card first, so each card nearer the front is drawn over the ones behind it.
		for (int q = first; q <= last; q++) {
			float depth = pos - q;
			if (depth <= -1f || depth >= maxStack) {
				continue;
			}
			View view = recycler.getViewForPosition(q);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int w = getDecoratedMeasuredWidth(view);
			int h = getDecoratedMeasuredHeight(view);
			int left = getPaddingLeft() + (innerWidth - w) / 2;
			layoutDecoratedWithMargins(view, left, baseTop, left + w, baseTop + h);
			view.setPivotX(w / 2f);
			view.setPivotY(0);
			if (depth < 0) {
				// The front card leaving: it slides up by its height and fades out.
				view.setScaleX(1f);
				view.setScaleY(1f);
				view.setTranslationY(depth * h);
				view.setAlpha(1f + depth);
			} else {
				float scale = scaleAt(depth);
				view.setScaleX(scale);
				view.setScaleY(scale);
				view.setTranslationY(-space * Math.min(depth, maxStack - 1));
				// The card coming into the last place of the stack fades in.
				view.setAlpha(depth > maxStack - 1 ? maxStack - depth : 1f);
			}
		}

		List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
		for (RecyclerView.ViewHolder holder : scrap) {
			recycler.recycleView(holder.itemView);
		}
	}

	/** Size of a card at the given depth behind the front one (0 the front card). */
	private float scaleAt(float depth) {
		float second = config.secondaryScale > 0 ? config.secondaryScale : 1f - config.scaleRatio;
		float scale;
		if (depth <= 1f) {
			scale = 1f - (1f - second) * depth;
		} else {
			scale = second * (1f - config.scaleRatio * (depth - 1f));
		}
		return Math.max(0.1f, Math.min(1f, scale));
	}
}
