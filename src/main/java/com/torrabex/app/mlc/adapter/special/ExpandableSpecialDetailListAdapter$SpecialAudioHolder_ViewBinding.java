/*
 * Copies eleven views of an inflated audio row into the fields of the adapter's audio holder, and
 * clears them again under ButterKnife's Unbinder contract. ButterKnife.bind in the holder's
 * constructor creates this object, so every field is set before the adapter first fills the row.
 * unbind nulls the same fields and may run only once, because a second call throws.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class ExpandableSpecialDetailListAdapter$SpecialAudioHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. unbind sets it to null, and that null is how a second call is detected.
     */
    private ExpandableSpecialDetailListAdapter.SpecialAudioHolder target;

    /**
     * Each lookup searches inside the given row view by id. It throws IllegalStateException, with
     * the quoted field name in its message, when the id is missing or the view has another class.
     * A layout lacking any of these ids therefore fails at bind time instead of leaving a null
     * field behind. Both radio buttons must be RadioButton and audioAllItem must be a
     * LinearLayout.
     */
    public ExpandableSpecialDetailListAdapter$SpecialAudioHolder_ViewBinding(ExpandableSpecialDetailListAdapter.SpecialAudioHolder specialAudioHolder, View view) {
        this.target = specialAudioHolder;
        specialAudioHolder.rbPlay = Utils.findRequiredViewAsType(view, R.id.rb_item_audio_play, "field 'rbPlay'", RadioButton.class);
        specialAudioHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_title, "field 'tvTitle'", TextView.class);
        specialAudioHolder.tvProgress = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_down_progress, "field 'tvProgress'", TextView.class);
        specialAudioHolder.tvDownFinish = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_down_finish, "field 'tvDownFinish'", TextView.class);
        specialAudioHolder.tvPlayTime = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_play_time, "field 'tvPlayTime'", TextView.class);
        specialAudioHolder.tvPlayDuration = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_play_duration, "field 'tvPlayDuration'", TextView.class);
        specialAudioHolder.tvSize = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_size, "field 'tvSize'", TextView.class);
        specialAudioHolder.tvPlayProgress = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_play_progress, "field 'tvPlayProgress'", TextView.class);
        specialAudioHolder.rbDownWork = Utils.findRequiredViewAsType(view, R.id.rb_item_audio_down_work, "field 'rbDownWork'", RadioButton.class);
        specialAudioHolder.audioFile = Utils.findRequiredViewAsType(view, R.id.tv_item_audio_file, "field 'audioFile'", TextView.class);
        specialAudioHolder.audioAllItem = Utils.findRequiredViewAsType(view, R.id.ll_item_audio_all_click, "field 'audioAllItem'", LinearLayout.class);
    }

    /**
     * Clears the target reference before the fields, so the holder no longer keeps the row's
     * views. Once target is null, any repeat call throws IllegalStateException.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        ExpandableSpecialDetailListAdapter.SpecialAudioHolder specialAudioHolder = this.target;
        if (specialAudioHolder != null) {
            this.target = null;
            specialAudioHolder.rbPlay = null;
            specialAudioHolder.tvTitle = null;
            specialAudioHolder.tvProgress = null;
            specialAudioHolder.tvDownFinish = null;
            specialAudioHolder.tvPlayTime = null;
            specialAudioHolder.tvPlayDuration = null;
            specialAudioHolder.tvSize = null;
            specialAudioHolder.tvPlayProgress = null;
            specialAudioHolder.rbDownWork = null;
            specialAudioHolder.audioFile = null;
            specialAudioHolder.audioAllItem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
