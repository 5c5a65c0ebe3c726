/*
 * Shows the user's collection as six tabs in a CustomTabPager: course, project, shalong, live,
 * audio and picture-text lists. onCreate sets the layout and then builds the pagers. Every
 * onResume refreshes all six lists, which relies on initViews having already run in onCreate.
 */
package com.torrabex.app.mlc.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralretec.view.pager.CustomTabPager;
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

public class MyCollectActivity extends AppCompatActivity {
    private CustomTabPager zttTabPager;
    private CourseListPager course;
    private ProjectPager project;
    private ShalongPager shalong;
    private LivePager live;
    private MinePicTextPager picTextPager;
    private AudioPager audioPager;

    /**
     * This is not an override here; onCreate calls it only after setContentView, so findViewById
     * can find the pager.
     */
    public void initViews(){
        zttTabPager = (CustomTabPager)findViewById(R.id.ctp_activity_mc);

        course = new CourseListPager(this);
        // The first four pagers get business code 60200, the same as in MyFavoriteActivity; the
        // audio and picture-text pagers are given none.
        course.setBusinessCode(60200);
        project = new ProjectPager(this);
        project.setBusinessCode(60200);
        shalong = new ShalongPager(this,"");
        shalong.setBusinessCode(60200);
        live = new LivePager(this);
        live.setBusinessCode(60200);
        audioPager = new AudioPager(this);
        picTextPager = new MinePicTextPager(this);
        // The argument order fixes the tab order.
        zttTabPager.setViewList(course,project,shalong,live,audioPager,picTextPager);
    }

    public void onBackClick(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initViews();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, the first one after onCreate included, so changes made on other
        // screens appear when the user returns.
        course.headerRefreshing();
        project.headerRefreshing();
        picTextPager.headerRefreshing();
        shalong.headerRefreshing();
        live.headerRefreshing();
        audioPager.headerRefreshing();
    }
}
