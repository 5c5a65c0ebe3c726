/*
 * Defines int request codes as public static final constants, written in hex and grouped mostly by
 * leading digit: 0x1xxx, 0x2000–0x2009 for friend lookups, 0x3xxx, 0x4xxx, 0x5xxx, 0x6xxx and
 * 0x7xxx, with a few longer values outside those blocks. There is no state or behaviour; callers
 * only compare these numbers with one another, so what matters is which values are distinct. As
 * compile-time constants the values are copied into every class that reads them, so changing one
 * means recompiling those callers too. Declaration order does not follow numeric order, so a free
 * value has to be found by checking the whole list.
 */
package com.torrabex.app.mlc.util;

/**
 * All members are static, so code reads them as ActionMark.NAME without creating an instance.
 */
public class ActionMark {
    /**
     * Friend codes run contiguously from 0x2000 to 0x2009, one value per name, ending with
     * FRIEND_OBTAIN_GROUP_MEMBER.
     */
    public final static int FRIEND_OBTAIN_DEPT_GROUP = 0x2000;//获取公司组
    public final static int FRIEND_OBTAIN_DEPT_MEMBER = 0x2001;
    public final static int FRIEND_OBTAIN_PERSONAL_MEMBER=0x2002;//获取个人好友
    public final static int FRIEND_RECOMMEND_FRIEND=0x2003;//推荐好友
    public final static int FRIEND_SEARCH_FRIEND=0x2004;//搜索好友
    public final static int FRIEND_OBTAIN_OTHER_FRIEND_DETAIL=0x2005;//其他好友信息
    public final static int FRIEND_QUN_LIST=0x2006;//群好友
    public final static int FRIEND_ADDR_UINFO=0x2007;//获取用户信息
    public final static int FRIEND_UPDATE_DEPT_MEMBER=0x2008;//升级公司好友
    public final static int FRIEND_OBTAIN_GROUP_MEMBER=0x2009;//获取群成员个人好友


    /**
     * AUX_SERVER_URL and ZTT_VIDEO_INFO are the only codes in the 0x3xxx block, at 0x3001 and
     * 0x3002.
     */
    public final static int AUX_SERVER_URL = 0x3001;
    public static final int ZTT_VIDEO_INFO = 0x3002;
    /**
     * The 0x7xxx block holds four codes, 0x7001 to 0x7004, declared out of numeric order: AUDID
     * (0x7003) comes before APP_POP_TIME (0x7002).
     */
    public final static int POP_TIME = 0x7001;
    public final static int AUDID = 0x7003;
    public final static int APP_POP_TIME = 0x7002;
    public final static int APP_ACTIVITY_TIME = 0x7004;

    /**
     * ACTIVITY_RESULT_1 to _3 reuse 0x1001, 0x1002 and 0x1003, the same values as
     * REGISTER_BY_PHONE, GET_ACTIVITION_CODE and REGISTER_BY_MAIL, so a comparison against one of
     * these codes also matches its twin, and a Java switch cannot hold both as separate case
     * labels.
     */
    public final static int ACTIVITY_RESULT_1 = 0x1001;
    public final static int ACTIVITY_RESULT_2 = 0x1002;
    public final static int ACTIVITY_RESULT_3 = 0x1003;

    /**
     * 获取激活码
     */
    public final static int GET_ACTIVITION_CODE = 0x1002;

    /**
     * 注册
     */
    public final static int REGISTER_BY_PHONE = 0x1001;
    /**
     * Equal to ACTIVITY_RESULT_3 (0x1003), just as REGISTER_BY_PHONE equals ACTIVITY_RESULT_1.
     */
    public final static int REGISTER_BY_MAIL = 0x1003;


    /**
     * Belongs to the 0x48xx block with PRAISE_ADD (0x4801), PRAISE_INFO (0x4802) and
     * CANCLE_BAOMING (0x4804).
     */
    public final static int LOCATION_PAIN_QU = 0x4803;

    public final static int PRAISE_ADD = 0x4801;
    public final static int PRAISE_INFO = 0x4802;

    /**
     * 老兵浏览动态
     */
    public final static int CIRCLE_ADD = 0X1050;
    /**
     * 老兵个人动态
     */
    public final static int CIRCLE_DATA = 0X1049;
    /**
     * 老兵验证码
     */
    public final static int CHECK_STATUS = 0X1020;
    /**
     * 老兵签到
     */
    public final static int CHECKIN = 0X1021;

    /**
     * 课程测试
     */
    public final static int COURSE_TEST = 0X1017;


    /**
     * 老兵添加评论
     */
    public final static int COURSE_DISCUSS = 0x1010;

    /**
     * QQ登录
     */
    public final static int LOGIN_QQ = 0x1011;
    /**
     * 星级排名
     */
    public final static int RANKING_PROJECT = 0X1012;
    /**
     * 积分排名
     */
    public final static int RANKING_COMPANY = 0X1013;
    /**
     * 资料分享排名
     */
    public final static int RANKING_PLATFORM = 0X1014;
    /**
     * 添加评论
     */
    public final static int DISCUSS_ADD = 0X1015;

    /**
     * 搜索课程
     */
    public final static int SEARCH = 0X1016;
    /**
     * 提交测试
     */
    public final static int SUBMIT_TEST = 0X1018;
    /**
     * 搜索标签
     */
    public final static int SEARCH_TAG = 0X1019;
    /**
     * 学习轨迹
     */
    public final static int LEARN_RECORDD = 0X1033;
    /**
     * 课程下载添加
     */
    public final static int COURSE_DOWN_ADD = 0X1034;
    /**
     * 课程下载更新
     */
    public final static int COURSE_DOWN_UPDATE = 0X1035;

    /**
     * Uppercase 0X and lowercase 0x prefixes both mean hex in Java, so 0X1036 is 4150.
     */
    public final static int COURSE_ADD = 0X1036;

    /**
     * 免费开课
     */
    public final static int COURSE_FREE_OPEN = 0X1037;
    /**
     * 邮箱找回密码
     */
    public final static int FIND_BY_MAIL = 0X1038;

    /**
     * The digits after 0x1 look decimal but are hex: 0x1039 is 4153 and the next used value,
     * USER_SERVICE at 0x1040, is 4160, so 0x103A to 0x103F lie between them with no name here.
     */
    public final static int START_PIC = 0X1039;
    /**
     * 支付生成订单
     */
    public final static int PAY_SUBMIT = 0X1032;
    /**
     * 第三方登录
     */
    public final static int LOGIN_WEIBO = 0X1030;

    /**
     * 修改资料
     */
    public final static int UPDATE_HEAD = 0X1031;
    /**
     * 招生服务页面
     */
    public final static int USER_SERVICE = 0X1040;
    /**
     * 微信登录
     */
    public final static int LOGIN_WX = 0X1041;
    /**
     * 忘记密码手机验证
     */
    public final static int FORGET_PHONE = 0X1042;
    /**
     * 忘记密码邮箱验证
     */
    public final static int FORGET_MAIL = 0X1043;

    /**
     * 微信支付
     */
    public final static int WX_PAY = 0X1044;
    /**
     * 点赞课程评论
     */
    public final static int DISCUSS_PRAISE = 0X1045;


    /**
     * 用户异地登录通知
     */
    public final static int USERINFO_ALERT = 0X1046;
    /**
     * token推送绑定
     */
    public final static int PUSH_CHANNEL = 0X1047;
    /**
     * 服务申请
     */
    public final static int MY_SESRVICE = 0X1048;
    /**
     * 老兵动态
     */
    public final static int CIRCLE_DELE = 0X1053;
    /**
     * 老兵公告
     */
    public final static int CIRCLE_NOTICE = 0X1054;
    /**
     * 设置公告
     */
    public final static int CIRCLE_SET_NOTICE = 0X1055;
    /**
     * 获取被点赞好友列表
     */
    public final static int CIRCLE_SET_PRAISEFRIEND = 0X1056;
    /**
     * 上传图片到老兵圈文件
     */
    public final static int CIRCLE_BBS_UPLOADFILESERVER = 0X1057;
    /**
     * 点赞
     */
    public final static int CIRCLE_PRAISE = 0X1052;
    /**
     * 回复评论
     */
    public final static int CIRCLE_REPLY = 0X1051;
    /**
     * 删除评论
     */
    public final static int CIRCLE_CANCELREPLY = 0X1059;
    /**
     * 取消点赞
     */
    public final static int CIRCLE_UNPRAISE = 0X1058;

    /**
     * 我的课程
     */
    public final static int MY_COURSE = 0X1008;
    /**
     * 机构详情
     */
    public final static int FIND_INST = 0X1007;
    /**
     * INST has five hex digits (0x11005 is 65536 + 4101 = 69637), so it lies above the
     * 0x1000–0x1FFF range of FIND_INST (0x1007) and the other 0x1xxx codes, and a range test on
     * that block would not match it.
     */
    public final static int INST = 0x11005;
    /**
     * 搜索发现
     */
    public final static int FIND = 0X1005;
    /**
     * 资料列表
     */
    public final static int RESOURCE_EDU_LIST = 0x4701;
    /**
     * 帮助列表
     */
    public final static int HELP_LIST = 0x4501;
    /**
     * 查看个人信息
     */
    public final static int GET_USER_UIFO = 0X1006;

    /**
     * 课程详情
     */
    public final static int COURSE_DETAIL = 0X1009;

    /**
     * 我的考试
     */
    public final static int MY_TEST = 0X1148;
    /**
     * Follows MY_TEST (0x1148) directly in hex.
     */
    public final static int MY_TEST_FINISH = 0X1149;
    /**
     * 0x1150 is 7 above 0x1149 (4432 versus 4425), not 1; USER_LOGIN_OUT at 0x1151 and the token
     * and unregister codes continue from here.
     */
    public final static int MY_TEST_UNFINISH = 0X1150;
    /**
     * 用户登录检查令牌是否有效
     */
    public final static int USER_LOGIN_CHECK_TOKEN = 0X1152;
    /**
     * 用户退出登录
     */
    public final static int USER_LOGIN_OUT = 0X1151;
    /**
     * 用户登录
     */
    public final static int USER_LOGIN = 0X1004;
    /**
     * 注销
     */
    public final static int USER_UN_REGISTER = 0X1153;
    /**
     * 反馈
     */
    public final static int FEED_BACK = 0X1023;
    /**
     * 支付
     */
    public final static int PAY_ORDER = 0X1024;
    /**
     * 更新信息
     */
    public final static int UPDATE = 0X1022;
    /**
     * 轮播图
     */
    public final static int LOOPPIC = 0X1025;

    /**
     * 我的证书
     */
    public final static int MY_CERT = 0X1026;
    /**
     * 领取证书
     */
    public final static int MY_CERT_GET = 0X1027;
    /**
     * 我的项目
     */
    public final static int MY_PROJECT = 0X1029;
    /**
     * 项目的课程列表
     */
    public final static int PROJECT_COURSE_LIST = 0X1028;
    /**
     * 热点新闻推荐
     */
    public final static int HOT_MSG_REL = 0x4000;
    /**
     * 热点相关用户
     */
    public final static int HOT_MSG_REL_USER = 0x4001;

    /**
     * 最新动态(条数)
     */
    public final static int HOT_MSG_LATEST = 0x4002;
    /**
     * 热点最新月份
     */
    public final static int HOT_MSG_MONTH = 0x4003;


    /**
     * Pairs with COURSE_GUESSLIKE (0x4102) as the only two 0x41xx codes.
     */
    public final static int COURSE_HOTCOURSE = 0x4101;
    /**
     * 绿道推荐
     */
    public final static int COURSE_GUESSLIKE = 0x4102;
    /**
     * 推荐课程
     */
    public final static int RECOMMEND_COURSE_LIST = 0x6000;
    /**
     * 推荐图片
     */
    public final static int RECOMMEND_SHOW_IMAGES = 0x6001;
    /**
     * 直播列表
     */
    public final static int LIVE_MYLIST = 0x4090;
    /**
     * 直播回放
     */
    public final static int LIVE_PLAY = 0x4091;
    /**
     * 直播口播
     */
    public final static int LIVE_RECOMMEND = 0x4092;

    /**
     * 沙龙
     */
    public final static int SHALONG_RECOMMEND = 0x4011;

    /**
     * 沙龙
     */
    public final static int SHALONG_INFO = 0x4010;

    /**
     * 沙龙
     */
    public final static int SHALONG_BAOMING = 0x4012;

    /**
     * 沙龙
     */
    public final static int SHALONG_MYLIST = 0x4013;

    /**
     * 报名
     */
    public final static int CANCLE_BAOMING = 0x4804;

    /**
     * The third 0x6xxx code, after RECOMMEND_COURSE_LIST (0x6000) and RECOMMEND_SHOW_IMAGES
     * (0x6001).
     */
    public final static int NOTICE_SERVICE = 0x6002;

    /**
     * 项目口播
     */
    public final static int PROJECT_RECOMMEND = 0x4080;
    /**
     * 优秀项目详情
     */
    public final static int PROJECT_INFO = 0x4081;

    /**
     * 项目口播
     */
    public final static int PROJECT_REL = 0x4082;
    /**
     * 我的证书
     */
    public final static int HONOR_MYLIST = 0x4401;
    /**
     * 我的口碑
     */
    public final static int MY_DISCUSS_LIST = 0x4050;
    /**
     * 我的标签
     */
    public final static int LABEL_MY = 0x4030;
    /**
     * 学习地图列表接口
     */
    public final static int STUDY_MAP_MYLIST = 0x4070;
    /**
     * 学习地图项目接口
     */
    public final static int STUDY_MAP_PROJECTLIST = 0x4071;
    /**
     * 2节课程
     */
    public final static int STUDY_MAP_COURSELIST = 0x4072;
    /**
     * 热门问答标签
     */
    public final static int LABEL_HOTLIST = 0x4031;
    /**
     * 添加问答标签
     */
    public final static int LABEL_ADD = 0x4032;
    /**
     * 删除问答标签
     */
    public final static int LABEL_DEL = 0x4033;
    /**
     * 提问，搜索标签
     */
    public final static int LABEL_SELECTED = 0x4034;
    /**
     * 我的圈子
     */
    public final static int MY_TEN_GROUP = 0x4201;

    /**
     * 讲师申请
     */
    public final static int TEACHER_APPLY = 0x4601;
    /**
     * 讲师状态
     */
    public final static int TEACHER_STATUS = 0x4602;


    /**
     * The only code in the 0x53xx range.
     */
    public final static int MESSAGE_WEB = 0X5301;

    /**
     * Sits alone at 0x4040, between the label codes (0x4030–0x4034) and MY_DISCUSS_LIST (0x4050).
     */
    public final static int COURSE_AD = 0x4040;

    /**
     * 群组列表接口
     */
    public final static int GROUP_LIST = 0x5501;
    /**
     * 测试详情接口
     */
    public final static int TEST_DETAILS = 0x5502;


    /**
     * 证书查询接口
     */
    public final static int PAPER_INFO = 0x4020;

    /**
     * 收藏添加
     */
    public final static int FAVORITE_ADD = 0x4060;

    /**
     * FAVORITE_ADD, FAVORITE_DEL and FAVORITE_MYLIST take 0x4060, 0x4061 and 0x4062 in that order.
     */
    public final static int FAVORITE_DEL = 0x4061;

    public final static int FAVORITE_MYLIST = 0x4062;
    /**
     * 我的问答
     */
    public final static int COURSE_DISCUSS_MYLIST = 0x4301;

    /**
     * 音频广播录音
     */
    public final static int AUDIO_RECORD = 0x5101;
    /**
     * 音频广播列表
     */
    public final static int AUDIO_LIST_URL = 0x5100;

    /**
     * 图片记录
     */
    public final static int PIC_RECORD = 0x5201;

    /**
     * The three BJ_ codes are declared in descending order, 0x5112 down to 0x5110, just above the
     * audio block 0x5100–0x5106.
     */
    public final static int BJ_GET_COURSE_TOKEN = 0x5112;
    public final static int BJ_LIVE_RUN_ADD_FAVORITE = 0x5111;
    public final static int BJ_LIVE_RUN_DETAIL = 0x5110;

    /**
     * 音频广播列表
     */
    public final static int AUDIO_FAVORITE_LIST_URL = 0x51045;

    /**
     * 音频广播收藏
     */
    public final static int AUDIO_ADD_FAVORITE = 0x5102;
    /**
     * 音频广播点赞
     */
    public final static int AUDIO_ADD_PRIASE = 0x5103;
    /**
     * 音频广播评论
     */
    public final static int AUDIO_COMMENT_ADDDISCUSS = 0x5104;
    /**
     * 音频广播评论列表
     */
    public final static int AUDIO_COMMENT_LIST_URL = 0x5105;
    /**
     * 音频广播评论点赞列表
     */
    public final static int AUDIO_COMMENT_PRARSE = 0x5106;


    /**
     * 直播回放直播
     */
    public final static int LIVE_LIST_ALL_URL = 0x40300;

    /**
     * 直播回放直播
     */
    public final static int LIVE_LIST_BOOK_ALL_URL = 0x403001;

    /**
     * 专题列表
     */
    public final static int SPECIAL_LIST_URL = 0x5000;

    /**
     * Special-topic codes run from 0x5000 to 0x5007 and then jump to 0x5009 for
     * SPECIAL_DETAIL_LIST_URL, so no name here takes 0x5008.
     */
    public final static int SPECIAL_DETAIL_URL = 0x5001;
    /**
     * 专题课程接口
     */
    public final static int SPECIAL_DETAIL_COURSE_URL = 0x5002;
    /**
     * 专题直播接口
     */
    public final static int SPECIAL_DETAIL_LIVE_URL = 0x5003;
    /**
     * 专题沙龙接口
     */
    public final static int SPECIAL_DETAIL_SALON_URL = 0x5004;
    /**
     * 专题练习接口
     */
    public final static int SPECIAL_DETAIL_EXAM_URL = 0x5005;
    /**
     * 专题图片
     */
    public final static int SPECIAL_DETAIL_PIC_URL = 0x5006;
    /**
     * 专题图书接口
     */
    public final static int SPECIAL_ITEM_BOOK_URL = 0x5007;
    /**
     * 专题列表
     */
    public final static int SPECIAL_DETAIL_LIST_URL = 0x5009;

    /**
     * 学习记录
     */
    public final static int MINE_STUDY_RECORD_URL = 0x5400;

    /**
     * Follows MINE_STUDY_RECORD_URL (0x5400); SHARE_TO_OUT_URL continues at 0x5410.
     */
    public final static int MINE_PIC_COLLECT_URL = 0x5401;

    /**
     * 分享报名接口
     */
    public final static int SHARE_TO_OUT_URL = 0x5410;
}
