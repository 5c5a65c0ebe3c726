/*
 * Chainable helper over a root view: id() selects a child, and each following call acts on that
 * selected view. Every setter returns this so calls chain, e.g.
 * with(root).id(x).text("a").visible().
 */
package com.torrabex.app.mlc.bjl.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BjlQueryViewUtils {
    /**
     * 包级别作用域，实例通过 with 创建
     *
     * @param contentView
     */
    BjlQueryViewUtils(final View contentView) {
        this.contentView = contentView;
    }

    /**
     * 实例构造器
     *
     * @param view
     * @return
     */
    public static BjlQueryViewUtils with(final View view) {
        return new BjlQueryViewUtils(view);
    }

    /**
     * Root searched by id(); fixed for the life of the instance.
     */
    private final View contentView;

    /**
     * Most recent id() result; null when that id was not found.
     */
    protected View view;

    public BjlQueryViewUtils clicked(final View.OnClickListener handler) {
        // Every action skips silently when no view is selected or the lookup found nothing.
        if (view != null) view.setOnClickListener(handler);
        return this;
    }

    public View contentView() {
        return contentView;
    }

    public BjlQueryViewUtils enable(final boolean enabled) {
        if (view != null) view.setEnabled(enabled);
        return this;
    }

    public BjlQueryViewUtils gone() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public BjlQueryViewUtils id(final int id) {
        // findViewById returns null for an id not under contentView, and every later call then
        // does nothing.
        this.view = contentView.findViewById(id);
        return this;
    }

    public BjlQueryViewUtils image(final int resId) {
        // Views that are not ImageView, including null, are left unchanged.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public BjlQueryViewUtils invisible() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public BjlQueryViewUtils text(final CharSequence text) {
        // Views that are not TextView are left unchanged.
        if (null != view && view instanceof TextView) {
            final TextView textView = (TextView) view;
            textView.setText(text);
        }
        return this;
    }

    public View view() {
        return this.view;
    }

    public BjlQueryViewUtils visibility(final int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }

        return this;
    }

    public BjlQueryViewUtils visible() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

}
