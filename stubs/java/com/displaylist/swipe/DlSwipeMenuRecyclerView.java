/* Stand-in for the swipe-menu RecyclerView library this app ships as com.displaylist.swipe (not served by a
 * registry): DlSwipeMenuRecyclerView, only the members this app calls. The adapter is wrapped with the header views
 * before its rows and, after useDefaultLoadMore(), a load-more footer after them. Row clicks report the position in
 * the original adapter. Scrolling to the end asks the LoadMoreListener for more once loadMoreFinish has said there is
 * more; loadMoreFinish/loadMoreError end that load. No swipe menus: the app defines none. */
package com.displaylist.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DlSwipeMenuRecyclerView extends RecyclerView {

	public interface LoadMoreListener {
		void onLoadMore();
	}

	private static final int TYPE_HEADER = 0x7f100000;
	private static final int TYPE_FOOTER = 0x7f200000;

	private final List<View> headers = new ArrayList<>();
	private Adapter originAdapter;
	private WrapperAdapter wrapper;
	private DlSwipeItemClickListener itemClickListener;
	private LoadMoreListener loadMoreListener;
	private TextView footer;
	private boolean loading;
	private boolean dataEmpty = true;
	private boolean hasMore;

	public DlSwipeMenuRecyclerView(Context context) {
		this(context, null);
	}

	public DlSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				if (!canScrollVertically(1)) {
					dispatchLoadMore();
				}
			}
		});
	}

	private void dispatchLoadMore() {
		if (loading || dataEmpty || !hasMore || loadMoreListener == null) {
			return;
		}
		loading = true;
		showFooter("Loading…");
		loadMoreListener.onLoadMore();
	}

	public void addHeaderView(View view) {
		headers.add(view);
		if (wrapper != null) wrapper.notifyDataSetChanged();
	}

	public void removeHeaderView(View view) {
		if (headers.remove(view) && wrapper != null) wrapper.notifyDataSetChanged();
	}

	public void setSwipeItemClickListener(DlSwipeItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void useDefaultLoadMore() {
		if (footer == null) {
			footer = new TextView(getContext());
			footer.setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			footer.setPadding(pad, pad, pad, pad);
			footer.setVisibility(GONE);
			if (wrapper != null) wrapper.notifyDataSetChanged();
		}
	}

	/** dataEmpty: the load brought nothing; hasMore: another page can be asked for. */
	public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
		loading = false;
		this.dataEmpty = dataEmpty;
		this.hasMore = hasMore;
		if (dataEmpty) {
			showFooter("No data");
		} else if (!hasMore) {
			showFooter("No more data");
		} else if (footer != null) {
			footer.setVisibility(GONE);
		}
	}

	public void loadMoreError(int errorCode, String errorMessage) {
		loading = false;
		showFooter(errorMessage == null || errorMessage.isEmpty() ? "Load failed" : errorMessage);
	}

	private void showFooter(String text) {
		if (footer != null) {
			footer.setText(text);
			footer.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (originAdapter != null && wrapper != null) {
			originAdapter.unregisterAdapterDataObserver(wrapper.observer);
		}
		originAdapter = adapter;
		wrapper = adapter != null ? new WrapperAdapter() : null;
		if (adapter != null) {
			adapter.registerAdapterDataObserver(wrapper.observer);
		}
		super.setAdapter(wrapper);
	}

	public Adapter getOriginAdapter() {
		return originAdapter;
	}

	/** The view type of a row of the original adapter. */
	public int getItemViewType(int position) {
		return originAdapter.getItemViewType(position);
	}

	private class WrapperAdapter extends Adapter<ViewHolder> {
		final AdapterDataObserver observer = new AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(headers.size() + positionStart, itemCount);
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
				notifyItemRangeChanged(headers.size() + positionStart, itemCount, payload);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(headers.size() + positionStart, itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(headers.size() + positionStart, itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				notifyDataSetChanged();
			}
		};

		@Override
		public int getItemCount() {
			return headers.size() + originAdapter.getItemCount() + (footer != null ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headers.size()) {
				return TYPE_HEADER + position;
			}
			int origin = position - headers.size();
			if (origin >= originAdapter.getItemCount()) {
				return TYPE_FOOTER;
			}
			return originAdapter.getItemViewType(origin);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == TYPE_FOOTER || (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size())) {
				View view = viewType == TYPE_FOOTER ? footer : headers.get(viewType - TYPE_HEADER);
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				if (view.getLayoutParams() == null) {
					view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				return new ViewHolder(view) {
				};
			}
			return originAdapter.onCreateViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
			int origin = position - headers.size();
			if (position < headers.size() || origin >= originAdapter.getItemCount()) {
				return;
			}
			originAdapter.onBindViewHolder(holder, origin);
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int p = holder.getAdapterPosition() - headers.size();
						if (p >= 0 && p < originAdapter.getItemCount()) {
							itemClickListener.onItemClick(v, p);
						}
					}
				});
			}
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
			int origin = position - headers.size();
			if (payloads.isEmpty() || position < headers.size() || origin >= originAdapter.getItemCount()) {
				onBindViewHolder(holder, position);
				return;
			}
			originAdapter.onBindViewHolder(holder, origin, payloads);
		}
	}
}
