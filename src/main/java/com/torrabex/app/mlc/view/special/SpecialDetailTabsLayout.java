/*
 * Builds a horizontally scrolling strip of radio-button tabs kept in step with a ViewPager.
 * Construction adds one horizontal LinearLayout container as the only child. setViewPager clears
 * any old tabs, creates one tab per adapter page titled with the page title, selects the starting
 * page and registers a page listener. Tab clicks move the pager, and page changes check the
 * matching tab and scroll it to the strip's left edge. The rectangle field is shared between that
 * listener and the scroll it posts.
 */
package com.torrabex.app.mlc.view.special;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;

import java.util.List;

public class SpecialDetailTabsLayout extends HorizontalScrollView {
    /**
     * Reused on each page selection: it receives the selected tab's bounds and is then read by the
     * posted scroll.
     */
    private final Rect mRect = new Rect();

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;


    public SpecialDetailTabsLayout(Context context) {
        super(context);

        init(context, null);
    }

    public SpecialDetailTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SpecialDetailTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mInflater = LayoutInflater.from(context);

        mContainer = new LinearLayout(context);
        LinearLayout container = (LinearLayout) mContainer;
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the container grow wider than the scroll view, which is what
        // makes the tabs scrollable.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(layoutParams);

        // The layout transition animates tabs as they are added to or removed from the container.
        container.setLayoutTransition(new LayoutTransition());
        addView(mContainer);
    }

    private RadioButton createTabView() {
        // attachToRoot false gives the tab the container's layout params without adding it;
        // populateViews adds it at a set index.
        return (RadioButton) mInflater.inflate(R.layout.layout_special_detail_tab_item, mContainer, false);
    }


    private void populateViews() {
        // Without an adapter the count is 0, so no tabs are created.
        int itemCount = mPagerAdapter != null ? mPagerAdapter.getCount() : 0;
        if (itemCount < 0) {
            return;
        }

        for (int index = 0; index < itemCount; index ++) {
            // Each listener captures its own final copy of the index, so every tab moves the pager
            // to its own page.
            final int position = index;
            RadioButton btnEvaluation = createTabView();
            btnEvaluation.setText(mPagerAdapter.getPageTitle(index));
            btnEvaluation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });

            mContainer.addView(btnEvaluation, index);
        }
    }

    public void setContainerItemText(List<String> categoryList) {
        // Text is replaced only when the tab count is non-zero and equal to the list size; any
        // other list is ignored.
        if (mContainer != null
            && mContainer.getChildCount() > 0
            && categoryList.size() > 0
            && mContainer.getChildCount() ==  categoryList.size()) {

            for (int childIndex = 0; childIndex < mContainer.getChildCount(); childIndex ++) {
                RadioButton btn = (RadioButton) mContainer.getChildAt(childIndex);
                btn.setText(categoryList.get(childIndex));
            }
        }
    }

    /**
     * Example: with 3 tabs and position 1, only tab 1 is selected and checked; a position outside
     * 0 to 2 leaves every tab unchecked.
     */
    public void setItemSelected(int position) {
        final int tabCount = mContainer.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            final RadioButton child = (RadioButton) mContainer.getChildAt(i);
            final boolean isSelected = (i == position);
            child.setSelected(isSelected);
            child.setChecked(isSelected);
        }
    }

    public void setViewPager(ViewPager pager, int position) {
        // On the first call the adapter is still null and nothing is removed; later calls clear
        // the previous tabs before rebuilding.
        if (mPagerAdapter != null) {
            mContainer.removeAllViews();
        }
        mPager = pager;
        mPagerAdapter = pager.getAdapter();

        populateViews();

        // The starting tab is highlighted explicitly because the page listener is registered only
        // after the pager is moved.
        setItemSelected(position);

        mPager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setItemSelected(position);

                // The hit rectangle is relative to the container, which sits at left 0, so its
                // left edge is the scroll offset that brings the tab to the edge, for example 240
                // for a tab starting 240 pixels in.
                mContainer.getChildAt(position).getHitRect(mRect);
                // The scroll is posted to run later rather than inside the page-change callback.
                post(new Runnable() {
                    @Override public void run() {
                            smoothScrollTo(mRect.left, 0);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
