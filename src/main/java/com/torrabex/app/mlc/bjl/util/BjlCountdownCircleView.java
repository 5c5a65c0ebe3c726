/*
 * Draws a red ring arc whose length is set by ratio, for a countdown display. init prepares a
 * 4-pixel stroke paint, and onDraw fits the circle to the view's height.
 */
package com.torrabex.app.mlc.bjl.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iglobalview.app.mlc.R;

public class BjlCountdownCircleView extends View {
    private Paint mPaint;
    private RectF oval;
    /**
     * Fraction of the full circle to draw; the default of 1 draws a complete ring.
     */
    private float ratio = 1;

    public BjlCountdownCircleView(Context context) {
        super(context);
        init();
    }

    public BjlCountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BjlCountdownCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ab_red));
        oval = new RectF();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        // The radius comes from the height only, less the stroke width, e.g. a 200×100 view gives
        // radius 46 and an oval of (54,4)-(146,96), centred horizontally.
        int radius = measuredHeight / 2 - (int) mPaint.getStrokeWidth();
        oval.set(measuredWidth / 2 - radius, measuredHeight / 2 - radius, measuredWidth / 2 + radius, measuredHeight / 2 + radius);
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise ratio×360°, so 0.25 draws a
        // quarter ring.
        canvas.drawArc(oval, -90, ratio * 360, false, mPaint);
    }

    /**
     * Does not call invalidate(), so the new ratio shows only after the caller requests a redraw.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
