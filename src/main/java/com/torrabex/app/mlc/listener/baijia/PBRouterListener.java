/*
 * Callback contract for orientation changes, changeZhanweiAndVideo, and showing or applying
 * definition and rate choices; changeOrientation returns a boolean.
 */
package com.torrabex.app.mlc.listener.baijia;

public interface PBRouterListener {
    boolean changeOrientation();

    void changeZhanweiAndVideo();

    void showChoseDefinitionDlg();

    void selectDefinition(String videoDefinition, int clearIndex);

    void showChoseRateDlg();
}
