/*
 * Shows a fixed list of fragments as ViewPager pages. Each fragment is added to the
 * FragmentManager without a container, and its root view is placed into the pager directly. The
 * constructor installs this object as both the pager's adapter and its page-change listener, so
 * constructing it is enough to wire the pager. instantiateItem returns the fragment's view, which
 * isViewFromObject compares by identity, while destroyItem only removes that view and leaves the
 * fragment added. Page changes pause the old fragment, resume the new one, and forward each event
 * to an optional extra listener.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrabex.app.mlc.fragment.special.BaseSpecialDetailFragment;

import java.util.List;

public class SpecialDetailPagerAdapter  extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private FragmentManager fragmentManager;
    /**
     * Position in this list is the page index, and the titles in mTitleList are read by that same
     * index.
     */
    private List<BaseSpecialDetailFragment> fragments;
    private ViewPager viewPager;
    /**
     * The index of the page last reported by onPageSelected. It starts at 0, matching the pager's
     * first page.
     */
    private int currentPageIndex = 0;
    private List<String> mTitleList;

    public SpecialDetailPagerAdapter(FragmentManager fm, ViewPager viewPager,
                                     List<BaseSpecialDetailFragment> fragments, List<String> mTitleList) {
        super();
        this.fragments = fragments;
        this.mTitleList = mTitleList;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        // Both registrations happen here, so a caller that also sets this adapter or adds it as a
        // listener would receive each page event twice.
        viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The fragment stays added, so a later instantiateItem skips
        // the transaction and re-adds the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the fragment's root view itself as the page
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getCurrentPage() {
        // An index outside 0 to getCount() - 1 returns null instead of throwing.
        if (currentPageIndex >= 0 && currentPageIndex < getCount()) {
            Fragment currentPage = fragments.get(currentPageIndex);
            if (currentPage != null) {
                return currentPage;
            }
        }
        return null;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read only when the list is non-empty. A null or empty list falls back to
        // PagerAdapter's default, which is null.
        if (mTitleList != null && mTitleList.size() > 0) {
            return mTitleList.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Adding without a container id uses the class's simple name as the tag, and the view
            // is placed in the pager by the code below instead.
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // The parent check skips a view that is already attached, because adding a child that has
        // a parent throws IllegalStateException.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        return fragment.getView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // These calls invoke the lifecycle methods directly rather than through the
        // FragmentManager, and the new page is resumed only once it has been added.
        fragments.get(currentPageIndex).onPause(); // 调用切换前Fargment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
        }

        // The index is updated after the calls above, so it still names the old page while that
        // page is paused.
        currentPageIndex = position;
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }


    /**
     * Optional. Every callback checks it for null, so events are simply dropped while it is unset.
     */
    private OnExtraPageChangeListener onExtraPageChangeListener;

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        this.onExtraPageChangeListener = listener;
    }
    public interface OnExtraPageChangeListener {
        public void onExtraPageScrolled(int arg0, float arg1, int arg2);

        public void onExtraPageSelected(int arg0);

        public void onExtraPageScrollStateChanged(int arg0);
    }
}
