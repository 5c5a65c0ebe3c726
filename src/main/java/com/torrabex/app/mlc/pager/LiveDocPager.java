/*
 * Shows a live-room document tab whose layout view is handed out as a DocView.
 */
package com.torrabex.app.mlc.pager;

import android.content.Context;
import android.util.AttributeSet;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;

public class LiveDocPager extends BasePagerView {

	public LiveDocPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LiveDocPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveDocPager(Context context) {
		super(context);
		init();
	}

	@Override
	public void init() {
		setTitle(R.string.live_doc);
		setLayoutView(R.layout.room_live_doc);
	}

	/**
	 * 获取文档显示VIEW
	 */
	public DocView getDocView() {
		// Casts getView() to DocView; if that view is not a DocView this throws
		// ClassCastException.
		return (DocView) getView();
	}
}
