/*
 * Binds eight views of a salon row into the adapter's salon holder, including a ProgressBar for
 * the fill level and a LinearLayout click target. It clears them again on unbind. ButterKnife.bind
 * in the holder's constructor creates this object, so the salon layout method finds every field
 * set.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; cleared by unbind.
     */
    private ExpandableSpecialDetailListAdapter.SpecialRowHolderView target;

    /**
     * The ids item_img, item_title and item_time also occur in other row layouts, but the lookup
     * searches only this row's view. A missing id, or a view of another class, throws
     * IllegalStateException naming the field. For example, progress must be a ProgressBar.
     */
    public ExpandableSpecialDetailListAdapter$SpecialRowHolderView_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialRowHolderView specialRowHolderView, View view) {
        this.target = specialRowHolderView;
        specialRowHolderView.itemImg = Utils.findRequiredViewAsType(view, R.id.item_img, "field 'itemImg'", ImageView.class);
        specialRowHolderView.itemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'itemTitle'", TextView.class);
        specialRowHolderView.hasBaoMing = Utils.findRequiredViewAsType(view, R.id.hasbaoming, "field 'hasBaoMing'", TextView.class);
        specialRowHolderView.itemTime = Utils.findRequiredViewAsType(view, R.id.item_time, "field 'itemTime'", TextView.class);
        specialRowHolderView.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        specialRowHolderView.itemCurMember = Utils.findRequiredViewAsType(view, R.id.item_cur_member, "field 'itemCurMember'", TextView.class);
        specialRowHolderView.itemRemainingMember = Utils.findRequiredViewAsType(view, R.id.item_remaining_member, "field 'itemRemainingMember'", TextView.class);
        specialRowHolderView.shalongItem = Utils.findRequiredViewAsType(view, R.id.special_shalong_item, "field 'shalongItem'", LinearLayout.class);
    }

    /**
     * Nulls the target and every field. A second call throws, since target is then null.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialRowHolderView specialRowHolderView = this.target;
        if (specialRowHolderView != null) {
            this.target = null;
            specialRowHolderView.itemImg = null;
            specialRowHolderView.itemTitle = null;
            specialRowHolderView.hasBaoMing = null;
            specialRowHolderView.itemTime = null;
            specialRowHolderView.progress = null;
            specialRowHolderView.itemCurMember = null;
            specialRowHolderView.itemRemainingMember = null;
            specialRowHolderView.shalongItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
