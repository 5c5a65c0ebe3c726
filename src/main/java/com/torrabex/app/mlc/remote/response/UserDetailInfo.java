/*
 * Holds one user's profile as a plain data object: every field is private and read or written
 * through a getter/setter pair, with no validation on any setter. Only a few getters reshape their
 * value. getCompany, getDepartment and getPosition turn null into "", getSexStr maps the sex code
 * to a localized label through a Context, and parseNull normalizes some contact fields in place.
 * The class keeps no shared or static state beyond the Ftype constants.
 */
package com.torrabex.app.mlc.remote.response;

import android.content.Context;
import android.text.TextUtils;

import com.iglobalview.app.mlc.R;

public class UserDetailInfo {

	/**
	 * Plain int constants for the ftype field, matched by value; nothing in this class checks that
	 * a stored ftype is one of them.
	 */
	public static class Ftype {
		public static final int KEFU      = 1;
		public static final int FRIEND    = 2;
		public static final int Colleague = 3;
		public static final int Stranger  = 0;
	}

	/**  nickname 	string	昵称  */
	private String nickname;

	/**  headimgurl	string	头像url  */
	private String headimgurl;

	/**  qrcode_imgurl	string	二维码url  */
	private String qrcode_imgurl;
	/**  zttid	string	自由通id  */
	private String zttid;

	/**  sex		int	性别 1/男, 2/女  */
	private int sex;

	//qq	string	QQ号码
	private String qq;
	/**  mobile	string	手机号码  */
	private String mobile;
	/**  mail	string	电子邮件  */
	private String mail;
	/**  org	string	公司域名  */
	private String org;
	/**  company	string	当前公司(为空则是无公司)  */
	private String company;
	/**  department	string	当前部门(为空时则是无部门)  */
	private String department;
	/**  position		string	当前职位(当前公司为空时，职位也是为空)  */
	private String position;
	/**  源域Name	string	公司或者组织的名称  */
	private String name;
	/** 完整账号信息string完整的账号数据   */
	private String userkey;
	/**  lv	int	等级  */
	private int lv;
	/**
	 * Stored and returned as given with no default, so getTengroup returns null until a value is
	 * set.
	 */
	private String tengroup;
	private String username;
	/** ================================================== 以下字段仅在自身信息可能存在 ================================*/
	/**  token	string		  */
	private String token;
	/**  coin	int 现有积分		  */
	private int coin;
	/**  exp	int 经验值		  */
	private int exp;
	/**  checkinstatus	int 签到状态 0/已签到, 1/未签到  */
	private int checkinstatus;
	/**  service	int 是否开通服务号 0/否, 1/是  */
	private int service;
	/**  discussright	int 是否有讨论权 0/否, 1/是  */
	private int discussright;
	/**  praisenum	int 有未查看的赞的个数  */
	private int praisenum;
	/**  fixed_phone	string 固定电话		  */
	private String fixed_phone;
	/**  job_phone	string 工作电话		  */
	private String job_phone;
	/**  业务服务	int 业务服务		  */
	private int servicetype;

	/**  星级，如果小于0则不显示星级 */
	private int star;
	/** 认证身份，0:普通用户  1:客服(从服务端传过来字段无意义) 2:专家  3:运营 */
	private int cert;
	/**  type	int	标识信息完整度 99为公司邮箱或自由通号登陆  */
	private int type;

	/**  ranking	    int	积分排名  */
	private int rankingCoin;
	/**  ranking	    int	部门排名  */
	private int rankingDepartMent;
	/**
	 * Kept as preformatted strings; nothing here parses or recomputes them, so the server's
	 * wording reaches the caller unchanged.
	 */
	private String sumDuration; // 总时长
	private String otherDayDuration; // 26分钟
	private String otherDayAgo; //3天前

	/**是否是老师,1是老师*/
	private int isteacher;
	/**
	 * 用户与该用户关系，见 {@link Ftype}：0/陌生人, 1/客服, 2/好友, 3/同事
	 */
	private int ftype;

	/**
	 * Starts as "" so getDownloadId does not return null unless setDownloadId is given null.
	 */
	private String downloadId = "";
	////////////////////////////////////// 内部定制字段 ///////////////////////////////////////
	/** openid */
	private String openid = "";

	public int getCert() {
		return cert;
	}

	public int getCheckinstatus() {
		return checkinstatus;
	}

	public int getCoin() {
		return coin;
	}

	/**
	 * Masks a null or empty company as "" for display; the field itself keeps whatever was stored,
	 * including null.
	 */
	public String getCompany() {
		return TextUtils.isEmpty(company) ? "" : company;
	}

	/**
	 * Same masking as getCompany: null or empty becomes "".
	 */
	public String getDepartment() {
		return TextUtils.isEmpty(department) ? "" : department;
	}

	public int getDiscussright() {
		return discussright;
	}

	public String getDownloadId() {
		return downloadId;
	}

	public int getExp() {
		return exp;
	}

	/**
	 * Unlike getCompany, this returns the raw field, which may be null.
	 */
	public String getFixed_phone() {
		return fixed_phone;
	}

	/**
	 * Raw value; compare it against the Ftype constants.
	 */
	public int getFtype() {
		return ftype;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getIsteacher() {
		return isteacher;
	}

	public String getJob_phone() {
		return job_phone;
	}

	public int getLv() {
		return lv;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOrg() {
		return org;
	}

	public String getOtherDayAgo() {
		return otherDayAgo;
	}

	public String getOtherDayDuration() {
		return otherDayDuration;
	}

	/**
	 * Same null-to-"" masking as getCompany and getDepartment.
	 */
	public String getPosition() {
		return TextUtils.isEmpty(position) ? "" : position;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public String getQq() {
		return qq;
	}

	public String getQrcode_imgurl() {
		return qrcode_imgurl;
	}

	public int getRankingCoin() {
		return rankingCoin;
	}

	public int getRankingDepartMent() {
		return rankingDepartMent;
	}

	public int getService() {
		return service;
	}

	public int getServicetype() {
		return servicetype;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * Looks up a localized label on each call, so context must be non-null. 1 gives the man string
	 * and 2 the woman string. 0 and any other code, such as 3 or -1, fall through to the
	 * center_personal_edit_keep string.
	 */
	public String getSexStr(Context context) {
		switch (sex) {
			case 1:
				return context.getString(R.string.center_personal_edit_man);

			case 2:
				return context.getString(R.string.center_personal_edit_woman);

			case 0:
			default:
				return context.getString(R.string.center_personal_edit_keep);
		}
	}

	public int getStar() {
		return star;
	}

	public String getSumDuration() {
		return sumDuration;
	}

	public String getTengroup() {
		return tengroup;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public String getUserkey() {
		return userkey;
	}

	public String getUsername() {
		return username;
	}

	public String getZttid() {
		return zttid;
	}

	/**
	 * Replaces null with "" in mail, mobile, qq and nickname only, so their getters return
	 * non-null afterwards. Other string fields such as fixed_phone, job_phone and token may still
	 * be null. The call has to be made again after any later setter passes null.
	 */
	public void parseNull() {
		if (TextUtils.isEmpty(mail)) {
			mail = "";
		}

		if (TextUtils.isEmpty(mobile)) {
			mobile = "";
		}

		if (TextUtils.isEmpty(qq)) {
			qq = "";
		}

		if (TextUtils.isEmpty(nickname)) {
			nickname = "";
		}

		if (TextUtils.isEmpty(mail)) {
			mail = "";
		}
	}

	/**
	 * Stored as given; values outside the documented identity codes are not rejected.
	 */
	public void setCert(int cert) {
		this.cert = cert;
	}

	public void setCheckinstatus(int checkinstatus) {
		this.checkinstatus = checkinstatus;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	/**
	 * null is accepted here; getCompany hides it from readers.
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDiscussright(int discussright) {
		this.discussright = discussright;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setFixed_phone(String fixed_phone) {
		this.fixed_phone = fixed_phone;
	}

	/**
	 * Any int is accepted, including values with no matching Ftype constant.
	 */
	public void setFtype(int ftype) {
		this.ftype = ftype;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setIsteacher(int isteacher) {
		this.isteacher = isteacher;
	}

	public void setJob_phone(String job_phone) {
		this.job_phone = job_phone;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setOtherDayAgo(String otherDayAgo) {
		this.otherDayAgo = otherDayAgo;
	}

	public void setOtherDayDuration(String otherDayDuration) {
		this.otherDayDuration = otherDayDuration;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setQrcode_imgurl(String qrcode_imgurl) {
		this.qrcode_imgurl = qrcode_imgurl;
	}

	public void setRankingCoin(int rankingCoin) {
		this.rankingCoin = rankingCoin;
	}

	public void setRankingDepartMent(int rankingDepartMent) {
		this.rankingDepartMent = rankingDepartMent;
	}

	public void setService(int service) {
		this.service = service;
	}

	public void setServicetype(int servicetype) {
		this.servicetype = servicetype;
	}

	/**
	 * Any code is accepted; getSexStr shows the fallback label for codes other than 1 and 2.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * Negative values are stored unchanged, so callers decide whether to hide the star rating.
	 */
	public void setStar(int star) {
		this.star = star;
	}

	public void setSumDuration(String sumDuration) {
		this.sumDuration = sumDuration;
	}

	public void setTengroup(String tengroup) {
		this.tengroup = tengroup;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setZttid(String zttid) {
		this.zttid = zttid;
	}

}
