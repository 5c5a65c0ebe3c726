package com.torrabex.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a TitlePopup: a title and an icon.
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;
	public int drawableId;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.drawableId = drawableId;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public ActionItem(Context context, int titleId, int drawableId) {
		this(context, context.getResources().getText(titleId), drawableId);
	}
}
