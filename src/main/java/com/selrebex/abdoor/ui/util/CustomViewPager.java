/*
 * A ViewPager whose paging can be switched off: while the flag is false, touch events are not
 * consumed and scroll offsets are not applied.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so paging works until setCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true even if the parent ignored the event keeps the pager receiving the rest
        // of the gesture; false reports it as unhandled.
        if (isCanScroll) {
            super.onTouchEvent(ev);
            return true;
        } else {
            return false;
        }
    }

    //不能滑屏时不滚动
    @Override
    public void scrollTo(int x, int y) {
        // Blocking here stops scroll offsets applied by the pager itself as well, not only those
        // driven by touch.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
