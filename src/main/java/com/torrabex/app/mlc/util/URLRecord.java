/*
 * Builds every server address the app calls from one base root, and maps numeric request action
 * codes to those addresses. The root comes once from ZttUtils.getHOME_ROOT_URL(). Constants are
 * then made by appending paths to it, directly or through the "/m", "/h5" and "/mh5" prefixes.
 * getUrlByAction is the lookup for a code. It returns the matching constant, sometimes with the
 * stored token appended. For one code it returns a file-server address read from LocalStore, and
 * for an unmatched code it returns null. The public constants can also be read directly, while the
 * private ones are reached only through that lookup.
 */
package com.torrabex.app.mlc.util;

import android.content.Context;

import com.torrabex.app.ZttUtils;

/**
 * All fields are static and are filled once when the class is initialised. A later change to the
 * value ZttUtils.getHOME_ROOT_URL() returns does not rewrite them. Each field is built from ones
 * declared above it, so moving a field above its base breaks compilation.
 */
public class URLRecord {

	// 分享需要的根 环境切换
	public static final String HOME_ROOT_URL = ZttUtils.getHOME_ROOT_URL();
	/**
	 * SHARE_HOME_ROOT_URL holds the same string as HOME_ROOT_URL. Most fields below derive from
	 * SHARE_HOME_ROOT_URL, but FANICIAL_HOME_URL, POP_TIME and AUDID use HOME_ROOT_URL directly.
	 * Repointing only one of the two roots would split them.
	 */
	public static final String SHARE_HOME_ROOT_URL = HOME_ROOT_URL;

	/**
	 * These three sit directly under the root, outside the "/m" API prefix. Of them, only
	 * ZTT_VIDEO_INFO has an action code (12290) in getUrlByAction.
	 */
	public static final String USER_ARGREEMENT_RUL = SHARE_HOME_ROOT_URL + "/mh5/treaty";
	public static final String USER_PRIVACY_POLICY_RUL = SHARE_HOME_ROOT_URL + "/resources/appPrivacyPolicy.html";
	public static final String ZTT_VIDEO_INFO = SHARE_HOME_ROOT_URL + "/video/info";


	/**
	 * Three sibling prefixes under the same root. With a root R, ROOT_URL is R + "/m", ROOT_URL_H5
	 * is R + "/h5" and MH5_ROOT_URL is R + "/mh5".
	 */
	public static final String ROOT_URL = SHARE_HOME_ROOT_URL + "/m";
	public static final String ROOT_URL_H5 = SHARE_HOME_ROOT_URL + "/h5";
	public static final String MH5_ROOT_URL = SHARE_HOME_ROOT_URL + "/mh5";
	
	/**
	 * MH5_NEWS is only another name for MH5_ROOT_URL. None of the MH5_ constants in this block has
	 * a case in getUrlByAction, so other code must read them by name.
	 */
	public static final String MH5_NEWS = MH5_ROOT_URL;
	public static final String MH5_News_Detail = MH5_NEWS + "/advisoryOnly";
	public static final String MH5_FOUND = MH5_NEWS + "/found";
	public static final String MH5_CLASSROOM = MH5_NEWS + "/classroom";	//课堂
	public static final String MH5_VOTE = MH5_NEWS + "/vote/votequestions";
	public static final String MH5_VOTE_INFO = MH5_NEWS + "/vote/votetagsDesc";
	public static final String MH5_SHALONG = MH5_NEWS + "/shalong/shalonglist";//沙龙
	public static final String MH5_SHALONG_MYLIST = MH5_NEWS + "/shalong/myshalonglist";
	public static final String MH5_SHALONG_INFO = MH5_NEWS + "/shalong/shalongdetail";
	public static final String MH5_TEACHER = MH5_NEWS + "/teacher";
	public static final String MH5_TEACHER_Agreement1 = MH5_NEWS + "/teacher/teacherAgreement1";
	public static final String MH5_TEACHER_Agreement2 = MH5_NEWS + "/teacher/teacherAgreement";
	public static final String MH5_TEACHER_INFO = MH5_NEWS + "/teacher/info";
	public static final String MH5_QUESTION = MH5_NEWS + "/question";
	public static final String MH5_HONOR = MH5_NEWS + "/honorRoll";
	public static final String MH5_HONOR_COINROLL = MH5_NEWS + "/honorRoll/coinRoll";
	public static final String MH5_HONOR_INTERACTIONROLL = MH5_NEWS + "/honorRoll/interactionRoll";
	public static final String MH5_HONOR_STUDYROLL = MH5_NEWS + "/honorRoll/studyRoll";
	public static final String MH5_LIVE_LIST = MH5_NEWS + "/live/list";
	public static final String MH5_LIVE_MYLIST = MH5_NEWS + "/live/mylist";
	public static final String MH5_LIVE_PLAY = MH5_NEWS + "/live/play";
	public static final String MH5_LIVE_PLAY_NEW = MH5_NEWS + "/live/playNew";
	public static final String MH5_LIVE_REPLAY = MH5_NEWS + "/live/replay";
	/**
	 * MH5_EN_DEPART_MYLIST resolves to the same path as MH5_HONOR, but the two are separate
	 * fields: editing one leaves the other unchanged.
	 */
	public static final String MH5_EN_DEPART_MYLIST = MH5_NEWS + "/honorRoll";
	public static final String MH5_MYCERT = MH5_NEWS + "/mycert";
	public static final String MH5_MYSCORE = MH5_NEWS + "/integral";
	public static final String MH5_TEST_MY = MH5_NEWS + "/mytest";
	public static final String MH5_TEST_INFO = MH5_NEWS + "/testDesc";
	public static final String MH5_TEST_INFO_RESULT = MH5_NEWS + "/testResult";

	/**
	 * Endpoints under ROOT_URL that getUrlByAction returns for action codes. For root R, action
	 * 4100 yields USER_LOGIN, which is R + "/m/login". Action 12289 yields AUX_SERVER_URL.
	 */
	public static final String AUX_SERVER_URL = ROOT_URL + "/auxserverurl";
	public static final String REGISTER_BY_PHONE = ROOT_URL + "/reg/mobile";
	public static final String REGISTER_BY_MAIL = ROOT_URL + "/reg/mail";
	public static final String REGISTER_GET_ACTIVITION_CODE = ROOT_URL + "/sms/activecode";
	public static final String USER_LOGIN = ROOT_URL + "/login";
	public static final String USER_LOGIN_OUT = ROOT_URL + "/login/logoutuc";
	public static final String USER_LOGIN_CHECK_TOKEN = ROOT_URL + "/login/checktokenuc";
	public static final String USER_UN_REGISTER = ROOT_URL + "/userinfo/unreg";
	public static final String USER_FIND = ROOT_URL + "/bjycourse/find";
	public static final String INST = ROOT_URL + "/bjycourse/inst";
	public static final String GET_USER_INFO = ROOT_URL + "/userinfo";
	public static final String FIND_INST = ROOT_URL + "/bjycourse/find/inst";
	public static final String MY_COURSE = ROOT_URL + "/bjycourse/mycourse";
	public static final String COURSE_DETAIL = ROOT_URL
			+ "/bjycourse/detail";
	public static final String COURSE_DISCUSS = ROOT_URL + "/course/discuss";
	public static final String LOGIN_QQ = ROOT_URL + "/login/qq";
	public static final String RANKING_PROJECT = ROOT_URL + "/ranking/project";
	public static final String RANKING_COMPANY = ROOT_URL + "/ranking/company";
	public static final String RANKING_PLATFORM = ROOT_URL + "/ranking/platform";
	public static final String DISCUSS_ADD = ROOT_URL + "/discuss/add";
	public static final String SEARCH = ROOT_URL + "/bjycourse/search";
	public static final String COURSE_TEST = ROOT_URL + "/bjycourse/test";
	public static final String MY_TEST = ROOT_URL + "/test/my";
	/**
	 * Ends in "?token=" with no value. getUrlByAction (action 4120) appends LocalStore.getToken()
	 * when called, so the token is read per request rather than fixed at class load.
	 */
	public static final String SUBMIT_TEST = ROOT_URL + "/bjycourse/course/test/submit?token=";
	public static final String SEARCH_TAGS = ROOT_URL + "/bjycourse/search/tags";
	public static final String CHECK_STATUS = ROOT_URL + "/checkin/status";
	public static final String CHECKIN = ROOT_URL + "/checkin";
	public static final String UPDATE = ROOT_URL + "/update";
	public static final String FEED_BACK = ROOT_URL + "/feedback";
	public static final String PAY_ORDER = ROOT_URL + "/pay/order";
	public static final String LOOPPIC = ROOT_URL + "/looppic";
	public static final String MY_CERT = ROOT_URL + "/bjycourse/mycert";
	public static final String MY_CERT_GET = ROOT_URL + "/bjycourse/mycert/get";
	public static final String PROJECT_COURSE_LIST = ROOT_URL + "/project/courselist";
	public static final String MY_PROJECT = ROOT_URL + "/myproject";
	public static final String LOGIN_WEIBO = ROOT_URL + "/login/xinlangweibo";
	public static final String UPDATE_HEAD = ROOT_URL + "/user/alterheadpic";
	/**
	 * Another "?token=" endpoint, completed with the stored token by case 4146.
	 */
	public static final String PAY_SUBMIT = ROOT_URL + "/pay/order/submit?token=";
	public static final String LEARN_RECORD = ROOT_URL + "/bjycourse/learn/record";
	public static final String COURSE_DOWN_ADD = ROOT_URL + "/bjycourse/downadd";
	public static final String COURSE_DOWN_UPDATE = ROOT_URL + "/bjycourse/downupdate";
	public static final String COURSE_ADD = ROOT_URL + "/bjycourse/add";
	public static final String COURSE_FREE_OPEN = ROOT_URL + "/bjycourse/freetopn";
	/**
	 * FIND_BY_MAI and FORGET_MAIL are built from the same path. Actions 4152 and 4163 therefore
	 * reach one endpoint through two separate fields.
	 */
	public static final String FIND_BY_MAI = ROOT_URL + "/findpw/mail";
	public static final String START_PIC = ROOT_URL + "/startpic";
	public static final String USER_SERVICE = ROOT_URL + "/user/service";
	public static final String LOGIN_WX = ROOT_URL + "/login/weixin";
	public static final String FORGET_PHONE = ROOT_URL + "/findpw/mobile";
	public static final String FORGET_MAIL = ROOT_URL + "/findpw/mail";
	/**
	 * Completed with the token by case 4164. MY_SERVICE below is completed the same way by case
	 * 4168.
	 */
	public static final String WX_PAY = ROOT_URL + "/pay/order/weixin/pre?token=";
	public static final String DISCUSS_PRAISE = ROOT_URL + "/course/discuss/praise";
	public static final String USERINFO_ALERT = ROOT_URL + "/userinfo/alter";
	public static final String PUSH_CHANNEL = ROOT_URL + "/push/channel";
	public static final String MY_SERVICE = ROOT_URL + "/myservice?token=";
	public static final String ERR_LOG = ROOT_URL + "/errlog";

	/**
	 * The "/sc/bbs" endpoints are returned by codes 4169, 4176–4185. These codes are not in
	 * declaration order, for example 4177 is reply and 4185 is cancel reply.
	 */
	public static final String CIRCLE_BBS_DATA = ROOT_URL + "/sc/bbs/list";
	public static final String CIRCLE_BBS_REPLY = ROOT_URL + "/sc/bbs/reply";
	public static final String CIRCLE_BBS_CANCELREPLY = ROOT_URL + "/sc/bbs/delreply";


	public static final String CIRCLE_BBS_PRAISE = ROOT_URL + "/sc/bbs/praise";
	public static final String CIRCLE_BBS_UNPRAISE = ROOT_URL + "/sc/bbs/unpraise";


	public static final String CIRCLE_BBS_DELE = ROOT_URL + "/sc/bbs/del";
	public static final String CIRCLE_BBS_ADD = ROOT_URL + "/sc/bbs/add";

	public static final String CIRCLE_BBS_NOTICE = ROOT_URL + "/sc/bbs/notice";
	public static final String CIRCLE_BBS_SETNOTICE = ROOT_URL + "/sc/bbs/setnotice";
	/**
	 * Unlike the other entries in this block, this path lives under "/sc/friend". It is returned
	 * for code 4182.
	 */
	public static final String CIRCLE_BBS_SETPRAISEFRIEND = ROOT_URL +"/sc/friend/praise";


	// 好友相关
	private static final String FRIEND_OBTAIN_DEPT_GROUP_URL = ROOT_URL + "/sc/addr/endept"; // 获取企业信息
	/**
	 * Private endpoints can be reached from other classes only through an action code in
	 * getUrlByAction. Adding one here means adding a case there too. This group maps to codes
	 * 8192–8201 in declaration order.
	 */
	private static final String FRIEND_OBTAIN_DEPT_MEMBER_URL = ROOT_URL + "/sc/addr/list";  // 获取企业成员列表
	private static final String FRIEND_OBTAIN_PERSONAL_MEMBER_URL = ROOT_URL + "/sc/addr/ubaseinfo"; // 获取个人信息
	private static final String FRIEND_RECOMMEND_FRIEND_URL = ROOT_URL + "/sc/addr/recommend"; // 推荐好友
	private static final String FRIEND_SEARCH_FRIEND_URL = ROOT_URL + "/sc/addr/find"; // 查找好友
	/**
	 * FRIEND_OBTAIN_FRIEND_DETAIL (8197) and FRIEND_ADDR_UINFO (8199) use the same
	 * "/sc/addr/uinfo" path. Callers get one endpoint from either code.
	 */
	private static final String FRIEND_OBTAIN_FRIEND_DETAIL = ROOT_URL + "/sc/addr/uinfo"; // 获取好友详情
	private static final String FRIEND_QUN_LIST = ROOT_URL + "/sc/qun/list";  // 获取群列表
	private static final String FRIEND_ADDR_UINFO = ROOT_URL + "/sc/addr/uinfo"; // 获取个人信息
	private static final String FRIEND_UPDATE_DEPT_MEMBER_URL = ROOT_URL + "/sc/addr/update";// 更新企业成员信息
	private static final String FRIEND_OBTAIN_GROUP_MEMBER_URL = ROOT_URL + "/sc/qun/qunmembers";// 获取群成员列表

     // News Detail
	public static final String News_Detail = SHARE_HOME_ROOT_URL + "/case/hotdetail";

	// hot msg
	private static final String HOT_MSG_REL = ROOT_URL + "/hotmsg/rel";
	/**
	 * Hot-message endpoints returned for codes 16384–16387, in declaration order.
	 */
	private static final String HOT_MSG_REL_USER = ROOT_URL + "/hotmsg/reluser";
	private static final String HOT_MSG_LATEST = ROOT_URL + "/hotmsg/latest";
	private static final String HOT_MSG_MONTH = ROOT_URL + "/hotmsg/month";
	
	
	// shalong
	private static final String SHALONG_INFO = ROOT_URL + "/shalong/info";
	/**
	 * Salon endpoints returned for codes 16400–16403. Cancelling a sign-up uses the public
	 * CANCLE_BAOMING (18436) instead.
	 */
	private static final String SHALONG_RECOMMEND = ROOT_URL + "/shalong/recommend";
	private static final String SHALONG_BAOMING = ROOT_URL + "/shalong/baoming";
	private static final String SHALONG_MYLIST = ROOT_URL + "/shalong/mylist";
	
	//paper info
	private static final String PAPER_INFO = ROOT_URL + "/test/paperinfo";
	
	//label	
	private static final String LABEL_MY = ROOT_URL + "/label/user/mylist";
	/**
	 * Label endpoints map to 16432 (mine), 16433 (hot list), 16434 (add), 16435 (del) and 16436
	 * (selected). The code order differs from the declaration order here.
	 */
	private static final String LABEL_HOTLIST = ROOT_URL + "/label/hotlist";
	private static final String LABEL_ADD = ROOT_URL + "/label/user/add";
	private static final String LABEL_SELECTED = ROOT_URL + "/label/user/selected";
	private static final String LABEL_DEL = ROOT_URL + "/label/user/del";

	
	//course
	private static final String COURSE_AD = ROOT_URL + "/course/ad";

	
	//discuss 
	private static final String MY_DISCUSS_LIST = ROOT_URL + "/discuss/mylist";
	
	
	//favorite 
	private static final String FAVORITE_ADD = ROOT_URL + "/favorite/add";
	/**
	 * Codes are 16480 for add, 16481 for del and 16482 for mylist. The del and mylist codes are
	 * swapped relative to the order of these declarations.
	 */
	private static final String FAVORITE_MYLIST = ROOT_URL + "/favorite/mylist";
	private static final String FAVORITE_DEL = ROOT_URL + "/favorite/del";
	
	
		
	//mystudymap
	private static final String STUDY_MAP_MYLIST = ROOT_URL + "/studymap/mylist";
	/**
	 * Study-map endpoints take codes 16496–16498. The project endpoints below take 16512–16514.
	 */
	private static final String STUDY_MAP_PROJECTLIST = ROOT_URL + "/studymap/projectlist";
	private static final String STUDY_MAP_COURSELIST = ROOT_URL + "/studymap/courselist";


	//project
	private static final String PROJECT_RECOMMEND = ROOT_URL + "/project/recommend";
	private static final String PROJECT_INFO = ROOT_URL + "/project/info";
	private static final String PROJECT_REL = ROOT_URL + "/project/rel";


	//mylive
	private static final String LIVE_MYLIST = ROOT_URL+"/bjylive/user/mylist";
	/**
	 * The live-list group uses codes 16528–16530, plus 262912 and 4206593 for these two fields. A
	 * switch matches exact values, so the gap between the numbers has no effect on lookup.
	 */
	private static final String LIVE_LIST_ALL_URL = ROOT_URL + "/bjylive//mylivelistapp";
	private static final String LIVE_LIST_BOOK_ALL_URL = ROOT_URL + "/bjylive/subscribe";
	private static final String LIVE_PLAY = ROOT_URL+"/live/play";
	private static final String LIVE_RECOMMEND = ROOT_URL+"/live/recommend";
	
	
	//homepage
	private static final String COURSE_HOTCOURSE = ROOT_URL+"/hotcourse";
	private static final String COURSE_GUESSLIKE = ROOT_URL+"/guesslike";
	
	/**
	 * Returned for code 16897. COURSE_DISCUSS_MYLIST below uses the same "/discuss/mylist" path as
	 * MY_DISCUSS_LIST, under codes 17153 and 16464.
	 */
	private static final String MY_TEN_GROUP = ROOT_URL+"/userCauseDepartment";

	//coursediscuss
	private static final String COURSE_DISCUSS_MYLIST = ROOT_URL + "/discuss/mylist";

	//honor roll
	private static final String HONOR_MYLIST = ROOT_URL + "/honorRoll";
	
	/**
	 * Returned for code 17665. The teacher endpoints that follow use 17921 and 17922, and
	 * RESOURCE_EDU_LIST uses 18177.
	 */
	private static final String HELP_LIST = ROOT_URL + "/help/list";
	
	//teacher
	private static final String TEACHER_APPLY = ROOT_URL + "/teacher/apply";
	private static final String TEACHER_STATUS = ROOT_URL + "/teacher/status";

	//resource edu list
	private static final String RESOURCE_EDU_LIST = ROOT_URL + "/resource/edulist";

	//praise
	public static final String PRAISE_ADD = ROOT_URL + "/praise/add";

	/**
	 * These public endpoints are also reachable through codes 18434–18436, so callers may use
	 * either the field or the action code.
	 */
	public static final String PRAISE_INFO = ROOT_URL + "/praise/count";
	public static final String GET_LOCATION = ROOT_URL + "/area/list";
	public static final String CANCLE_BAOMING = ROOT_URL + "/shalong/cancelBaoMing";
	//专题相关
	public static final String SPECIAL_LIST_URL = ROOT_URL + "/classesGroup/getClassesList";//专题
	/**
	 * Topic endpoints for codes 20480–20487 and 20489. SPECIAL_DETAIL_LIST_URL takes 20489 even
	 * though it is declared second.
	 */
	public static final String SPECIAL_DETAIL_URL = ROOT_URL + "/project/classesDetail";//专题详情
	public static final String SPECIAL_DETAIL_LIST_URL = ROOT_URL + "/classesGroup/getClassesDetail";//专题详情
	public static final String SPECIAL_DETAIL_COURSE_URL = ROOT_URL +"/project/classlist";
	public static final String SPECIAL_DETAIL_LIVE_URL = ROOT_URL +"/project/classLiveRoomList";
	public static final String SPECIAL_DETAIL_SALON_URL = ROOT_URL;
	public static final String SPECIAL_DETAIL_EXAM_URL = ROOT_URL;
	public static final String SPECIAL_DETAIL_PIC_URL = ROOT_URL + "/tuwen/getTuwenList" ;
	public static final String SPECIAL_ITEM_BOOK_URL = ROOT_URL +"/project/subscribe";

	//弹窗消息
	public static final String RECOMMEND_COURSE_LIST = ROOT_URL + "/bjycourse/getCourseList" ;
	/**
	 * Pop-up endpoints for codes 24576 and 24577. NOTICE_SERVICE below is 24578.
	 */
	public static final String RECOMMEND_SHOW_IMAGES = ROOT_URL + "/pushHomePageShowFirst" ;

	//通知服务
	public static final String NOTICE_SERVICE = ROOT_URL + "/addUserRelClass" ;

	/**
	 * POP_TIME and AUDID are built on the bare root (codes 28673 and 28675). APP_POP_TIME and
	 * APP_ACTIVITY_TIME are built under "/m" (codes 28674 and 28676), so the two "appPopTime"
	 * paths differ only by base.
	 */
	public static final String FANICIAL_HOME_URL = HOME_ROOT_URL + "/abfp_home";
	public static final String POP_TIME = HOME_ROOT_URL + "/abfp_phase/appPopTime";
	public static final String APP_POP_TIME = ROOT_URL + "/mgoodbooklist/appPopTime";
	public static final String APP_ACTIVITY_TIME = ROOT_URL + "/activity_page/appPopTime";

	public static final String AUDID = HOME_ROOT_URL + "/common/auditoriumId";

	/**
	 * Audio and its discussion endpoints use codes 20736–20742. AUDIO_FAVORITE_LIST_URL is the
	 * exception and is returned for 331845.
	 */
	private static final String AUDIO_LIST_URL = ROOT_URL +"/audio/getAudioList";
	private static final String AUDIO_RECORD = ROOT_URL +"/audio/addRecord";
	private static final String AUDIO_ADD_FAVORITE = ROOT_URL +"/audio/addFavorite";
	private static final String AUDIO_ADD_PRIASE = ROOT_URL +"/audio/addPraise";
	private static final String AUDIO_FAVORITE_LIST_URL = ROOT_URL +"/audio/myFavoriteList";
    private static final String AUDIO_COMMENT_ADDDISCUSS= ROOT_URL +"/discussManage/addDiscuss";
	private static final String AUDIO_COMMENT_LIST_URL = ROOT_URL +"/discussManage/getDiscussList";
	private static final String AUDIO_COMMENT_PRARSE = ROOT_URL +"/discussManage/addPraise";

	/**
	 * Live-room, favourite and player-token endpoints returned for codes 20752, 20753 and 20754.
	 */
	private static String BJ_LIVE_RUN_DETAIL = ROOT_URL +"/bjylive/play";
	private static String BJ_LIVE_RUN_ADD_FAVORITE  = ROOT_URL +"/bjylive/addFavorite";
	private static String BJ_GET_COURSE_TOKEN = ROOT_URL +"/bjycourse/getPlayerToken";

	/**
	 * PIC_RECORD is returned for 20993 and MESSAGE_WEB for 21249.
	 */
	private static String PIC_RECORD = ROOT_URL +"/tuwen/addRecord";
	private static String MESSAGE_WEB = ROOT_URL +"/message/isUnScanMessage";

	/**
	 * Returned for code 21504. MINE_PIC_COLLECT_URL below is 21505.
	 */
	private static String MINE_STUDY_RECORD_URL = ROOT_URL +"/bjycourse/mystudy";

	private static String MINE_PIC_COLLECT_URL = ROOT_URL +"/tuwen/getFavoriteStatus";

	/**
	 * Built on MH5_ROOT_URL directly rather than MH5_NEWS. Both hold the same string, so the
	 * result matches the MH5_ block above.
	 */
	public static final String MH5_MINE_TOTAL_RANK_URL = MH5_ROOT_URL +"/honorRoll/studyRankingAll";
	public static final String MH5_MINE_POINTS_TALK_URL = MH5_ROOT_URL +"/integral/getIntegralRule";

	/**
	 * 用于分享到外部链接的跳转
	 */
	public static final String SHARE_TO_OUT_URL = ROOT_URL +"/userShareToOut";

	/**
	 * Group list and item detail are returned for codes 21761 and 21762.
	 */
	public static final String GROUP_LIST =  ROOT_URL + "/classesGroup/getClassesGroupList";
	public static final String TEST_DETAILS =  ROOT_URL + "/classesGroup/getItemInfoById";


	/**
	 * Lower-case request method names kept as shared constants. No code in this class reads them.
	 */
	public static final String POST = "post";
	public static final String GET = "get";
	/**
	 * Holds only a path and a query key, with no root prepended, unlike every other address
	 * constant in this class. Code that uses it must supply the host itself.
	 */
	public static final String CIRCLE_BBS_UPLOADFILESERVER = "/upload/image?token=";


	/**
	 * 根据请求动作码返回对应的接口地址，未知动作返回 null
	 */
	public static String getUrlByAction(Context context, int action) {
		// Starts as null and is overwritten by at most one case. An action code with no case
		// therefore leaves it null. Most cases copy a constant built at class load. Four cases
		// (4120, 4146, 4164, 4168) append the current token, and 4183 reads from LocalStore.
		String url = null;

		// Case labels must all be distinct, or the class will not compile, so a new endpoint needs
		// an unused code. The textual order of cases does not affect which one matches. Every case
		// ends in break; dropping one would let the next case overwrite url.
		switch (action) {
		case 4098:
			url = REGISTER_GET_ACTIVITION_CODE;
			break;
		case 4097:
			url = REGISTER_BY_PHONE;
			break;
		case 4099:
			url = REGISTER_BY_MAIL;
			break;
		case 4100:
			url = USER_LOGIN;
			break;
			case 4433:
				url = USER_LOGIN_OUT;
				break;
			case 4434:
				url = USER_LOGIN_CHECK_TOKEN;
				break;
			case 4435:
				url = USER_UN_REGISTER;
				break;
		case 4101:
			url = USER_FIND;
			break;
		case 69637:
			url = INST;
			break;
		case 4102:
			url = GET_USER_INFO;
			break;
		case 4103:
			url = FIND_INST;
			break;
		case 4104:
			url = MY_COURSE;
			break;
		case 4105:
			url = COURSE_DETAIL;
			break;
		case 4112:
			url = COURSE_DISCUSS;
			break;
		case 4113:
			url = LOGIN_QQ;
			break;
		case 4144:
			url = LOGIN_WEIBO;
			break;
		case 4114:
			url = RANKING_PROJECT;
			break;
		case 4115:
			url = RANKING_COMPANY;
			break;
		case 4116:
			url = RANKING_PLATFORM;
			break;
		case 4117:
			url = DISCUSS_ADD;
			break;
		case 4118:
			url = SEARCH;
			break;
		case 4119:
			url = COURSE_TEST;
			break;
		case 4424:
			url = MY_TEST;
			break;
		case 4120:
			// The token is concatenated as returned at call time. If getToken() returned null,
			// Java string concatenation would append the text "null".
			url = SUBMIT_TEST + LocalStore.getToken();
			break;
		case 4121:
			url = SEARCH_TAGS;
			break;
		case 4128:
			url = CHECK_STATUS;
			break;
		case 4129:
			url = CHECKIN;
			break;
		case 4130:
			url = UPDATE;
			break;
		case 4131:
			url = FEED_BACK;
			break;
		case 4132:
			url = PAY_ORDER;
			break;
		case 4133:
			url = LOOPPIC;
			break;
		case 4134:
			url = MY_CERT;
			break;
		case 4135:
			url = MY_CERT_GET;
			break;
		case 4136:
			url = PROJECT_COURSE_LIST;
			break;
		case 4137:
			url = MY_PROJECT;
			break;
		case 4148:
			url = COURSE_DOWN_ADD;
			break;
		case 4149:
			url = COURSE_DOWN_UPDATE;
			break;
		case 4150:
			url = COURSE_ADD;
			break;
		case 4146:
			url = PAY_SUBMIT + LocalStore.getToken();
			break;
		case 4151:
			url = COURSE_FREE_OPEN;
			break;
		case 4152:
			url = FIND_BY_MAI;
			break;
		case 4163:
			url = FORGET_MAIL;
			break;
		case 4153:
			url = START_PIC;
			break;
		case 4160:
			url = USER_SERVICE;
			break;
		case 4161:
			url = LOGIN_WX;
			break;
		case 4162:
			url = FORGET_PHONE;
			break;
		case 4147:
			url = LEARN_RECORD;
			break;
		case 4145:
			url = UPDATE_HEAD;
			break;
		case 4164:
			url = WX_PAY + LocalStore.getToken();
			break;
		case 4165:
			url = DISCUSS_PRAISE;
			break;
		case 4166:
			url = USERINFO_ALERT;
			break;
		case 4167:
			url = PUSH_CHANNEL;
			break;
		case 4168:
			url = MY_SERVICE + LocalStore.getToken();
			break;


		case 4169:
			url = CIRCLE_BBS_DATA;
			break;

			case 4177:
				url = CIRCLE_BBS_REPLY;
				break;
		case 4185:
			url = CIRCLE_BBS_CANCELREPLY;
			break;
		case 4178:
			url = CIRCLE_BBS_PRAISE;
			break;
		case 4184:
			url = CIRCLE_BBS_UNPRAISE;
			break;

		case 4179:
			url = CIRCLE_BBS_DELE;
			break;

		case 4176:
			url = CIRCLE_BBS_ADD;
			break;

		case 4180:
			url = CIRCLE_BBS_NOTICE;
			break;
		case 4181:
			url = CIRCLE_BBS_SETNOTICE;
			break;

		case 4182:
			url = CIRCLE_BBS_SETPRAISEFRIEND;
			break;

		// Unlike the other cases, the result does not start with HOME_ROOT_URL. It is whatever
		// address LocalStore holds at the moment of the call.
		case 4183:
			// 上传文件服务器地址由辅助服务器下发
			url = LocalStore.getAuxServerUrl().fileserverurl;
			break;

		case 8192:
			url = FRIEND_OBTAIN_DEPT_GROUP_URL;
			break;
		case 8193:
			url = FRIEND_OBTAIN_DEPT_MEMBER_URL;
			break;
		case 8194:
			url = FRIEND_OBTAIN_PERSONAL_MEMBER_URL;
			break;
		case 8195:
			 url = FRIEND_RECOMMEND_FRIEND_URL;
			break;
		case 8196:
			url = FRIEND_SEARCH_FRIEND_URL;
			break;
		case 8197:
			url = FRIEND_OBTAIN_FRIEND_DETAIL;
			break;
		case 8198:
			url = FRIEND_QUN_LIST;
			break;
			case 8199:
				url = FRIEND_ADDR_UINFO;
				break;
			case 8200:
				url = FRIEND_UPDATE_DEPT_MEMBER_URL;
				break;
		case 8201:
			url = FRIEND_OBTAIN_GROUP_MEMBER_URL;
			break;
		// Both of these return fixed addresses. For root R, 12289 gives R + "/m/auxserverurl",
		// while 12290 gives R + "/video/info" without the "/m" prefix.
		case 12289:
			url = AUX_SERVER_URL;
			break;
		case 12290:
			url = ZTT_VIDEO_INFO;
			break;
		case 16384:
			url = HOT_MSG_REL;
			break;
		case 16385:
			url = HOT_MSG_REL_USER;
			break;
		case 16386:
			url = HOT_MSG_LATEST;
			break;
		case 16387:
			url = HOT_MSG_MONTH;
			break;

		case 16400:
			url = SHALONG_INFO;
			break;
		case 16401:
			url = SHALONG_RECOMMEND;
			break;
		case 16402:
			url = SHALONG_BAOMING;
			break;
		case 16403:
			url = SHALONG_MYLIST;
			break;
		case 16416:
			url = PAPER_INFO;
			break;
		case 16432:
			url = LABEL_MY;
			break;
			case 16433:
				url = LABEL_HOTLIST;
				break;
			case 16434:
				url = LABEL_ADD;
				break;
			case 16435:
				url = LABEL_DEL;
				break;
			case 16436:
				url = LABEL_SELECTED;
				break;
		case 16448:
			url = COURSE_AD;
			break;
		case 16464:
			url = MY_DISCUSS_LIST;
			break;
		case 16480:
			url = FAVORITE_ADD;
			break;
			case 16481:
				url = FAVORITE_DEL;
				break;
			case 16482:
				url = FAVORITE_MYLIST;
				break;
		case 16496:
			url = STUDY_MAP_MYLIST;
			break;
			case 16497:
				url = STUDY_MAP_PROJECTLIST;
				break;
			case 16498:
				url = STUDY_MAP_COURSELIST;
				break;
		case 16512:
			url = PROJECT_RECOMMEND;
			break;
			case 16513:
				url = PROJECT_INFO;
				break;
			case 16514:
				url = PROJECT_REL;
				break;
		case 16528:
			url = LIVE_MYLIST;
			break;
			// These two cases sit with the 16528 live group in the text, although their numbers
			// are far apart. Placement inside the switch is only for reading.
			case 262912:
				url = LIVE_LIST_ALL_URL;
				break;
			case 4206593:
				url = LIVE_LIST_BOOK_ALL_URL;
				break;
			case 16529:
				url = LIVE_PLAY;
				break;
			case 16530:
				url = LIVE_RECOMMEND;
				break;
		case 16641:
			url = COURSE_HOTCOURSE;
			break;
		case 16642:
			url = COURSE_GUESSLIKE;
			break;
			case 16897:
				url = MY_TEN_GROUP;
				break;
		case 17153:
			url = COURSE_DISCUSS_MYLIST;
			break;
		case 17409:
			url = HONOR_MYLIST;
			break;
			case 17665:
				url = HELP_LIST;
				break;
			case 17921:
				url = TEACHER_APPLY;
				break;
			case 17922:
				url = TEACHER_STATUS;
				break;
			case 18177:
				url = RESOURCE_EDU_LIST;
				break;
			case 18433:
				url = PRAISE_ADD;
				break;
			case 18434:
				url = PRAISE_INFO;
				break;
			case 18435:
				url = GET_LOCATION;
				break;
			case 18436:
				url = CANCLE_BAOMING;
				break;
			case 20480:
			    url = SPECIAL_LIST_URL;
			    break;
			case 20481:
				url = SPECIAL_DETAIL_URL;
				break;
			case 20489:
				url = SPECIAL_DETAIL_LIST_URL;
				break;
			case 20482:
				url = SPECIAL_DETAIL_COURSE_URL;
				break;
			case 20483:
				url = SPECIAL_DETAIL_LIVE_URL;
				break;
			case 20484:
				url = SPECIAL_DETAIL_SALON_URL;
			    break;
			case 20485:
				url = SPECIAL_DETAIL_EXAM_URL;
				break;
			case 20486:
				url = SPECIAL_DETAIL_PIC_URL;
				break;
			case 20487:
				url = SPECIAL_ITEM_BOOK_URL;
				break;
			case 24576:
				url = RECOMMEND_COURSE_LIST;
				break;
			case 24577:
				url = RECOMMEND_SHOW_IMAGES;
				break;
			case 24578:
				url = NOTICE_SERVICE;
				break;
			case 28673:
				url = POP_TIME;
				break;
			case 28674:
				url = APP_POP_TIME;
				break;
			case 28675:
				url = AUDID;
				break;
			case 28676:
				url = APP_ACTIVITY_TIME;
				break;


		case 20736:
			url = AUDIO_LIST_URL;
			break;
			case 20737:
				url = AUDIO_RECORD;
				break;
			case 20738:
				url = AUDIO_ADD_FAVORITE;
				break;
			case 20739:
				url = AUDIO_ADD_PRIASE;
				break;
			// Placed among the 2073x audio cases but numbered 331845. Any new audio code must
			// avoid this value as well as 20736–20742.
			case 331845:
				url = AUDIO_FAVORITE_LIST_URL;
				break;
			case 20740:
				url = AUDIO_COMMENT_ADDDISCUSS;
				break;
			case 20741:
				url = AUDIO_COMMENT_LIST_URL;
				break;
			case 20742:
				url = AUDIO_COMMENT_PRARSE;
				break;
		case 20752:
			url = BJ_LIVE_RUN_DETAIL;
			break;
			case 20753:
				url = BJ_LIVE_RUN_ADD_FAVORITE;
				break;
			case 20754:
				url = BJ_GET_COURSE_TOKEN;
				break;

			case 20993:
				url = PIC_RECORD;
			     break;
			case 21249:
				url = MESSAGE_WEB;
				break;

			case 21504:
				url = MINE_STUDY_RECORD_URL;
				break;
			case 21505:
				url = MINE_PIC_COLLECT_URL;
				break;
			case 21520:
				url = SHARE_TO_OUT_URL;
				break;
			case 21761:
				url = GROUP_LIST;
				break;
			case 21762:
				url = TEST_DETAILS;
				break;
		// Unknown codes fall through here and keep url at null, which is what gets logged and
		// returned.
		default:
			break;
		}
		// Logs every result, including null for unmatched codes, before returning it.
		ZttUtils.println("xiaojun url:" + url);
		// Callers receive null for an unmatched code and must check for it before building a
		// request.
		return url;
	}

}
