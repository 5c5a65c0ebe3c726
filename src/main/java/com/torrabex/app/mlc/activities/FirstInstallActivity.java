/*
 * Shows a swipeable sequence of intro images, one FirstInstallItemFragment for each drawable in
 * ids, with a circle indicator that is hidden on the last page. Leaving the intro always goes
 * through start, which sets the first-install flag in LocalStore to false, opens MainActivity and
 * finishes this activity. start runs when the user tries to swipe past the last page, as detected
 * in onPageScrollStateChanged, or when any message reaches handler, which getCurrentHandle
 * exposes.
 */
package com.torrabex.app.mlc.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.torrabex.app.mlc.adapter.FirstInstallFragmentAdapter;
import com.torrabex.app.mlc.fragment.FirstInstallItemFragment;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.ArrayList;

public class FirstInstallActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private CirclePageIndicator indicator;
    /**
     * Array order is page order, and only the last entry's fragment is created with the true flag.
     */
    private int[] ids = new int[]{R.drawable.first_intsll_1, R.drawable.first_intsll_2, R.drawable.first_intsll_3, R.drawable.first_intsll_4, R.drawable.first_intsll_5};
    private ArrayList<Fragment> datas = new ArrayList<Fragment>();
    private LayoutInflater inflater;
    /**
     * Records whether the last gesture made the pager settle onto a new page; see
     * onPageScrollStateChanged.
     */
    private boolean misScrolled;

    private void addFirstInstallItem() {
        for (int i = 0; i < ids.length; i++) {
            FirstInstallItemFragment fragment;
            if (i == ids.length - 1) {
                fragment = FirstInstallItemFragment.newFragmentInstance(ids[i], true);
            } else {
                fragment = FirstInstallItemFragment.newFragmentInstance(ids[i], false);
            }
            datas.add(fragment);
        }
        FirstInstallFragmentAdapter adapter = new FirstInstallFragmentAdapter(getSupportFragmentManager());
        adapter.setmContentList(datas);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // The indicator receives the pager's page events after setViewPager and passes them on to
        // this activity through this listener.
        indicator.setOnPageChangeListener(this);
    }

    private void start() {
        LocalStore.getInstance().setUserFirstInstall(getApplicationContext(), false);
        Intent intent = new Intent();
        Bundle data = new Bundle();
        intent.putExtras(data);
        intent.setClass(FirstInstallActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public Handler getCurrentHandle() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_install);
        inflater = LayoutInflater.from(this);
        pager = (ViewPager) findViewById(R.id.downloadListPage);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setFillColor(Color.WHITE);
        indicator.setCentered(true);
        addFirstInstallItem();
    }

    /**
     * dispatchMessage is overridden, so any message, whatever its what value, calls start
     * directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            start();
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A swipe that changes page goes DRAGGING (false), SETTLING (true), IDLE, so arriving on
        // the last page does not exit. On the last page a drag with nowhere to go goes DRAGGING
        // then IDLE with no SETTLING, misScrolled stays false, and start runs. IDLE then sets it
        // true again for the next gesture.
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING:
                misScrolled = true;
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                misScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // 在最后一页继续滑动时进入主页
                if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
                    // Drops queued messages with what 0, so handler does not call start a second
                    // time.
                    handler.removeMessages(0);
                    start();
                }
                misScrolled = true;
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's current item rather than position, and hides the indicator only on the
        // final page.
        if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

}
