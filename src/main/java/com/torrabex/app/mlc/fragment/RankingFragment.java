/*
 * Shows ranking pages in a swipeable pager with tab and underline indicators, built only after a
 * GET request succeeds. onCreateView inflates an empty container and calls getDataFromHttp; on
 * success the pager layout is swapped in, initData builds the page fragments and titles, and
 * setupViews binds them. initData must come first because setupViews hands mContentAdapter to the
 * pager. On failure a no-data view with a retry image replaces the content, and tapping it reruns
 * the request.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendRanking;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;

import java.util.ArrayList;

public class RankingFragment extends Fragment {
    public static final String TAG = "rank";
    private ViewPager mPager;
    private ContentFrameAdapter mContentAdapter;
    private ArrayList<Fragment> mContentList;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private LayoutInflater inflater;
    private ImageView refresh;
    /**
     * Container that holds either the pager layout or the no-data view, never both, since each
     * path clears it first.
     */
    private LinearLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_ranking, null);
        content = (LinearLayout) view.findViewById(R.id.view_content);
        getDataFromHttp();
        return view;
    }

    private void getDataFromHttp() {
        ZttCallBackListener<String, String> listener;
        SendRanking req = new SendRanking();
        req.setAction(4116);
        // The token comes from the stored user info on every call, including retries from the
        // no-data view.
        req.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        listener = new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void refreshUI(HttpResult<String> result) {
                if (result != null) {
                    // Clearing first means a retry after failure, or a repeated success, replaces
                    // the current view.
                    content.removeAllViews();
                    View ranking = inflater.inflate(R.layout.ranking_fragment_content_viewpager, null);
                    content.addView(ranking);
                    initData();
                    setupViews(ranking);
                }
            }

            @Override
            public void doFaild(int result) {
                super.doFaild(result);
                nodataView();
            }
        };
        // Toasts are turned off; failure is shown only through nodataView.
        listener.setShowToast(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), req, listener);
    }

    private void initData() {
        mContentList = new ArrayList<Fragment>();
        String[] titles;
        // Non-personal users get pages 4114, 4115 and 4116 (three pages); personal users get only
        // 4116, with a separate title array for each case.
        boolean flag = LocalStore.getInstance().isPersonalUsreType(getActivity());
        if (!flag) {
            mContentList.add(RankingPageFragment.newFragmentInstance(4114));
            mContentList.add(RankingPageFragment.newFragmentInstance(4115));
            titles = getResources().getStringArray(R.array.ranking_sections);
        } else {
            titles = getResources().getStringArray(R.array.ranking_sections_personal);
        }
        mContentList.add(RankingPageFragment.newFragmentInstance(4116));
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mContentAdapter = new ContentFrameAdapter(getChildFragmentManager());
        mContentAdapter.setmContentList(mContentList);
        mContentAdapter.setmTitleList(titles);
    }

    private void setupViews(View view) {
        FrameLayout indicatoBar = (FrameLayout) view.findViewById(R.id.table_bar);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPager.setAdapter(mContentAdapter);
        // With at most three pages, a limit of three on each side keeps every page alive while
        // swiping.
        mPager.setOffscreenPageLimit(3);
        mTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) view.findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);
        mUnderlinePageIndicator.setSelectedColor(getResources().getColor(R.color.green));
        // Page changes seen by the tab indicator are forwarded to the underline indicator, keeping
        // the two in step.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

        boolean flag = LocalStore.getInstance().isPersonalUsreType(getActivity());
        // The tab bar is hidden for personal users, who have only the single page.
        if (!flag) {
            indicatoBar.setVisibility(View.VISIBLE);
        } else {
            indicatoBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the content with a no-data layout whose refresh image calls getDataFromHttp again.
     */
    private void nodataView() {
        content.removeAllViews();
        View view = inflater.inflate(R.layout.ranking_fragment_nodata, null);
        refresh = (ImageView) view.findViewById(R.id.fresh);
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDataFromHttp();
            }
        });

        // MATCH_PARENT on both sides makes the no-data view fill the whole container.
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
