/*
 * Parses a muc IQ that lists rooms and turns each room element into a group roster entry. At the
 * closing muc tag it stores the entries under the my-groups name and broadcasts a refresh. It then
 * clears all stored group members, requests each group's members again and joins every listed room
 * through smackImpl. A separate static path fetches the group list over HTTP and writes each group
 * to ChatProviderDB. The one shared instance comes from getInProvider.
 */
package com.torrabex.app.sc.smack.provider;

import android.content.Context;
import android.content.Intent;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.FriendQunInfo;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.smack.SmackImpl;
import com.torrabex.app.sc.util.JidUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*******
 * xml
 * 
 * <muc>
 * <room ztt_qunid="..." roomjid="..." subject="..." role="..."
 * headimgurl="..." />
 * </muc>
 * 
 * */
public class MUCPacketExtensionProvider implements IQProvider {
	/**
	 * Created lazily by getInProvider and then returned on every call.
	 */
	private static MUCPacketExtensionProvider instence;
	/**
	 * Callers assign this from outside; it must be set before a muc element with room children is
	 * parsed, because the closing tag joins each room through it.
	 */
	public SmackImpl smackImpl;

	private MUCPacketExtensionProvider() {
	}

	/**
	 * The department is set to the my-groups string so that the batch roster update can match
	 * these entries by that group name. The room's numeric role is stored as ftype.
	 */
	private FriendMemberInfo getGroup(String jid, String name, int type,
			String url) {
		FriendMemberInfo info = new FriendMemberInfo();
		info.setDepartment(MyApplication.getInstance().getString(
				R.string.ztt_my_groups));
		info.setDeptfrist("");
		info.setDeptother("");
		info.setDotype(0);
		info.setFtype(type);
		info.setHeadimgurl(url);
		info.setJid(jid);
		info.setVertime("");
		info.setNickname(name);
		return info;
	}

	public static MUCPacketExtensionProvider getInProvider() {
		// On the first call it creates the instance, and later calls return the same object.
		if (instence == null)
			instence = new MUCPacketExtensionProvider();
		return instence;
	}

	/**
	 * 得到群列表
	 * 
	 * @param context
	 */
	public static void getQunDataFromHttp(Context context) {
		// The request carries only the token taken from the stored user info.
		FriendQunInfo qunInfo = new FriendQunInfo();
		qunInfo.setToken(LocalStore.getInstance().getUserInfo(context).token);

		ZttCallBackListener<com.torrabex.app.mlc.remote.response.FriendQunInfo, com.torrabex.app.mlc.remote.response.FriendQunInfo> calllistener = new XUtilsCallBackListener<com.torrabex.app.mlc.remote.response.FriendQunInfo>(
				com.torrabex.app.mlc.remote.response.FriendQunInfo.class) {
			@Override
			public void doFaild(int errcode) {
				super.doFaild(errcode);
				// A failure is only logged after the base handling, and no database change is
				// made.
				ZttUtils.println("quns err code " + errcode);
			}

			@Override
			public void refreshUI(
					HttpResult<com.torrabex.app.mlc.remote.response.FriendQunInfo> result) {
				// A null result or null rows leaves the database untouched. Otherwise each row
				// updates its group by qun id, subject, role and head image.
				if (result != null) {
					ArrayList<com.torrabex.app.mlc.remote.response.FriendQunInfo> rows = result.rows;
					if (rows != null) {
						ChatProviderDB chatProviderDB = new ChatProviderDB(
								MyApplication.getInstance());
						ZttUtils.println("quns:" + rows.size());
						for (com.torrabex.app.mlc.remote.response.FriendQunInfo info : rows) {
							chatProviderDB.updateGroupInDB(
									info.getZtt_qunid(), info.getSubject(),
									info.getRole(), info.getHeadimgurl());
						}
					}
				}
			}
		};

		// Toasts are turned off, so the user sees nothing when this background refresh fails.
		calllistener.setShowToast(false);
		XUtilsHttpUtil.doGetHttpRequest(context, qunInfo, calllistener);
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// The loop walks parser events from the current one onward and leaves only by returning at
		// the closing muc tag.
		int eventType = parser.getEventType();
		// This collects ztt_qunid values in document order; those ids, not roomjid, are what the
		// rooms are joined with.
		List<String> qusJids = new ArrayList<String>();
		ChatProviderDB chatProviderDB = new ChatProviderDB(
				MyApplication.getInstance());
		ArrayList<FriendMemberInfo> groups = new ArrayList<FriendMemberInfo>();
		while (true) {
			// Only room start tags are read, and other start tags are passed over.
			if (eventType == XmlPullParser.START_TAG) {
				if ("room".equals(parser.getName())) {
					// Attributes are read with an empty namespace; by the XmlPullParser contract,
					// a missing attribute gives null.
					String ztt_qunid = parser.getAttributeValue("",
							"ztt_qunid");
					String roomjid = parser.getAttributeValue("", "roomjid");
					String subject = parser.getAttributeValue("", "subject");
					String role = parser.getAttributeValue("", "role");
					String headimgurl = parser
							.getAttributeValue("", "headimgurl");
					String log = "ztt_qunid = " + ztt_qunid + " " + "roomjid = "
							+ roomjid + " " + "subject = " + subject + " "
							+ "role = " + role + " " + "headimgurl = "
							+ headimgurl;
					ZttUtils.println("MUC", log);
					qusJids.add(ztt_qunid);
					ZttUtils.println(log);

					// The role must be an integer string: role="1" gives ftype 1, while a missing
					// or non-numeric role throws NumberFormatException out of parseIQ. The roster
					// entry's jid is roomjid.
					groups.add(getGroup(roomjid, subject, Integer.parseInt(role),
							headimgurl));

				}

			} else if (eventType == XmlPullParser.END_TAG) {
				// Everything collected from the room elements is applied only when the muc element
				// closes.
				if ("muc".equals(parser.getName())) {
					// 创建插入群组到数据库/退群解散群从数据库删掉
					if (!groups.isEmpty()) {
						// This batch-updates roster entries under the my-groups name, using the
						// department that getGroup set.
						RosterDb db = new RosterDb();
						db.updateFriendBatchByGroupName(groups,
								MyApplication.getInstance()
										.getString(R.string.ztt_my_groups));

						// 在主界面发送广播接收，刷新通讯录列表
						MyApplication.getContext().sendBroadcast(
								new Intent("action_update_my_group"));

						// 清除成员列表
						RosterDb dbe = new RosterDb();
						// All group members are deleted before the requests below. Once the
						// callbacks finish, only members of the rooms in this packet remain, and
						// each group is refilled asynchronously.
						dbe.delAllGroupMember();
						for (FriendMemberInfo info : groups) {
							GroupMemberCallBackListener listener = new GroupMemberCallBackListener(
									info.getJid());
							listener.setShowDialog(false);

							// Each group's member list is requested by the id that JidUtil
							// extracts from its room jid. The result is stored under that jid by
							// GroupMemberCallBackListener.
							FriendApi.obtainGroupMemberList(
									MyApplication.getContext(),
									JidUtil.getZttidStr(info.getJid()),
									listener);
						}

					}

					// 加入群聊
					for (String qunid : qusJids) {
						// Each room is joined with an empty second argument. Because qusJids and
						// groups grow together, rooms are joined only when the block above also
						// ran.
						smackImpl.joinMultiUserChat(qunid, "");
					}

					// No IQ object is returned, because the parsed data is applied entirely as
					// side effects.
					return null;
				}
			}
			eventType = parser.next();
		}
	}

	/***
	 * 得到群成员列表后回调
	 * 
	 */
	private class GroupMemberCallBackListener
			extends
			ZttCallBackListener<com.torrabex.app.mlc.remote.response.FriendMemberInfo, MaxVersionTime> {
		/**
		 * This is the room jid that the fetched members are stored under.
		 */
		private String gid;

		public GroupMemberCallBackListener(String gid) {
			super(com.torrabex.app.mlc.remote.response.FriendMemberInfo.class,
					MaxVersionTime.class);
			this.gid = gid;
		}

		@Override
		public void refreshUI(
				ZttResult<com.torrabex.app.mlc.remote.response.FriendMemberInfo, MaxVersionTime> result) {
			if (result != null) {
				ArrayList<com.torrabex.app.mlc.remote.response.FriendMemberInfo> rows = result.rows;
				// An empty member list adds nothing; otherwise all returned members are stored in
				// one batch under gid.
				if (!rows.isEmpty()) {
					RosterDb db = new RosterDb();
					db.addGroupMemberInfoBatch(gid, rows);
				}
			}
		}
	}
}
