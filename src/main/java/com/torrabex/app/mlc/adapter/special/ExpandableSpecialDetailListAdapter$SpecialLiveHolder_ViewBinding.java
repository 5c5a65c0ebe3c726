/*
 * Binds seven views of a live-class row (an image, a click target and five texts) into the
 * adapter's live holder, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * creates this object, so the fields are ready before the adapter writes the title, times and
 * teacher.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialLiveHolder_ViewBinding implements Unbinder {
    /**
     * Bound holder. It is nulled on unbind so that repeat calls can be detected.
     */
    private ExpandableSpecialDetailListAdapter.SpecialLiveHolder target;

    /**
     * Shared ids such as item_img and item_title are looked up inside this row only. Any missing
     * id or wrong view class throws IllegalStateException naming the field.
     */
    public ExpandableSpecialDetailListAdapter$SpecialLiveHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialLiveHolder specialLiveHolder, View view) {
        this.target = specialLiveHolder;
        specialLiveHolder.itemImg = Utils.findRequiredViewAsType(view, R.id.item_img, "field 'itemImg'", ImageView.class);
        specialLiveHolder.liveItem = Utils.findRequiredViewAsType(view, R.id.special_live_item, "field 'liveItem'", LinearLayout.class);
        specialLiveHolder.itemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'itemTitle'", TextView.class);
        specialLiveHolder.itemTeacher = Utils.findRequiredViewAsType(view, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
        specialLiveHolder.lvTv = Utils.findRequiredViewAsType(view, R.id.lv_tv, "field 'lvTv'", TextView.class);
        specialLiveHolder.itemBtime = Utils.findRequiredViewAsType(view, R.id.item_btime, "field 'itemBtime'", TextView.class);
        specialLiveHolder.itemEtime = Utils.findRequiredViewAsType(view, R.id.item_etime, "field 'itemEtime'", TextView.class);
    }

    /**
     * Nulls target and all seven fields. If target is already null, it throws instead.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialLiveHolder specialLiveHolder = this.target;
        if (specialLiveHolder != null) {
            this.target = null;
            specialLiveHolder.itemImg = null;
            specialLiveHolder.liveItem = null;
            specialLiveHolder.itemTitle = null;
            specialLiveHolder.itemTeacher = null;
            specialLiveHolder.lvTv = null;
            specialLiveHolder.itemBtime = null;
            specialLiveHolder.itemEtime = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
