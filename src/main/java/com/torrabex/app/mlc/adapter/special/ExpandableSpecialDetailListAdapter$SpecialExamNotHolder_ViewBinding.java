/*
 * Binds the five views of an unfinished-exam row to the adapter's holder when ButterKnife.bind
 * runs in the holder's constructor, and clears them on unbind. The adapter's exam layout then sets
 * the texts and the join button's style on these fields.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialExamNotHolder_ViewBinding implements Unbinder {
    /**
     * Holder receiving the views; null after unbind.
     */
    private ExpandableSpecialDetailListAdapter.SpecialExamNotHolder target;

    /**
     * Each of the four TextViews and the LinearLayout click target must exist in the row with that
     * class. Otherwise the lookup throws IllegalStateException naming the field, when the row is
     * first inflated.
     */
    public ExpandableSpecialDetailListAdapter$SpecialExamNotHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialExamNotHolder specialExamNotHolder, View view) {
        this.target = specialExamNotHolder;
        specialExamNotHolder.tvItemTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_run_title, "field 'tvItemTitle'", TextView.class);
        specialExamNotHolder.tvItemType = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_run_type, "field 'tvItemType'", TextView.class);
        specialExamNotHolder.tvItemTime = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_run_time, "field 'tvItemTime'", TextView.class);
        specialExamNotHolder.tvItemJoin = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_run_join, "field 'tvItemJoin'", TextView.class);
        specialExamNotHolder.examNotItem = Utils.findRequiredViewAsType(view, R.id.special_exam_not_item, "field 'examNotItem'", LinearLayout.class);
    }

    /**
     * Drops the holder, then nulls its five fields. A second call throws because target is already
     * null.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialExamNotHolder specialExamNotHolder = this.target;
        if (specialExamNotHolder != null) {
            this.target = null;
            specialExamNotHolder.tvItemTitle = null;
            specialExamNotHolder.tvItemType = null;
            specialExamNotHolder.tvItemTime = null;
            specialExamNotHolder.tvItemJoin = null;
            specialExamNotHolder.examNotItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
