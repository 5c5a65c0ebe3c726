/*
 * Renders each ClassInfo as an ItemCourse view through the per-item getView hook of
 * ZttBaseAdapter.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;

import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.view.ItemCourse;

import java.util.ArrayList;

public class ClassRoomAdapter extends ZttBaseAdapter<ClassInfo>
{

    private final Context context;

    public ClassRoomAdapter(Context context)
    {
        this.context = context;
    }

    public ClassRoomAdapter(Context context, ArrayList<ClassInfo> datas)
    {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public View getView(int position, View convertView, ClassInfo item)
    {
        ItemCourse itemCourse;
        // A recycled view is reused as-is; the cast below assumes every convertView passed in was
        // created by this adapter.
        if(convertView == null)
        {
            convertView = new ItemCourse(context);
        }

        itemCourse = (ItemCourse) convertView;
        itemCourse.setValue(item);

        return convertView;
    }


}
