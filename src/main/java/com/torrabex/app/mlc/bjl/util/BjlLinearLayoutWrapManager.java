/*
 * A LinearLayoutManager that swallows IndexOutOfBoundsException during layout. RecyclerView throws
 * this when the adapter's data and the recycler's positions disagree.
 */
package com.torrabex.app.mlc.bjl.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BjlLinearLayoutWrapManager extends LinearLayoutManager {
    public BjlLinearLayoutWrapManager(Context context) {
        super(context);
    }

    public BjlLinearLayoutWrapManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BjlLinearLayoutWrapManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 布局时可能报出 IndexOutOfBoundsException，catch并记录
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On the exception the pass stops where it threw and the stack trace is printed; the next
        // layout pass tries again.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
