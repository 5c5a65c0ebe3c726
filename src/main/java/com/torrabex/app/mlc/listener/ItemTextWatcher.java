/*
 * Caps an EditText at LimitNum characters and shows a typed/limit counter in a TextView.
 */
package com.torrabex.app.mlc.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class ItemTextWatcher implements TextWatcher {

    public EditText edit;
    public TextView showNumTv;
    public int LimitNum = 100;

    public ItemTextWatcher(EditText edit, TextView showNumTv, int LimitNum) {
        this.edit = edit;
        this.showNumTv = showNumTv;
        this.LimitNum = LimitNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int num = s.length();
        // Above the limit, the text is cut back to its first LimitNum characters and the cursor
        // moved to the end, and the counter is not written in this call. For example, with a limit
        // of 100 a paste reaching 105 characters leaves 100.
        if (num > LimitNum) {
            CharSequence newCha = s.subSequence(0, LimitNum);
            edit.setText(newCha);
            edit.setSelection(newCha.length());
            edit.requestFocus();
        } else {
            // For example, 37 characters against a limit of 100 shows 37/100.
            String showString = num + "/" + LimitNum;
            showNumTv.setText(showString);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
