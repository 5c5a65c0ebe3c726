/*
 * Takes a root view at construction and looks up the back view inside it.
 */
package com.torrabex.app.mlc.view.baijia;

import android.view.View;

import com.iglobalview.app.mlc.R;

public class PBBottomPresenter {
    public PBBottomPresenter(View view) {
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.bj_back);
    }
}
