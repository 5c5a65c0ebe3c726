/*
 * Serves a replaceable list of fragments as the pages of a pager. While no list is set, the count
 * is zero, and a position past the end of the list yields null instead of throwing.
 */
package com.torrabex.app.mlc.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** 
 * @ClassName: CourseTestViewPagerAdapter  
 */
public class CourseTestViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> mContentList;

	public CourseTestViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return mContentList != null ? mContentList.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return (mContentList == null || position >= mContentList.size()) ? null : mContentList.get(position);
	}

	public ArrayList<Fragment> getmContentList() {
		return mContentList;
	}

	/**
	 * This override only hands the call to the superclass and adds no behaviour of its own.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}

	public void setmContentList(ArrayList<Fragment> mContentList) {
		this.mContentList = mContentList;
	}

}
