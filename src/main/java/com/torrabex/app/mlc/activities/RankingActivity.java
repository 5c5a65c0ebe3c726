/*
 * Ranking screen that first sends a request with action 4116 and the stored user token, and builds
 * its tabbed pages only when a result comes back. On success refreshUI swaps the contents of
 * view_content for a pager layout. initData then builds the fragment list and adapter, and
 * setupViews wires the pager to the tab and underline indicators. initData must run first because
 * setupViews hands its adapter to the pager. On failure nodataView shows a placeholder whose
 * refresh image repeats the request. Non-personal users get three pages and a visible tab bar;
 * personal users get one page and no tab bar.
 */
package com.torrabex.app.mlc.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.fragment.RankingPageFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendRanking;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class RankingActivity extends FragmentActivity {
	private UnderlinePageIndicatorEx mUnderlinePageIndicator;

	private TabPageIndicator mTabPageIndicator;

	private ViewPager mPager;

	private ArrayList<Fragment> mContentList;

	private ContentFrameAdapter mContentAdapter;

	private ImageView refresh;

	/**
	 * Container whose children are swapped between the pager layout and the no-data placeholder.
	 */
	private LinearLayout content;

	public void initViews(){
		this.content = (LinearLayout) this
				.findViewById(R.id.view_content);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_ranking);

		initTitleBar();
		// Views are looked up before the request so that content is set when either callback
		// touches it.
		initViews();
		getDataFromHttp();
	}

	private void getDataFromHttp() {
		SendRanking ranking = new SendRanking();
		ranking.setAction(4116);

		ranking.setToken(LocalStore.getInstance().getUserInfo(this).token);
		ZttCallBackListener<String, String> listener = new XUtilsCallBackListener<String>(
				String.class) {

			@Override
			public void doFaild(int errorNo) {
				// Runs the base failure handling before showing the placeholder.
				super.doFaild(errorNo);
				nodataView();
			}

			@Override
			public void refreshUI(HttpResult<String> res) {
				// A null result leaves whatever the container currently shows.
				if (res != null) {
					// Clearing first keeps repeated successful requests from stacking several
					// pagers in the container.
					content
							.removeAllViews();

					final View view = getLayoutInflater().inflate(
							R.layout.ranking_fragment_content_viewpager,null);
					content.addView(view);
					initData();
					setupViews(view);

				}
			}
		};
		listener.setShowToast(false);
		XUtilsHttpUtil.doGetHttpRequest(this, ranking, listener);
	}


	private void initTitleBar(){
		WindowView windowView = (WindowView) findViewById(R.id.windowView);
	}

	/**
	 * Each call inflates a fresh placeholder and binds its own refresh listener, so each tap
	 * issues one new request.
	 */
	private void nodataView() {
		content.removeAllViews();
		View v = getLayoutInflater().inflate(R.layout.ranking_fragment_nodata,
				null);
		refresh = (ImageView) v.findViewById(R.id.fresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getDataFromHttp();
			}
		});

		content.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initData() {
		mContentList = new ArrayList<Fragment>();
		// The title array matches the page list: ranking_sections for the three-page case,
		// ranking_sections_personal for the single page.
		String[] arr = null;
		if (!LocalStore.getInstance().isPersonalUsreType(this)) {
			mContentList.add(RankingPageFragment
					.newFragmentInstance(4114));
			mContentList.add(RankingPageFragment
					.newFragmentInstance(4115));
			arr = getResources().getStringArray(R.array.ranking_sections);
		} else {
			arr = getResources().getStringArray(R.array.ranking_sections_personal);
		}

		// Added for every user type and always last; it uses the same code, 4116, as the initial
		// request.
		mContentList.add(RankingPageFragment
				.newFragmentInstance(4116));

		mContentAdapter = new ContentFrameAdapter(
				getSupportFragmentManager());
		mContentAdapter.setmContentList(mContentList);
		mContentAdapter.setmTitleList(arr);
	}

	private void setupViews(View v) {

		FrameLayout tabLayout = (FrameLayout) v.findViewById(R.id.table_bar);

		mPager = (ViewPager) v.findViewById(R.id.pager);
		mPager.setAdapter(mContentAdapter);
		// A limit of 3 keeps up to three pages on each side alive, which covers all three ranking
		// pages, so switching tabs does not rebuild them.
		mPager.setOffscreenPageLimit(3);
		mTabPageIndicator = (TabPageIndicator) v
				.findViewById(R.id.tab_indicator);
		mTabPageIndicator.setViewPager(mPager);
		mUnderlinePageIndicator = (UnderlinePageIndicatorEx) v
				.findViewById(R.id.underline_indicator);
		mUnderlinePageIndicator.setViewPager(mPager);
		mUnderlinePageIndicator.setFades(false);

		// The tab indicator holds the pager's page-change listener, so the underline indicator
		// gets page changes passed on through it.
		mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

		// Same user-type check as initData, so the tab bar is shown only when there are several
		// pages.
		if (!LocalStore.getInstance().isPersonalUsreType(this)) {
			tabLayout.setVisibility(View.VISIBLE);
		} else {
			tabLayout.setVisibility(View.GONE);
		}
	}
}
