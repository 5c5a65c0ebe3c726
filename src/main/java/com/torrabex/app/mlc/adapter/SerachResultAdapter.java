/*
 * Shows mixed search results held by ZttBaseAdapter and picks an item view class from
 * HotCourseBean.getType(): 1 is course, 2 is live, 3 is shalong and 4 is project. Each view
 * carries its bean as a tag. One shared listener reads the tag back and routes by the same type to
 * the matching detail, live, playback or web screen. Because getView builds a fresh view every
 * time, a row never receives a recycled view of another type's class.
 */
package com.torrabex.app.mlc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.ItemCourse;
import com.torrabex.app.mlc.view.ItemLive;
import com.torrabex.app.mlc.view.ItemProject;
import com.torrabex.app.mlc.view.ItemShalong;

public class SerachResultAdapter extends ZttBaseAdapter<HotCourseBean>
{
    private final Context mContext;
    /**
     * Shared by all rows. The bean comes from the tag set in getView, and the type chooses the
     * destination.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            HotCourseBean item = (HotCourseBean)v.getTag();
            if (item.getType() == 1)
            {
                //课程
                Util.startClassRoomDetailIntent(mContext, item.getCourse_id());
            } else if (item.getType() == 2)
            {
                //直播
                if (item.getStatus() == 20)
                {
                    // Live items with status 20 go to playback when replayable is 0, and to the
                    // live room for any other value. Every other status also goes to the live
                    // room. course_id must be numeric text, otherwise parseInt throws.
                    if (item.getReplayable() == 0)
                    {
                        //回放
                        BjVideoPlayBackActivity.show(mContext, Integer.parseInt(item.getCourse_id()), item.getTitle(), item.getImgurl());
                    } else
                    {
                        BjlLiveRoomActivity.goToActivity(mContext, Integer.parseInt(item.getCourse_id()));
                    }
                } else
                {
                    BjlLiveRoomActivity.goToActivity(mContext, Integer.parseInt(item.getCourse_id()));
                }
            } else if (item.getType() == 3)
            {
                ShalongDetailActivity.show(mContext, Integer.valueOf(item.getCourse_id()));
            } else if (item.getType() == 4)
            {
                //专栏
                if (item != null)
                {
                    // An external flag of 0 opens courseLink in the web screen under the
                    // special-column title. Any other value opens the expanded column screen by
                    // numeric course_id.
                    int flag = item.getExternal();
                    String url = item.getCourseLink();
                    if (flag == 0)
                    {
                        ZttWebActivity.show(mContext, mContext.getString(R.string.string_special_column_title), url);
                    } else
                    {
                        SpecialColumnDetailsExpandActivity.goToOwnActivity(mContext, Integer.parseInt(item.getCourse_id()), 0, 0);
                    }
                }

            } else if (item.getType() == 5)
            {
                // Type 5 hands course_id to the one-argument web screen. Types above 5 or below 1
                // do nothing on tap.
                ZttWebActivity.show(mContext, item.getCourse_id());
            }
        }
    };

    public SerachResultAdapter(Activity context)
    {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, HotCourseBean item)
    {
        // convertView is overwritten rather than reused. This costs one new view per bind but
        // keeps view classes and types matched.
        if (item.getType() == 1)
        {
            convertView = new ItemCourse(mContext);
        } else if (item.getType() == 2)
        {
            convertView = new ItemLive(mContext);
        } else if (item.getType() == 3)
        {
            convertView = new ItemShalong(mContext);
        } else if (item.getType() == 4)
        {
            convertView = new ItemProject(mContext);
        } else
        {
            // Types other than 1–4, including 5, get an empty View. It has no content but still
            // takes the tag and the click listener.
            convertView = new View(mContext);
        }

        // The tag is set before the listener can fire, so onClick always finds a bean.
        convertView.setTag(item);
        convertView.setOnClickListener(itemClickListener);
        // fill data
        if (item.getType() == 1)
        {
            ((ItemCourse) convertView).setValue(item);
        } else if (item.getType() == 2)
        {
            ((ItemLive) convertView).setValue(item);
        } else if (item.getType() == 3)
        {
            ((ItemShalong) convertView).setValue(item);
        } else if (item.getType() == 4)
        {
            ((ItemProject) convertView).setValue(item);
        }

        return convertView;
    }
}
