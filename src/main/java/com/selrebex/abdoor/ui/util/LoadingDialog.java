/*
 * A dialog for loading or custom content, built from a layout id or a ready View. Its constructors
 * choose the theme, window size, gravity and how it may be dismissed. Inflation failures are
 * caught and printed, so construction continues. Two flags change behaviour after construction:
 * isShow makes the back key do nothing, and cancelOnTouch makes any touch event reaching the
 * dialog cancel it.
 */
package com.selrebex.abdoor.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selrebex.abdoor.R;

public class LoadingDialog extends Dialog {
    /**
     * True only when the four-argument gravity constructor is passed true.
     */
    private boolean isShow = false;

    private boolean cancelOnTouch = false;

    public LoadingDialog(Context context, int layout) {
        super(context, R.style.style_custom_progress_dialog);
        try {
            setContentView(layout);
        } catch (InflateException e) {
            e.printStackTrace();
        }
    }

    public boolean isCancelOnTouch() {
        return cancelOnTouch;
    }

    /**
     * With isShow set the back key is ignored, leaving outside taps, touch cancel or code to close
     * the dialog.
     */
    public void onBackPressed() {
        if (this.isShow == false) {
            super.onBackPressed();
        }
    }

    /**
     * Always reports the event handled; cancels only when cancelOnTouch was set through
     * setCancelOnTouch.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.cancelOnTouch) {
            cancel();
        }
        return true;
    }

    public void setCancelOnTouch(boolean cancelOnTouch) {
        this.cancelOnTouch = cancelOnTouch;
    }


    /**
     * Delegates with isShow false, so outside taps do not cancel and the back key works normally.
     */
    public LoadingDialog(Context context, int layout, int gravity) {
        this(context, layout, gravity, false);
    }

    public LoadingDialog(Context context, int layout, int gravity, boolean isShow) {
        super(context, R.style.style_custom_progress_dialog);
        try {
            setContentView(layout);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        // The window spans the full width and wraps its content height, positioned by the given
        // Gravity value, e.g. Gravity.BOTTOM pins it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
        // Both branches store isShow; true lets an outside tap cancel while onBackPressed ignores
        // the back key.
        if (isShow) {
            setCanceledOnTouchOutside(true);
            this.isShow = isShow;
        } else {
            setCanceledOnTouchOutside(false);
            this.isShow = isShow;
        }
    }

    /**
     * width and height go straight into the window params, so they may be pixel sizes or the
     * MATCH_PARENT/WRAP_CONTENT constants; the dialog is centred and cancels on an outside tap.
     */
    public LoadingDialog(Context context, int width, int height, int layout, int theme) {
        super(context, theme);
        try {
            setContentView(layout);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    /**
     * The given view fills the dialog through MATCH_PARENT params; back cancels it, and
     * cancelOnTouchOutside decides whether outside taps do.
     */
    public LoadingDialog(Activity activity, View view, int themeResId, boolean cancelOnTouchOutside) {
        super(activity, themeResId);

        try {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (InflateException e) {
            e.printStackTrace();
        }
        setCancelable(true);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * Same as the four-argument form, with outside-tap cancelling turned on.
     */
    public LoadingDialog(Activity activity, View view, int themeResId) {
        this(activity, view, themeResId, true);
    }
}
