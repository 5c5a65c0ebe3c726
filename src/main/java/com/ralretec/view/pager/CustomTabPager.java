/*
 * Shows a set of BasePagerView pages in a ViewPager, with a Material TabLayout whose tab labels
 * come from each page's title. The constructors inflate the layout into this frame, bind the two
 * views through ButterKnife and link the tabs to the pager. setViewList then replaces the page
 * list, subscribes to each page's title changes and refreshes the adapter. The adapter returns the
 * page object itself as the item key, so isViewFromObject compares by identity and instantiateItem
 * adds the existing page view to the container.
 */
package com.ralretec.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.iglobalview.app.mlc.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTabPager extends FrameLayout {
    @BindView(R.id.tl_custom_pager_title)
    TabLayout tlTitle;
    @BindView(R.id.vp_custom_pager_content)
    ViewPager vpContent;
    /**
     * This list object is shared with the adapter, so the clear and add calls in setViewList
     * change the adapter's data in place before it is notified.
     */
    private List<BasePagerView> mPagerList = new ArrayList<BasePagerView>();
    private CustomPagerAdapter mPagerAdapter;

    public CustomTabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public CustomTabPager(Context context) {
        super(context);
        initializeView();
    }

    private void initializeView() {
        // Attaching to this makes the layout's views children of this frame, so ButterKnife can
        // then fill tlTitle and vpContent from them.
        View view = View.inflate(getContext(), R.layout.layout_custom_tab_pager, this);
        ButterKnife.bind(this, view);
        tlTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        mPagerAdapter = new CustomPagerAdapter(mPagerList);
        //为了防止网页重新创建获取数据，缓存所有页面
        vpContent.setOffscreenPageLimit(mPagerList.size());
        // The adapter is set before setupWithViewPager so that the TabLayout builds its tabs from
        // the adapter's page titles.
        vpContent.setAdapter(mPagerAdapter);
        tlTitle.setupWithViewPager(vpContent);

    }

    public void setViewList(BasePagerView... views) {
        // Pages from an earlier call leave the list, but they keep the listener that points at
        // this pager.
        mPagerList.clear();
        for (BasePagerView v : views) {
            v.setOnDataChangedListener(new BasePagerView.OnDataChangedListener() {
                @Override
                public void OnDataChanged(View view) {
                    // Re-linking the TabLayout rebuilds every tab from getPageTitle, which picks
                    // up the changed title.
                    tlTitle.setupWithViewPager(vpContent);
                }
            });
            mPagerList.add(v);
        }
        mPagerAdapter.setPagers(mPagerList);
        mPagerAdapter.notifyDataSetChanged();
    }

    private static class CustomPagerAdapter extends PagerAdapter {

        private List<BasePagerView> dataList = new ArrayList<BasePagerView>();

        public CustomPagerAdapter(List<BasePagerView> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        private void setPagers(List<BasePagerView> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Items are the page views themselves, since instantiateItem returns the page.
            return view == o;
        }

        /**
         * 显示标题  显示在Tab中
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).getTitle();
        }

        /**
         * 添加页面
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is reused rather than created. addView fails if the page still has a
            // parent, and destroyItem removes it when the pager drops the item.
            BasePagerView v = dataList.get(position);
            container.addView(v);
            return v;
        }


        /**
         * 移除Item项
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by position in the current list rather than by object.
            container.removeView(dataList.get(position));
        }

        /**
         * 获得 Tab Tip Num
         */
        public int getTipNum(int position) {

            // Delegates to the page; BasePagerView returns 0 unless a subclass overrides it.
            return dataList.get(position).getTipNum();
        }
    }
}
