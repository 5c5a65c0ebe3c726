/*
 * ButterKnife binding for BjEditInputLayout. The constructor looks up the image button, text
 * field, expression grid and expression button in the source view, assigns three of them to the
 * target's fields and wires listeners to the target's handlers. Each view that gets a listener is
 * kept in a field so unbind can remove it. unbind may run only once, and it clears the fields, the
 * listeners and the target.
 */
package com.torrabex.app.mlc.view.baijia;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class BjEditInputLayout_ViewBinding implements Unbinder {
    private BjEditInputLayout target;
    private View imageClickView;
    private View textInputView;
    private View expressionClickView;

    @UiThread
    public BjEditInputLayout_ViewBinding(BjEditInputLayout target) {
        // The layout itself is the root searched for the bound ids.
        this(target, target);
    }

    @UiThread
    public BjEditInputLayout_ViewBinding(final BjEditInputLayout target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_bj_say_two_image, "field 'ivBjImage' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before assigning it to the field.
        target.ivBjImage = Utils.castView(view, R.id.iv_bj_say_two_image, "field 'ivBjImage'", ImageView.class);
        imageClickView = view;
        // Both buttons share onViewClicked, which switches on the view id; the debouncing listener
        // drops rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_bj_say_two_text, "field 'etBjText', method 'onKeyBordBtnSendClick', and method 'onEditInputFocusClick'");
        target.etBjText = Utils.castView(view, R.id.et_bj_say_two_text, "field 'etBjText'", EditText.class);
        textInputView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onKeyBordBtnSendClick(p0, p1, p2);
            }
        });
        // onEditInputFocusClick receives both focus gains and focus losses.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditInputFocusClick(p0, p1);
            }
        });


        // The grid gets no listener, so only its field is set and no view needs keeping for
        // unbind.
        target.rvBjExp = Utils.findRequiredViewAsType(source, R.id.rv_bj_say_two_exp, "field 'rvBjExp'", RecyclerView.class);

        // The expression button has no field in the target; only its click is wired.
        view = Utils.findRequiredView(source, R.id.iv_bj_say_two_exp, "method 'onViewClicked'");
        expressionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BjEditInputLayout target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBjImage = null;
        target.etBjText = null;
        target.rvBjExp = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;
        ((TextView) textInputView).setOnEditorActionListener(null);
        textInputView.setOnFocusChangeListener(null);
        textInputView = null;
        expressionClickView.setOnClickListener(null);
        expressionClickView = null;
    }
}
