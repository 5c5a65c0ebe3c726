/*
 * Registration screen with two pages, phone first and mail second, each a BaseRegisterFragment
 * shown under tab and underline indicators. The register button calls submit on the fragment at
 * the pager's current position, and only while the agreement box is ticked. For that reason the
 * order of mContentList must match the pager order. The activity is pushed onto ActivityManagers
 * in onCreate and popped in onDestroy. The other links open the agreement or privacy policy
 * screens, or finish this one.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.fragment.BaseRegisterFragment;
import com.torrabex.app.mlc.fragment.RegisterByMailFragment;
import com.torrabex.app.mlc.fragment.RegisterByPhoneFragment;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.UnScrollViewPage;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;

import java.util.ArrayList;

public class RegisterActivity extends FragmentActivity {
    private CheckBox check;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;

    private TabPageIndicator mTabPageIndicator;

    private UnScrollViewPage mPager;

    private ArrayList<Fragment> mContentList;

    private ContentFrameAdapter mContentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        ActivityManagers.getInstance().pushActivity(this);
        // initData builds the adapter that setupViews gives to the pager, so this order is
        // required.
        initData();
        setupViews();
    }

    private void initData() {
        mContentList = new ArrayList<Fragment>();
        // Titles from register_sections pair by position with the fragments added below.
        String[] arr = getResources().getStringArray(R.array.register_sections);
        mContentList.add(new RegisterByPhoneFragment());
        mContentList.add(new RegisterByMailFragment());

        mContentAdapter = new ContentFrameAdapter(
                getSupportFragmentManager());
        mContentAdapter.setmContentList(mContentList);
        mContentAdapter.setmTitleList(arr);
    }

    private void setupViews() {
        check = (CheckBox) findViewById(R.id.register_check);
        // The agreement box starts ticked, so the first tap on register submits unless the user
        // unticks it.
        check.setChecked(true);

        findViewById(R.id.user_agreement2).setOnClickListener(clickListener);
        findViewById(R.id.user_privacyPolicy).setOnClickListener(clickListener);
        findViewById(R.id.register_button).setOnClickListener(clickListener);
        findViewById(R.id.go_login).setOnClickListener(clickListener);

        mPager = (UnScrollViewPage) findViewById(R.id.pager);
        mPager.setAdapter(mContentAdapter);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        // The tab indicator holds the pager's listener here and passes page changes to the
        // underline indicator.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
    }


    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_button:
                    // Page 0 selects the phone fragment and page 1 the mail one; the cast needs
                    // every entry in mContentList to be a BaseRegisterFragment.
                    if (check.isChecked()) {
                        ((BaseRegisterFragment) RegisterActivity.this.mContentList
                                .get(RegisterActivity.this.mPager.getCurrentItem())).submit();
                    } else {
                        Util.showToast(RegisterActivity.this,
                                R.string.register_agreement);
                    }
                    break;
                case R.id.go_login:
                    // Closes this screen rather than starting a new login screen.
                    finish();
                    break;
                case R.id.user_agreement2:
                    Intent intent = new Intent(RegisterActivity.this, RegisterUserAgreementActivity.class);
                    RegisterActivity.this.startActivity(intent);
                    break;
                case R.id.user_privacyPolicy:
                    Intent intent1 = new Intent(RegisterActivity.this, UserPrivacyPolicyActivity.class);
                    RegisterActivity.this.startActivity(intent1);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pops before super.onDestroy, matching the push in onCreate.
        ActivityManagers.getInstance().popActivity(this);
        super.onDestroy();
    }
}
