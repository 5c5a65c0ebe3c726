/*
 * ButterKnife binding for AudioOtherItemLayout. The constructor assigns the three text views to
 * the target's fields and routes debounced clicks on the row layout to onAudioOtherClick. It keeps
 * the row view so that unbind can detach that listener. unbind may run once; it clears the fields
 * and the listener and nulls the target.
 */
package com.torrabex.app.mlc.view.audio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class AudioOtherItemLayout_ViewBinding implements Unbinder {
    private AudioOtherItemLayout target;
    private View itemLayoutView;

    @UiThread
    public AudioOtherItemLayout_ViewBinding(AudioOtherItemLayout target) {
        // The layout itself is used as the root that is searched for child views.
        this(target, target);
    }

    @UiThread
    public AudioOtherItemLayout_ViewBinding(final AudioOtherItemLayout target, View source) {
        this.target = target;

        target.tvIaTitle = Utils.findRequiredViewAsType(source, R.id.tv_ia_other_title, "field 'tvIaTitle'", TextView.class);
        target.tvIaPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_ia_other_play_duration, "field 'tvIaPlayDuration'", TextView.class);
        target.tvIaSize = Utils.findRequiredViewAsType(source, R.id.tv_ia_other_size, "field 'tvIaSize'", TextView.class);

        // The description string names the bound method in the error raised when the id is not
        // found.
        itemLayoutView = Utils.findRequiredView(source, R.id.ll_ia_other_item_layout, "method 'onAudioOtherClick'");
        itemLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioOtherClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioOtherItemLayout target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIaTitle = null;
        target.tvIaPlayDuration = null;
        target.tvIaSize = null;

        itemLayoutView.setOnClickListener(null);
        itemLayoutView = null;
    }
}
