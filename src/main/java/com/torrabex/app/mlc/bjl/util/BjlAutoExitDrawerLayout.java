/*
 * A DrawerLayout that always measures at the size it is given and never consumes key events.
 */
package com.torrabex.app.mlc.bjl.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class BjlAutoExitDrawerLayout extends DrawerLayout {
    public BjlAutoExitDrawerLayout(Context context) {
        super(context);
    }

    /**
     * DrawerLayout requires exact measure specs, so wrap_content or at-most specs are turned into
     * exact ones of the same size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Force the dimensions to be MATCH_PARENT
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public BjlAutoExitDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BjlAutoExitDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false leaves the key, including back, unhandled here, so it goes on to the
     * activity instead of closing an open drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
