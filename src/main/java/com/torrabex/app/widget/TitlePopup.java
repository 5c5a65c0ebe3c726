package com.torrabex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * Small horizontal pop-up of actions shown to the left of the anchor view (the praise / comment
 * menu of a feed row). Actions are cleared when it is dismissed, so each show adds them anew.
 * The tag is the row position the menu was opened for.
 */
public class TitlePopup extends PopupWindow {
	private final Context mContext;
	private final LinearLayout mContainer;
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	private int tag;

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public TitlePopup(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public TitlePopup(Context context, int width, int height) {
		super(context);
		this.mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#ff404040"));
		bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
		mContainer.setBackground(bg);
		setContentView(mContainer);
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		this.mItemOnClickListener = listener;
	}

	public void addAction(ActionItem action) {
		if (action != null) {
			mActionItems.add(action);
		}
	}

	public void cleanAction() {
		mActionItems.clear();
	}

	public ActionItem getAction(int position) {
		if (position < 0 || position >= mActionItems.size()) {
			return null;
		}
		return mActionItems.get(position);
	}

	private void populateActions() {
		mContainer.removeAllViews();
		int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
		for (int i = 0; i < mActionItems.size(); i++) {
			final int position = i;
			final ActionItem item = mActionItems.get(i);
			TextView tv = new TextView(mContext);
			tv.setText(item.mTitle);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, 0, pad, 0);
			if (item.mDrawable != null) {
				item.mDrawable.setBounds(0, 0, item.mDrawable.getIntrinsicWidth(), item.mDrawable.getIntrinsicHeight());
				tv.setCompoundDrawables(item.mDrawable, null, null, null);
				tv.setCompoundDrawablePadding(pad / 2);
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
			mContainer.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void show(View anchor) {
		populateActions();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int width = getWidth() > 0 ? getWidth() : anchor.getWidth();
		int height = getHeight() > 0 ? getHeight() : anchor.getHeight();
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - width - 10,
				location[1] + (anchor.getHeight() - height) / 2);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mActionItems.clear();
	}
}
