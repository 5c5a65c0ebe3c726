/*
 * Connects one audio list row's layout to its holder. The constructor looks up nine views by id,
 * stores them in the holder's fields, and routes clicks on four of them to the holder's single
 * click method. unbind undoes both steps. Binding happens once per holder, before use, and unbind
 * may run only once, since a second call throws.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialAudioAdapter$AudioHolderView_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SpecialAudioAdapter.AudioHolderView target;

    /**
     * Kept only so unbind can detach the click listeners set here; the file and whole-row views
     * have no holder field at all.
     */
    private View rbPlayView;
    private View tvFileView;
    private View rbDownWorkView;
    private View llAllClickView;

    public SpecialAudioAdapter$AudioHolderView_ViewBinding(final SpecialAudioAdapter.
                                                                   AudioHolderView target, View source) {
        this.target = target;

        View view;
        // Looks the view up in the row and throws with the given description if the layout lacks
        // it; one lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.rb_item_audio_play, "field 'rbPlay' and method 'onAudioWorkClick'");
        target.rbPlay = Utils.castView(view, R.id.rb_item_audio_play, "field 'rbPlay'", RadioButton.class
        );
        rbPlayView = view;
        // All four listeners call the same holder method, which tells the views apart by id; the
        // debouncing base drops a further click that arrives before the pending one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioWorkClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_title, "field 'tvTitle'", TextView.class
        );
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_progress, "field 'tvProgress'", TextView.class
        );
        target.tvDownFinish = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_finish, "field 'tvDownFinish'", TextView.class
        );
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_time, "field 'tvPlayTime'", TextView.class
        );
        target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_duration, "field 'tvPlayDuration'", TextView.class
        );
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_size, "field 'tvSize'", TextView.class
        );
        target.tvPlayProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_progress, "field 'tvPlayProgress'", TextView.class
        );
        view = Utils.findRequiredView(source, R.id.rb_item_audio_down_work, "field 'rbDownWork' and method 'onAudioWorkClick'");
        target.rbDownWork = Utils.castView(view, R.id.rb_item_audio_down_work, "field 'rbDownWork'", RadioButton.class
        );
        rbDownWorkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioWorkClick(p0);
            }
        });
        // Only a click target: the holder keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_item_audio_file, "method 'onAudioWorkClick'");
        tvFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioWorkClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_audio_all_click, "method 'onAudioWorkClick'");
        llAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioWorkClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SpecialAudioAdapter.AudioHolderView target = this.target;
        // Reads and clears the target first, so a second call fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbPlay = null;
        target.tvTitle = null;
        target.tvProgress = null;
        target.tvDownFinish = null;
        target.tvPlayTime = null;
        target.tvPlayDuration = null;
        target.tvSize = null;
        target.tvPlayProgress = null;
        target.rbDownWork = null;

        // Removing the listeners drops each view's reference back to the holder through its
        // anonymous listener.
        rbPlayView.setOnClickListener(null);
        rbPlayView = null;
        rbDownWorkView.setOnClickListener(null);
        rbDownWorkView = null;
        tvFileView.setOnClickListener(null);
        tvFileView = null;
        llAllClickView.setOnClickListener(null);
        llAllClickView = null;
    }
}
