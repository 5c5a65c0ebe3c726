/*
 * Feeds a ViewPager of fragments: getItem returns the fragment at the page position and
 * getPageTitle the matching title. The page count comes from the title array, so the fragment list
 * must hold at least as many entries as there are titles.
 */
package com.torrabex.app.mlc.adapter.baijia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播间viewPager适配器
 */
public class BjLiveRoomContentAdapter extends FragmentPagerAdapter {

    /*fragment list*/
    private List<Fragment> mFragmentList;
    //title
    private String[] mTitleList;

    public BjLiveRoomContentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList[position];
    }
}
