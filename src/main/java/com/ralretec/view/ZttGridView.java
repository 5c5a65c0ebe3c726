package com.ralretec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows (full height), for use inside a scrolling page.
 */
public class ZttGridView extends GridView {

	public ZttGridView(Context context) {
		super(context);
	}

	public ZttGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZttGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
