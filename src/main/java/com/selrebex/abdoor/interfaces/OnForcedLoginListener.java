/*
 * Single no-argument callback, onForcedLogin, for implementers to react to.
 */
package com.selrebex.abdoor.interfaces;

public interface OnForcedLoginListener {
    void onForcedLogin();
}
