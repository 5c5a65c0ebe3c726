/*
 * Shows study records as four tabs: course, project, shalong and live. show() passes a user id and
 * nickname as extras. A positive id renames the window title and is handed to every pager, so the
 * lists are for that user. Each resume refreshes all four lists.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralretec.view.pager.BasePagerView;
import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.pager.CourseListPager;
import com.torrabex.app.mlc.pager.LivePager;
import com.torrabex.app.mlc.pager.ProjectPager;
import com.torrabex.app.mlc.pager.ShalongPager;
import com.torrabex.app.widget.WindowView;

/**
 * @Description 我的学习页面
 */
public class MyStudyActivity extends BaseActivity {
    BasePagerView[] pages;
    CourseListPager course;
    ProjectPager project;
    ShalongPager shalong;
    LivePager live;
    private ZttTabPager myStudyTabPager;
    WindowView windowView;

    /**
     * The keys "zttid" and "nickname" must match the ones initViews reads.
     */
    public static void show(Context context, int userid, String nickname) {
        Intent intent = new Intent(context, MyStudyActivity.class);
        intent.putExtra("zttid", userid);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        // Defaults used when the activity starts without an intent. getStringExtra can still give
        // null, which TextUtils.isEmpty accepts.
        int zttId = 0;
        String nickname = "";

        Intent intent = getIntent();
        if (intent != null) {
            zttId = intent.getIntExtra("zttid", 0);
            nickname = intent.getStringExtra("nickname");
        }
        // With id 0 the layout's own title stays. Example: show with id 42 and no nickname gives
        // the studylist string; with a nickname, the nickname becomes the title.
        if (zttId > 0) {
            if (TextUtils.isEmpty(nickname)) {
                windowView.setTitle(R.string.studylist);
            } else {
                windowView.setTitle(nickname);
            }
        }

        myStudyTabPager = (ZttTabPager) findViewById(R.id.myStudyTabPager);
        course = new CourseListPager(this);
        // Business code 60100 here, whereas the collection screens use 60200.
        course.setBusinessCode(60100);
        project = new ProjectPager(this);
        project.setBusinessCode(60100);
        shalong = new ShalongPager(this, "");
        shalong.setBusinessCode(60100);
        live = new LivePager(this);
        live.setBusinessCode(60100);

        pages = new BasePagerView[]{course, project, shalong, live};
        // An id of 0 is passed on unchanged when no user was given.
        course.setUserid(zttId);
        project.setUserid(zttId);
        shalong.setUserid(zttId);
        live.setUserid(zttId);
        // The argument order fixes the tab order.
        myStudyTabPager.setViewList(course,project,shalong,live);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the lists are loaded with the user id
        // already set.
        course.headerRefreshing();
        project.headerRefreshing();
        shalong.headerRefreshing();
        live.headerRefreshing();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_my_study;
    }
}
