/*
 * Carries the login verification response on top of Result: user category and role flags, profile
 * and growth values, tokens, ranking values and several ids.
 */
package com.torrabex.app.mlc.remote.response;

/**
 * 验证登录功能返回值
 */
public class LoginUserInfo extends Result{
    public int cert;//: 0, 0 - 未完善信息 1 - 已完善信息
    public int isteacher;//: 0, 0 - 非老师 1 - 老师 2 - 管理员
    public int type;//: 0, 用户类别，0-个人用户， 1-企业用户
    public int servicetype;
    public String nickname;//: "",用户昵称
    public int star;//: 0,用户星级
    public String username ;//用户登录使用的邮箱地址
    public int lv;
    public String sumDuration;
    public String otherDayDuration;
    public String otherDayAgo;
    public int exp; //用户成长值
    public int coin;
    public String tengroup; //用户群号
    public int service;
    public String headimgurl;//用户头像

    public int sapFlag;//是否检查SAP用户成绩 1是检查 0不检查
    public String token;//: "..." 用户验证的令牌
    public String tokenUC;//: "..." UC好用户验证的令牌
    public int discussright;
    public int checkinstatus;
    public int rankingDepartMent ;
    public int rankingCoin ;

    /**
     * openid, downloadId and zttid start empty rather than null, while userkey stays null until
     * assigned.
     */
    public String openid = "" ;
    public String downloadId = "" ;
    public String zttid = "" ;
    public String userkey ;

    /**
     * Prints only the token and the nickname.
     */
    @Override
    public String toString(){
        return "[token:"+token+", nickname:"+nickname+"]";
    }
}
