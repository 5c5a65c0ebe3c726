/*
 * Confirming the dialog clears the stored login through LocalStore using the application context,
 * and cancelling does nothing.
 */
package com.torrabex.app.mlc.util;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.dialog.DialogBase;

class LogoutConfirmListener implements DialogBase.OnConfirmListener {
    @Override
    public void onConfirm() {
        LocalStore.getInstance().logout(MyApplication.getContext());
    }
    @Override
    public void onCancel() {

    }
}
