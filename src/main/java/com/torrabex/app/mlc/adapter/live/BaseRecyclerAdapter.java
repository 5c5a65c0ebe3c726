package com.torrabex.app.mlc.adapter.live;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. The mode says whether a header (made by the
 * OnLoadingHeaderCallBack) and a footer (showing the load state) come before and after the rows.
 * Positions given to getItem, onBindDefaultViewHolder and OnItemClickListener are adapter
 * positions (the header counts as 0).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int NEITHER = 0;
	public static final int ONLY_HEADER = 1;
	public static final int ONLY_FOOTER = 2;
	public static final int BOTH_HEADER_FOOTER = 3;

	public static final int STATE_NO_MORE = 1;
	public static final int STATE_LOAD_MORE = 2;
	public static final int STATE_HIDE = 5;
	public static final int STATE_LOAD_ERROR = 7;
	public static final int STATE_LOADING = 8;

	public static final int VIEW_TYPE_HEADER = -1;
	public static final int VIEW_TYPE_FOOTER = -2;

	protected Context mContext;
	protected ArrayList<T> mItems;
	private final int mode;
	private int mState = STATE_HIDE;
	private OnItemClickListener onItemClickListener;
	private OnLoadingHeaderCallBack onLoadingHeaderCallBack;

	public interface OnItemClickListener {
		void onItemClick(int position, long itemId);
	}

	public interface OnLoadingHeaderCallBack {
		RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

		void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
	}

	public BaseRecyclerAdapter(Context context, int mode) {
		this.mContext = context;
		this.mode = mode;
		this.mItems = new ArrayList<T>();
	}

	protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

	private boolean hasHeader() {
		return (mode & ONLY_HEADER) != 0;
	}

	private boolean hasFooter() {
		return (mode & ONLY_FOOTER) != 0;
	}

	private int headerCount() {
		return hasHeader() ? 1 : 0;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack onLoadingHeaderCallBack) {
		this.onLoadingHeaderCallBack = onLoadingHeaderCallBack;
	}

	/**
	 * Sets the footer's load state (1 no more, 5 hidden, 7 load error, 8 loading) and, if asked,
	 * redraws the footer.
	 */
	public void setState(int state, boolean isUpdate) {
		this.mState = state;
		if (isUpdate && hasFooter()) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	public int getState() {
		return mState;
	}

	@Override
	public int getItemViewType(int position) {
		if (hasHeader() && position == 0) {
			return VIEW_TYPE_HEADER;
		}
		if (hasFooter() && position == getItemCount() - 1) {
			return VIEW_TYPE_FOOTER;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_HEADER && onLoadingHeaderCallBack != null) {
			return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
		}
		if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
			// The text sits in a frame so that a hidden footer takes no height.
			FrameLayout frame = new FrameLayout(mContext);
			frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView footer = new TextView(mContext);
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			footer.setPadding(pad, pad, pad, pad);
			footer.setGravity(Gravity.CENTER);
			frame.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new FooterViewHolder(frame, footer);
		}
		final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
		if (holder != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
						onItemClickListener.onItemClick(position, holder.getItemId());
					}
				}
			});
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = holder.getItemViewType();
		if (type == VIEW_TYPE_HEADER) {
			if (onLoadingHeaderCallBack != null) {
				onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
			}
			return;
		}
		if (type == VIEW_TYPE_FOOTER) {
			if (holder instanceof FooterViewHolder) {
				((FooterViewHolder) holder).bind(mState);
			}
			return;
		}
		onBindDefaultViewHolder(holder, getItem(position), position);
	}

	@Override
	public int getItemCount() {
		return mItems.size() + headerCount() + (hasFooter() ? 1 : 0);
	}

	/**
	 * The row at an adapter position, or null for the header, the footer or out of range.
	 */
	public T getItem(int position) {
		int index = position - headerCount();
		if (index < 0 || index >= mItems.size()) {
			return null;
		}
		return mItems.get(index);
	}

	public int getCount() {
		return mItems.size();
	}

	public ArrayList<T> getItems() {
		return mItems;
	}

	public void addAll(List<T> items) {
		if (items != null && !items.isEmpty()) {
			mItems.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mItems.clear();
		setState(STATE_HIDE, false);
		notifyDataSetChanged();
	}

	private static class FooterViewHolder extends RecyclerView.ViewHolder {
		private final TextView text;

		FooterViewHolder(FrameLayout frame, TextView text) {
			super(frame);
			this.text = text;
		}

		void bind(int state) {
			switch (state) {
				case STATE_NO_MORE:
					text.setVisibility(View.VISIBLE);
					text.setText(R.string.nodatamore);
					break;
				case STATE_LOAD_ERROR:
					text.setVisibility(View.VISIBLE);
					text.setText(R.string.loadfail);
					break;
				case STATE_LOADING:
				case STATE_LOAD_MORE:
					text.setVisibility(View.VISIBLE);
					text.setText(R.string.loading);
					break;
				default:
					text.setVisibility(View.GONE);
					break;
			}
		}
	}
}
