/*
 * Shows a two-tab password recovery screen: a phone-based fragment and a mail-based fragment held
 * by a ContentFrameAdapter, with tab titles from R.array.forget_sections. Both the
 * TabPageIndicator and the UnderlinePageIndicatorEx bind to the same UnScrollViewPage. The tab
 * indicator passes its page changes on to the underline so the two stay in step. The activity
 * registers itself with ActivityManagers when created.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.fragment.ForgetMailFragment;
import com.torrabex.app.mlc.fragment.ForgetPhoneFragmen;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.view.UnScrollViewPage;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;

import java.util.ArrayList;

public class ForgetPwdActivity extends FragmentActivity {

    private UnScrollViewPage mPager;
    private ArrayList<Fragment> mContentList;
    private ContentFrameAdapter mContentAdapter;
    private TabPageIndicator mTabPageIndicator;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    /**
     * True whenever the launch intent carries "from_type" at all, whatever its value; show always
     * sets it, so launches through show pass true to the phone fragment.
     */
    private boolean mFromFwd;

    public static void show(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("from_type", "find_pwd");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forget_pwd);
        ActivityManagers.getInstance().pushActivity(this);
        mFromFwd = getIntent().hasExtra("from_type");
        // initData comes first because setupViews hands mContentAdapter to the pager.
        initData();
        setupViews();
    }

    private void initData() {
        mContentList = new ArrayList<Fragment>();
        // Titles are matched to fragments by position: the first title goes to the phone fragment
        // and the second to the mail fragment.
        String[] mTitleList = getResources().getStringArray(R.array.forget_sections);
        mContentList.add(new ForgetPhoneFragmen(mFromFwd));
        mContentList.add(new ForgetMailFragment());
        mContentAdapter = new ContentFrameAdapter(getSupportFragmentManager());
        mContentAdapter.setmContentList(mContentList);
        mContentAdapter.setmTitleList(mTitleList);
    }

    private void setupViews() {

        mPager = (UnScrollViewPage) this.findViewById(R.id.pager);
        mPager.setAdapter(mContentAdapter);

        mTabPageIndicator = (TabPageIndicator) this.findViewById(R.id.tab_indicator);
        mTabPageIndicator.setViewPager(mPager);

        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) this.findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        // The tab indicator holds the pager's page listener, so the underline gets its page events
        // only through this forwarding.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
    }
}
