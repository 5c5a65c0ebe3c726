/*
 * Declares one callback carrying scroll deltas and the maximum over-scroll extent on each axis.
 */
package com.selrebex.abdoor.webview;

public interface OnScrollChangedListener {
    public void onScrollChanged(int deltaX, int deltaY, int maxOverScrollX, int maxOverScrollY);
}
