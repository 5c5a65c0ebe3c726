/*
 * Copies nine views of an inflated course row into the adapter's course holder when
 * ButterKnife.bind runs in the holder's constructor, and releases them through unbind. The
 * adapter's course layout method reads these fields, so all of them must be set before the first
 * fill.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialCourseHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind nulls it, and the null marks a second call.
     */
    private ExpandableSpecialDetailListAdapter.SpecialCourseHolder target;

    /**
     * Lookups are scoped to this row view, so ids such as item_img or lv_tv, which other row
     * layouts also use, resolve to this row's own views. A missing id, or a view of another class,
     * throws IllegalStateException naming the field.
     */
    public ExpandableSpecialDetailListAdapter$SpecialCourseHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialCourseHolder specialCourseHolder, View view) {
        this.target = specialCourseHolder;
        specialCourseHolder.itemImg = Utils.findRequiredViewAsType(view, R.id.item_img, "field 'itemImg'", ImageView.class);
        specialCourseHolder.courseItem = Utils.findRequiredViewAsType(view, R.id.special_item, "field 'courseItem'", LinearLayout.class);
        specialCourseHolder.itemStudyStatus = Utils.findRequiredViewAsType(view, R.id.item_study_status, "field 'itemStudyStatus'", TextView.class);
        specialCourseHolder.itemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'itemTitle'", TextView.class);
        specialCourseHolder.itemTeacher = Utils.findRequiredViewAsType(view, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
        specialCourseHolder.lvTv = Utils.findRequiredViewAsType(view, R.id.lv_tv, "field 'lvTv'", TextView.class);
        specialCourseHolder.itemTime = Utils.findRequiredViewAsType(view, R.id.item_time, "field 'itemTime'", TextView.class);
        specialCourseHolder.itemLearnNum = Utils.findRequiredViewAsType(view, R.id.item_learn_num, "field 'itemLearnNum'", TextView.class);
        specialCourseHolder.itemDiscussNum = Utils.findRequiredViewAsType(view, R.id.item_discuss_num, "field 'itemDiscussNum'", TextView.class);
    }

    /**
     * Nulls target first and then every bound field. Calling again finds target null and throws
     * IllegalStateException.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialCourseHolder specialCourseHolder = this.target;
        if (specialCourseHolder != null) {
            this.target = null;
            specialCourseHolder.itemImg = null;
            specialCourseHolder.courseItem = null;
            specialCourseHolder.itemStudyStatus = null;
            specialCourseHolder.itemTitle = null;
            specialCourseHolder.itemTeacher = null;
            specialCourseHolder.lvTv = null;
            specialCourseHolder.itemTime = null;
            specialCourseHolder.itemLearnNum = null;
            specialCourseHolder.itemDiscussNum = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
