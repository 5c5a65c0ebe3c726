/*
 * Header row for a group of discussions: it shows the localized course label, followed by the
 * group title when there is one, and keeps the group in a public field.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.CourseDiscussGroup;

public class ItemDiscussGroup extends LinearLayout {

    private TextView item_title;
    public CourseDiscussGroup group;

    public ItemDiscussGroup(Context context) {
        this(context, null);
    }

    public ItemDiscussGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDiscussGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_course_discuss_group, this, true);
        item_title = (TextView) findViewById(R.id.item_title);

    }

    public void setValue(CourseDiscussGroup group) {

        this.group = group;
        // An empty or null title leaves the label with a trailing space; otherwise it reads label,
        // colon, space, title, e.g. label Course and title Intro give Course: Intro.
        if (TextUtils.isEmpty(group.title)){
            item_title.setText(getContext().getString(R.string.course)+" ");
        }else {
            item_title.setText(getContext().getString(R.string.course) + ": " + group.title);
        }
    }
}
