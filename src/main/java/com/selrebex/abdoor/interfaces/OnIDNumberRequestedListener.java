/*
 * Single no-argument callback, onIDNumberRequested, for implementers to react to.
 */
package com.selrebex.abdoor.interfaces;

public interface OnIDNumberRequestedListener {
    void onIDNumberRequested();
}
