/*
 * Callback contract with three methods: a refresh at a position, an item click by position,
 * sub-position and type, and onZanClick carrying comment details.
 */
package com.torrabex.app.mlc.listener.audio;

public interface OnAudioCommentFlash {
    void onFlush(int position);


    void onItemClick(int position, int subPosition, int type);

    void onZanClick(String commentId, String userHeadPic, String userName);

}
