/*
 * Binds six views of a picture-text row into the adapter's picture holder: background image,
 * title, source, time, read count and click target. It clears them again on unbind. Binding
 * happens inside the holder's constructor, before the adapter fills the row.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialPicHolder_ViewBinding implements Unbinder {
    /**
     * The holder; null once unbind has run.
     */
    private ExpandableSpecialDetailListAdapter.SpecialPicHolder target;

    /**
     * Lookups use the row view passed in and require every id with the listed class. Otherwise
     * IllegalStateException is thrown with the quoted field name, so a changed layout fails when
     * the row is first inflated.
     */
    public ExpandableSpecialDetailListAdapter$SpecialPicHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialPicHolder specialPicHolder, View view) {
        this.target = specialPicHolder;
        specialPicHolder.ivSpecialListRowBg = Utils.findRequiredViewAsType(view, R.id.iv_item_special_list_pic_bg, "field 'ivSpecialListRowBg'", ImageView.class);
        specialPicHolder.tvSpecialListRowTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_special_list_pic_title, "field 'tvSpecialListRowTitle'", TextView.class);
        specialPicHolder.tvSpecialListRowSource = Utils.findRequiredViewAsType(view, R.id.tv_item_special_list_pic_source, "field 'tvSpecialListRowSource'", TextView.class);
        specialPicHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.pic_time, "field 'tvTime'", TextView.class);
        specialPicHolder.tvPeople = Utils.findRequiredViewAsType(view, R.id.pic_people, "field 'tvPeople'", TextView.class);
        specialPicHolder.picItem = Utils.findRequiredViewAsType(view, R.id.ll_special_pic_text_click, "field 'picItem'", LinearLayout.class);
    }

    /**
     * Single-use release: clears target and the six fields, and throws on any later call.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialPicHolder specialPicHolder = this.target;
        if (specialPicHolder != null) {
            this.target = null;
            specialPicHolder.ivSpecialListRowBg = null;
            specialPicHolder.tvSpecialListRowTitle = null;
            specialPicHolder.tvSpecialListRowSource = null;
            specialPicHolder.tvTime = null;
            specialPicHolder.tvPeople = null;
            specialPicHolder.picItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
