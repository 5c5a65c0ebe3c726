package com.bokecc.live.config;

/**
 * <p>
 * Demo配置, 请用您自己创建的课堂信息替换掉此处的配置
 * </p>
 *
 */

public class Config {


    /**
     * Placeholder values. Replace each one with the IDs of your own room before running.
     */
    public static final String USER_ID="YOUR_USER_ID";         /*用户id                   */
    public static final String LIVE_ID="YOUR_LIVE_ID";        /*推流房间号   <可选>      */
    public static final String ROOM_ID="YOUR_ROOM_ID";        /* 回放房间号              */
    public static final String PUSH_ROOM_ID ="YOUR_PUSH_ROOM_ID";       /*直播房间号               */
}
