/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, and do nothing
 * when that service is unavailable.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static void hideSoftKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, EditText v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so the edit text is the focused editor the input method is
            // asked to serve.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }
}
