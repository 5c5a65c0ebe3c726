/*
 * Holds decimal business codes as int constants beside a string TAG. Related codes share a base,
 * and sub-codes add to it, such as LIVE 40300 with LIVE_TODAY 40301 through LIVE_HISTORY 40303.
 */
package com.torrabex.app.mlc.util;

/** 业务编码
 */
public class BusinessCode {
    public static final String TAG = "busicode";
    public static final int CIRLE = 20000;//老兵圈
    public static final int CIRLE_REPLAY = 20010;//老兵圈回复
    public static final int FEEDBACK = 80100;//意见反馈
    public static final int USER = 10000; // 用户
    public static final int STUDY = 60100; // 学习
    public static final int NEWS = 50200; // 头条
    /**
     * AUDIO (40204) falls in the same 402xx range as SHALONG (40200) and its recommendation codes.
     */
    public static final int AUDIO = 40204; // 音频
    public static final int NEWS_DISCUSS = 50210; // 头条评论
    public static final int QUESTION = 30200; // 问答
    public static final int LIVE = 40300; // 直播
    public static final int LIVE_TODAY = 40301; // 今日直播
    public static final int LIVE_FUTURE = 40302; // 新鲜直播
    public static final int LIVE_HISTORY = 40303; // 历史直播
    public static final int PROJECT = 40100; // 项目
    public static final int TEACHER = 10100; // 老师
    public static final int SHALONG = 40200; // 沙龙
    public static final int COURSE = 40400; // 课程
    public static final int TEST = 30100; // 考试
    public static final int VOTE = 50100; // 投票
    public static final int SHALONG_RECOMMEND = 40210; // 沙龙推荐
    public static final int SHALONG_RECOMMEND_BAOMING = 40212; // 报名沙龙
    /**
     * The cancel code 40211 is lower than the sign-up code 40212, the reverse of their declaration
     * order.
     */
    public static final int SHALONG_RECOMMEND_UNBAOMING = 40211; // 取消报名沙龙

    public static final int FAVORITE = 60200; // 收藏
    public static final int GOLD = 70100; // 金币
    public static final int INTEGRAL = 70200; // 积分
    public static final int INTERACTION = 70300; // 互动

    public static final int STUDYMAP = 90100; // 学习地图
}
