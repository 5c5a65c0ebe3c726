/*
 * Binds nine views of a finished-exam row, among them a RoundProgressBar from an external view
 * library, into the adapter's holder, and unbinds them. The constructor runs from ButterKnife.bind
 * in the holder's constructor. That way the fields are set before the adapter's exam layout and
 * status methods write to them, and unbind clears them once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialExamHadHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings are gone.
     */
    private ExpandableSpecialDetailListAdapter.SpecialExamHadHolder target;

    /**
     * Every id is required. A missing view, or one that is not the listed class (for example
     * rpbHadPro not being a RoundProgressBar), throws IllegalStateException with the quoted field
     * name, at bind time rather than on first use.
     */
    public ExpandableSpecialDetailListAdapter$SpecialExamHadHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialExamHadHolder specialExamHadHolder, View view) {
        this.target = specialExamHadHolder;
        specialExamHadHolder.tvHadTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_title, "field 'tvHadTitle'", TextView.class);
        specialExamHadHolder.tvHadState = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_state, "field 'tvHadState'", TextView.class);
        specialExamHadHolder.tvHadType = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_type, "field 'tvHadType'", TextView.class);
        specialExamHadHolder.tvHadDuration = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_duration, "field 'tvHadDuration'", TextView.class);
        specialExamHadHolder.tvHadNum = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_num, "field 'tvHadNum'", TextView.class);
        specialExamHadHolder.tvHadTime = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_time, "field 'tvHadTime'", TextView.class);
        specialExamHadHolder.rpbHadPro = Utils.findRequiredViewAsType(view, R.id.rpb_item_special_exam_had_pro, "field 'rpbHadPro'", RoundProgressBar.class);
        specialExamHadHolder.tvHadUn = Utils.findRequiredViewAsType(view, R.id.tv_item_special_exam_had_un, "field 'tvHadUn'", TextView.class);
        specialExamHadHolder.examHadItem = Utils.findRequiredViewAsType(view, R.id.special_exam_had_item, "field 'examHadItem'", LinearLayout.class);
    }

    /**
     * Releases the holder and its nine views. Only the first call succeeds; later ones throw.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialExamHadHolder specialExamHadHolder = this.target;
        if (specialExamHadHolder != null) {
            this.target = null;
            specialExamHadHolder.tvHadTitle = null;
            specialExamHadHolder.tvHadState = null;
            specialExamHadHolder.tvHadType = null;
            specialExamHadHolder.tvHadDuration = null;
            specialExamHadHolder.tvHadNum = null;
            specialExamHadHolder.tvHadTime = null;
            specialExamHadHolder.rpbHadPro = null;
            specialExamHadHolder.tvHadUn = null;
            specialExamHadHolder.examHadItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
