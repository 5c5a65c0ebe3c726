package com.torrabex.app.mlc.remote.response;

import android.text.TextUtils;

/**
 * Every String field starts as "", so a fresh instance holds no null; only a later assignment can
 * put one there.
 */
public class UserInfo {
	// ==========================================通用==========================================
	/** 帐号,必有 */
	public String username = "";

	/**  string	头像url  */
	public String headpic = "";

	/**  sex	int	性别  */
	public int sex = 0;

	//昵称 	string	昵称
	public String nickname = "";
	//qq	string	QQ号码
	public String qq = "";
	/**  mobile	string	手机号码  */
	public String mobile = "";
	/**  mail	string	电子邮件  */
	public String mail = "";
	/**  company	string	当前公司(为空则是无公司)  */
	public String company = "";
	/**  department	string	当前部门(为空时则是无部门)  */
	public String department = "";
	/**  position		string	当前职位(当前公司为空时，职位也是为空)  */
	public String position = "";

	/**
	 * 空字段处理
	 */
	public void parseNull() {
		// Covers mail, mobile, qq and nickname only. headpic, username, company, department and
		// position are left as they are.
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
}
