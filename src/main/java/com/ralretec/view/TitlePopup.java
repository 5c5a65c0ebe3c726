package com.ralretec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drop-down menu under a title-bar button: a column of icon + text items. A tap dismisses it and
 * reports the item and its position.
 */
public class TitlePopup extends PopupWindow {
	protected final Context mContext;
	private final LinearLayout mContainer;
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public static class ActionItem {
		public Drawable mDrawable;
		public CharSequence mTitle;
		public int drawableId;

		public ActionItem(Context context, int titleId, int drawableId) {
			this.mTitle = context.getResources().getText(titleId);
			this.drawableId = drawableId;
			this.mDrawable = context.getResources().getDrawable(drawableId);
		}
	}

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context) {
		super(context);
		this.mContext = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#ff393a3f"));
		bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
		mContainer.setBackground(bg);
		setContentView(mContainer);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		this.mItemOnClickListener = listener;
	}

	public void addAction(ActionItem action) {
		if (action == null) {
			return;
		}
		mActionItems.add(action);
		final int position = mActionItems.size() - 1;
		final ActionItem item = action;
		float density = mContext.getResources().getDisplayMetrics().density;
		int padH = (int) (16 * density);
		int padV = (int) (10 * density);
		TextView tv = new TextView(mContext);
		tv.setText(item.mTitle);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(padH, padV, padH, padV);
		if (item.mDrawable != null) {
			item.mDrawable.setBounds(0, 0, item.mDrawable.getIntrinsicWidth(), item.mDrawable.getIntrinsicHeight());
			tv.setCompoundDrawables(item.mDrawable, null, null, null);
			tv.setCompoundDrawablePadding(padV);
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(item, position);
				}
			}
		});
		mContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void show(View anchor) {
		mContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int x = location[0] + anchor.getWidth() - mContainer.getMeasuredWidth();
		int y = location[1] + anchor.getHeight();
		showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
	}
}
