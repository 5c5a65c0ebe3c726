/*
 * ButterKnife binder that assigns LiveStreamHeadLayout's RecyclerView field from a source view and
 * clears it again on unbind.
 */
package com.torrabex.app.mlc.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class LiveStreamHeadLayout_ViewBinding implements Unbinder {
    private LiveStreamHeadLayout target;

    public LiveStreamHeadLayout_ViewBinding(LiveStreamHeadLayout target) {
        this(target, target);
    }

    public LiveStreamHeadLayout_ViewBinding(LiveStreamHeadLayout target, View source) {
        this.target = target;

        // Fails with the quoted field description if the source has no view with this id or if
        // that view is not a RecyclerView.
        target.lvItemCrHbChairHot = Utils.findRequiredViewAsType(source, R.id.rv_item_history_item_head, "field 'lvItemCrHbChairHot'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveStreamHeadLayout target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvItemCrHbChairHot = null;
    }
}
