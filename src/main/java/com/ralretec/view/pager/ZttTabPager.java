/*
 * Alternative tab pager that shows BasePagerView pages in a ViewPager, with a TabPageIndicator for
 * titles and an UnderlinePageIndicatorEx for the current-page line. Every constructor inflates
 * ztt_tabpager into this layout and then calls init, which binds the adapter and both indicators
 * to the pager. The tab indicator forwards page changes to the underline indicator. setViewList
 * refills the shared page list, subscribes to each page's title changes, raises the offscreen
 * limit to the page count so every page stays alive, and returns to the first page.
 */
package com.ralretec.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.List;

public class ZttTabPager extends LinearLayout {
    /**
     * Items are the page views themselves. Unlike the adapter in CustomTabPager, this one reports
     * positions by list index, so after notifyDataSetChanged the pages still in the list are kept
     * and removed pages are dropped.
     */
    public static class ZttPagerAdapter extends PagerAdapter {
        private List<BasePagerView> list = new ArrayList<BasePagerView>();

        public ZttPagerAdapter(List<BasePagerView> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePagerView v = list.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            // Removes the object the pager tracks, so this still works after the list has changed.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // indexOf compares with equals. A page no longer in the list gets POSITION_NONE and
            // the ViewPager destroys it; the other pages keep or move to their new index.
            int index = list.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        public void setPagers(List<BasePagerView> list) {
            // Keeps the caller's list by reference. init and setViewList both pass the outer list,
            // so a later clear or add changes the adapter's data in place.
            this.list = list;
            notifyDataSetChanged();
        }

        public int getTipNum(int position) {

            return list.get(position).getTipNum();
        }
    }

    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private TabPageIndicator mTabPageIndicator;
    private ZttPagerAdapter pagerAdapter;
    private ViewPager mPager;

    private List<BasePagerView> list = new ArrayList<BasePagerView>();

    public void setViewList(BasePagerView... list) {
        // Old pages leave the list but keep their listener that points at this pager.
        this.list.clear();
        for (BasePagerView v : list) {
            v.setOnDataChangedListener(new BasePagerView.OnDataChangedListener() {
                @Override
                public void OnDataChanged(View view) {
                    // Rebuilds the tab row so that a changed page title shows.
                    mTabPageIndicator.notifyDataSetChanged();
                }
            });
            this.list.add(v);
        }

        pagerAdapter.setPagers(this.list);
        // A limit equal to the page count keeps every page created, so a web page is not rebuilt
        // when the user swipes away and back. With 3 pages the limit is 3.
        mPager.setOffscreenPageLimit(this.list.size());
        mUnderlinePageIndicator.setCurrentItem(0);
        mTabPageIndicator.notifyDataSetChanged();
    }

    public void setCurrentItem(int index) {
        mUnderlinePageIndicator.setCurrentItem(index);
    }

    public void setUnderlineVisibility(int v) {
        mUnderlinePageIndicator.setVisibility(v);
    }

    private Context mContext;

    public ZttTabPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attaches the inflated layout to this view. This must happen before init, which finds the
        // pager and the indicators with findViewById.
        LayoutInflater.from(context).inflate(R.layout.ztt_tabpager, this,
                true);
        init();
    }

    public ZttTabPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZttTabPager(Context context) {
        this(context, null);
    }

    public void init() {
        pagerAdapter = new ZttPagerAdapter(list);
        mPager = (ViewPager) findViewById(R.id.pager);
        // 为了防止网页重新创建获取数据，缓存所有页面
        mPager.setOffscreenPageLimit(list.size());
        // The adapter is set first because both indicators are attached to this pager next and
        // read its pages.
        mPager.setAdapter(pagerAdapter);

        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mTabPageIndicator.setItemStyle(true);
        mTabPageIndicator.setViewPager(mPager);

        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);
        // Page-change events reach the underline through the tab indicator, which keeps the two
        // indicators in step.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

        // When init runs from a constructor the list is still empty, so this call and the next two
        // only set up an empty tab row.
        pagerAdapter.setPagers(list);
        mUnderlinePageIndicator.setCurrentItem(0);
        mTabPageIndicator.notifyDataSetChanged();
    }

    public void setTitleVisibility(int v) {
        mTabPageIndicator.setVisibility(v);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPager.setOnPageChangeListener(listener);
    }

    public void setTabWidthFlag() {
        mTabPageIndicator.setTabWidthFlag();
    }
}
