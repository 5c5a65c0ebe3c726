/*
 * Callback a share panel uses to report which target was chosen, given as one of the SHAR_TYPE
 * codes below.
 */
package com.torrabex.app.mlc.listener;

public interface SharListener{
    
    public static final int SHAR_TYPE_WX = 0x1002;
    public static final int SHAR_TYPE_WX_FRIEND = 0x1004;
    public static final int SHAR_TYPE_QQ = 0x1001;
    public static final int SHAR_TYPE_WB = 0x1003;
    public static final int SHAR_TYPE_ZTT = 0x1005;



    public void shar(int type);
}
