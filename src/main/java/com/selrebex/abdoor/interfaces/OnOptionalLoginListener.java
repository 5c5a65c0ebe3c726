/*
 * Single no-argument callback, onOptionalLogin, for implementers to react to.
 */
package com.selrebex.abdoor.interfaces;

public interface OnOptionalLoginListener {
    void onOptionalLogin();
}
