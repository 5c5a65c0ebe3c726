/*
 * An ImageView that draws a one-pixel grey outline on top of its image after the normal drawing.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.iglobalview.app.mlc.R;

public class BorderImageView extends ImageView {

    public BorderImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip bounds give the area to outline. Subtracting 1 from every edge keeps the size
        // but shifts the rectangle up and left, so 0,0,100,100 becomes -1,-1,99,99.
        Rect rect = canvas.getClipBounds();
        rect.bottom -= 1;
        rect.top -= 1;
        rect.right -= 1;
        rect.left -= 1;

        // A new Paint is built on every draw, and the STROKE style outlines the rectangle instead
        // of filling it.
        Paint paint = new Paint();
        // 外框的颜色
        int color = ContextCompat.getColor(getContext(), R.color.ab_gray1);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(rect, paint);

    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
