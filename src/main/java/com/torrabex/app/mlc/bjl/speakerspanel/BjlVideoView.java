/*
 * Builds the same 110×65 dp tile layout as the local capture tile, but for a played video stream.
 * The rendering surface comes from ViESurfaceViewRenderer and is added first, then the name label
 * 7 dp above the bottom, then the 1 dp white end-edge line. getSurfaceView() hands that surface to
 * callers. The other two methods switch the label's speaking background and the line's visibility
 * after construction.
 */
package com.torrabex.app.mlc.bjl.speakerspanel;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijia.baijiashilian.liveplayer.render.ViESurfaceViewRenderer;
import com.baijiayun.blive.R;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.torrabex.app.mlc.bjl.util.BjlDisplayUtils;

/**
 * 直播中视频画面
 */
public class BjlVideoView extends LPVideoView {
    private SurfaceView surfaceView;
    private String name;
    private TextView tvName;
    private View viewLine;

    /**
     * The name must be set before init(), which copies it into the label exactly once.
     */
    public BjlVideoView(Context context, String name) {
        super(context);
        this.name = name;
        init();
    }

    private void init() {
        // FrameLayout params size this view as a 110×65 dp tile inside a frame parent.
        setLayoutParams(new FrameLayout.LayoutParams(BjlDisplayUtils.dip2px(getContext(), 110), BjlDisplayUtils.dip2px(getContext(), 65)));

        surfaceView = ViESurfaceViewRenderer.CreateRenderer(getContext(), true);
        // setZOrderMediaOverlay has to run before the surface is attached to a window, so it is
        // called here during construction and not later.
        surfaceView.setZOrderMediaOverlay(true);
        addView(surfaceView);

        tvName = new TextView(getContext());
        // The height stays at 20 dp while the width wraps the name. Bottom-center gravity plus the
        // 7 dp bottom margin put the label 7 dp above the tile's lower edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, BjlDisplayUtils.dip2px(getContext(), 20));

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
        // A 1 dp by 65 dp strip with END gravity, so it sits on the right edge in left-to-right
        // layouts and on the left edge in right-to-left ones.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(BjlDisplayUtils.dip2px(getContext(), 1), BjlDisplayUtils.dip2px(getContext(), 65));
        layoutParams1.gravity = Gravity.END;
        viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        viewLine.setLayoutParams(layoutParams1);
        addView(viewLine);
    }

    /**
     * Returns the renderer surface from init() as a plain View; before construction finishes it is
     * still null.
     */
    public View getSurfaceView() {
        return surfaceView;
    }

    /**
     * True shows the speaking drawable; false goes back to the default drawable from init().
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
     * GONE removes the line from layout; in this frame the other children do not move.
     */
    public void setViewLineIsShow(boolean isShow){
        if(viewLine!=null){
            viewLine.setVisibility(isShow?VISIBLE:GONE);
        }
    }
}
