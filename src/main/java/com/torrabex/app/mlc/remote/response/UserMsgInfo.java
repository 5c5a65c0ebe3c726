package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.sc.util.JidUtil;

/**
 * 用户jid用户名和消息
 */
public class UserMsgInfo {

	/**		headimgurl	string	头像	  */
	public String	headimgurl;

	/**		jid	string		  */
	public String	jid;

	/**		nickname	string	昵称	  */
	public String	nickname;

	/**		lastmsg	string	最近一条消息内容	  */
	public String	lastmsg;

	/**		lasttime	string	最后一条消息的时间	  */
	public String	lasttime;

	public int	unReadNum;

	/**
	 * Derived from jid through JidUtil on every call. Nothing is cached, so changing jid changes
	 * both this value and getZttid.
	 */
	public int getChatType() {
		return JidUtil.getChatType(jid);
	}

	public String getZttid() {
		return JidUtil.getZttidStr(jid);
	}

}
