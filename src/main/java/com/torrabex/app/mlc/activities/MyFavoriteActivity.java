/*
 * Shows the same six collection tabs as MyCollectActivity, but on a ZttTabPager inside a
 * BaseActivity. loadLayout names the layout, and initViews builds the pagers and hands them to the
 * tab pager. onResume refreshes every list.
 */
package com.torrabex.app.mlc.activities;

import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.pager.AudioPager;
import com.torrabex.app.mlc.pager.CourseListPager;
import com.torrabex.app.mlc.pager.LivePager;
import com.torrabex.app.mlc.pager.MinePicTextPager;
import com.torrabex.app.mlc.pager.ProjectPager;
import com.torrabex.app.mlc.pager.ShalongPager;

/**
 * @Description 我的收藏
 */

public class MyFavoriteActivity extends BaseActivity {
    private ZttTabPager zttTabPager;
    CourseListPager course;
    ProjectPager project;
    ShalongPager shalong;
    LivePager live;
    MinePicTextPager picTextPager;
    AudioPager audioPager;

    @Override
    public void initViews(){
        zttTabPager = (ZttTabPager)findViewById(R.id.zttTabPager);
        // The course, project, shalong and live pagers are tagged with business code 60200; the
        // audio and picture-text pagers use their defaults.
        course = new CourseListPager(this);
        course.setBusinessCode(60200);
        project = new ProjectPager(this);
        project.setBusinessCode(60200);
        shalong = new ShalongPager(this,"");
        shalong.setBusinessCode(60200);
        live = new LivePager(this);
        live.setBusinessCode(60200);
        audioPager = new AudioPager(this);
        picTextPager = new MinePicTextPager(this);
        // Called before setViewList, so the width flag is set before the tabs are built.
        zttTabPager.setTabWidthFlag();
        zttTabPager.setViewList(course,project,shalong,live,audioPager,picTextPager);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Dereferences every pager, so initViews must have run before the first resume.
        course.headerRefreshing();
        project.headerRefreshing();
        picTextPager.headerRefreshing();
        shalong.headerRefreshing();
        live.headerRefreshing();
        audioPager.headerRefreshing();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_favorite;
    }

}
