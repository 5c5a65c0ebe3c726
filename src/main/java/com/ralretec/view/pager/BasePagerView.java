/*
 * Base for the pages that the tab pagers host. It holds a title, an optional Activity and one
 * inflated content view, and it reports title changes to a single listener. A subclass calls
 * setLayoutView from its init to inflate a layout into view and add it as a full-size child. The
 * hosting pager installs an OnDataChangedListener and reads getTitle and getTipNum when it builds
 * the tabs. setTitle stores the text and then calls notifyDataSetChanged, so a pager that already
 * listens rebuilds its tab labels.
 */
package com.ralretec.view.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrabex.app.mlc.activities.MainActivity;

public abstract class BasePagerView extends LinearLayout {
    protected View view;
    protected CharSequence title;
    /**
     * Set only by the Activity constructor or setActivity; while it is null, getActivity falls
     * back to MainActivity.instance.
     */
    protected Activity activity;
    protected Context context;

    public CharSequence getTitle() {
        return title;
    }

    public interface OnDataChangedListener {
        /**
         * Receives the page itself, because notifyDataSetChanged passes this.
         */
        void OnDataChanged(View view);
    }

    protected OnDataChangedListener dataChangedListener;

    public BasePagerView(Context context) {
        super(context);
        this.context = context;
    }

    public BasePagerView(Activity activity) {
        super(activity);
        this.context = activity;
        setActivity(activity);
    }

    public BasePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BasePagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public View getView() {
        return view;
    }

    protected abstract void init();

    public void setOnDataChangedListener(
            OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Does nothing until a listener is set, so a title set before the page reaches a pager is only
     * stored and is read later through getTitle.
     */
    public void notifyDataSetChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.OnDataChanged(this);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setTitle(int title) {
        // title here is a string resource id, resolved through the context that every constructor
        // keeps.
        this.title = context.getString(title);
        notifyDataSetChanged();
    }

    /**
     * Hook with no default work; WebPagerView overrides it to load its page.
     */
    public void initData() {

    }

    public Activity getActivity() {
        if (activity != null) {
            return activity;
        } else {
            return MainActivity.instance;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    public void setLayoutView(int layoutID) {
        // Inflated with no parent, so the layout root's own params are dropped, and the params set
        // next make it fill this layout. Each call adds one more child.
        this.view = View.inflate(context, layoutID, null);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.addView(view);
    }

    /**
     * Default badge count for a tab; the adapters' getTipNum reads this for each page.
     */
    public int getTipNum() {
        return 0;
    }
}
