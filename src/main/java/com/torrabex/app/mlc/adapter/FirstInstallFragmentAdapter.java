/*
 * Supplies the pages of the first-install guide pager from a replaceable fragment list, with a
 * count of zero while no list is set.
 */
package com.torrabex.app.mlc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** 
 * @ClassName: FirstInstallFragmentAdapter 首次安装引导Adapter
 * @Description: 首次安装引导Adapter 
 */
public class FirstInstallFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> mContentList;
	
	public FirstInstallFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return mContentList != null ? mContentList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// Unlike the course test pager adapter, this method does not check bounds: a position at
		// or past the list's size throws.
		return mContentList == null ? null : mContentList.get(position);
	}

	public ArrayList<Fragment> getmContentList() {
		return mContentList;
	}

	public void setmContentList(ArrayList<Fragment> mContentList) {
		this.mContentList = mContentList;
	}

}
