/*
 * Builds a fixed 110×65 dp tile for the local capture picture: the camera view fills the frame, a
 * one-line name label sits centered 7 dp above the bottom, and a 1 dp white line runs down the end
 * edge. The constructor stores the name before init() runs, because init() copies it into the
 * label. Afterwards callers only switch the label background between its speaking and default
 * drawables, or show and hide the edge line.
 */
package com.torrabex.app.mlc.bjl.speakerspanel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.blive.R;
import com.torrabex.app.mlc.bjl.util.BjlDisplayUtils;

/**
 * 直播中本地采集画面
 */
public class BjlFlRecorderView extends FrameLayout {
    private BjlRecorderView recorderView;
    private String name;
    private TextView tvName;
    private View viewLine;

    /**
     * The name must be assigned before init(), since init() reads it once; changing the field
     * later does not update the label.
     */
    public BjlFlRecorderView(Context context, String name) {
        super(context);
        this.name = name;
        init();
    }

    private void init() {
        // Sizes the tile itself at 110×65 dp; a parent that adds this view with its own params
        // replaces these.
        setLayoutParams(new LayoutParams(BjlDisplayUtils.dip2px(getContext(), 110), BjlDisplayUtils.dip2px(getContext(), 65)));

        recorderView = new BjlRecorderView(getContext());
        // Added first, so it comes before the label and line in child order.
        addView(recorderView);

        tvName = new TextView(getContext());
        // Only the width wraps the text; the height stays at 20 dp, and 7 dp side padding keeps
        // the text off the rounded background edges.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, BjlDisplayUtils.dip2px(getContext(), 20));

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvName.setPadding(BjlDisplayUtils.dip2px(getContext(), 7), 0, BjlDisplayUtils.dip2px(getContext(), 7), 0);
        layoutParams.setMargins(0, 0, 0, BjlDisplayUtils.dip2px(getContext(), 7));
        tvName.setLines(1);
        tvName.setText(name);
        tvName.setTextSize(12);
        tvName.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.shape_bjl_vido_tab_bg);
        tvName.setLayoutParams(layoutParams);
        addView(tvName);

        viewLine = new View(getContext());
        // A 1 dp wide, 65 dp tall strip pinned by END gravity, so it flips to the left edge in
        // right-to-left layouts.
        LayoutParams layoutParams1 = new LayoutParams(BjlDisplayUtils.dip2px(getContext(), 1), BjlDisplayUtils.dip2px(getContext(), 65));
        layoutParams1.gravity = Gravity.END;
        viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        viewLine.setLayoutParams(layoutParams1);
        addView(viewLine);
    }

    public BjlRecorderView getRecorderView() {
        return recorderView;
    }

    /**
     * True selects the speaking drawable; false restores the default drawable set in init().
     */
    public void setNameBackground(boolean isStartSpeak){
        if(tvName!=null){
            if(isStartSpeak){
                tvName.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.shape_bjl_speak_tab_bg);
            }else{
                tvName.setBackgroundResource(com.iglobalview.app.mlc.R.drawable.shape_bjl_vido_tab_bg);
            }
        }
    }

    /**
     * GONE and VISIBLE only change the line's own visibility; the camera view and label keep their
     * size and place.
     */
    public void setViewLineIsShow(boolean isShow){
        if(viewLine!=null){
            viewLine.setVisibility(isShow?VISIBLE:GONE);
        }
    }
}
