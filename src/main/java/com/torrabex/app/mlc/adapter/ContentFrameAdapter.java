/*
 * Backs a FragmentPagerAdapter with a fragment list and an optional title array, both supplied
 * through setters after construction.
 */
package com.torrabex.app.mlc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ContentFrameAdapter extends FragmentPagerAdapter
{

    private ArrayList<Fragment> mContentList;
    private String[] mTitleList;

    public ContentFrameAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount()
    {
        // A null list gives zero pages, so the pager stays empty until setmContentList is called.
        return mContentList != null ? mContentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position)
    {
        return mContentList == null ? null : mContentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // When titles are set, the array needs at least getCount() entries or indexing throws;
        // otherwise the superclass default title is used.
        return mTitleList != null ? mTitleList[position] : super.getPageTitle(position);
    }

    public ArrayList<Fragment> getmContentList()
    {
        return mContentList;
    }

    /**
     * Replacing the list does not notify the pager; call notifyDataSetChanged afterwards.
     */
    public void setmContentList(ArrayList<Fragment> mContentList)
    {
        this.mContentList = mContentList;
    }

    public String[] getmTitleList()
    {
        return mTitleList;
    }

    public void setmTitleList(String[] mTitleList)
    {
        this.mTitleList = mTitleList;
    }


}
