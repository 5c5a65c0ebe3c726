package com.torrabex.app.sc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.ralretec.db.base.AbsRowMapper;
import com.ralretec.db.base.DBBase;
import com.ralretec.db.base.ITransaction;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.db.helper.RosterDatabaseHelper;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.StatusMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contacts and groups (table roster, one row per jid, roster_group = the list they are shown
 * under) and the members of each group chat (table group_member, gid = the room's jid) in sc.db.
 */
public class RosterDb extends DBBase {

	private static final String ROSTER_COLUMNS = "jid, alias, headimgurl, vertime, deptfirst, deptother, dotype, ftype, unread_num, roster_group";

	@Override
	public SQLiteDatabase getSqLiteDB() {
		return RosterDatabaseHelper.getInstance(MyApplication.getContext()).getWritableDatabase();
	}

	/** jid of a row: the one it carries, else the user's jid from its zttid. */
	private static String jidOf(FriendMemberInfo info) {
		return TextUtils.isEmpty(info.getJid()) ? JidUtil.getJid(info.getZttid()) : info.getJid();
	}

	private static ContentValues rosterValues(FriendMemberInfo info, String group) {
		ContentValues values = new ContentValues();
		values.put("jid", jidOf(info));
		values.put("alias", info.getNickname());
		values.put("headimgurl", info.getHeadimgurl());
		values.put("vertime", info.getVertime());
		values.put("deptfirst", info.getDeptfrist());
		values.put("deptother", info.getDeptother());
		values.put("dotype", info.getDotype());
		values.put("ftype", info.getFtype());
		values.put("roster_group", group != null ? group : info.getDepartment());
		return values;
	}

	/** Updates the row of the same jid, or adds it (offline, nothing unread). */
	private static void upsertRoster(SQLiteDatabase db, ContentValues values) {
		int count = db.update("roster", values, "jid = ?", new String[]{values.getAsString("jid")});
		if (count == 0) {
			ContentValues insert = new ContentValues(values);
			insert.put("status_mode", StatusMode.offline.ordinal());
			insert.put("status_message", "");
			insert.put("unread_num", 0);
			db.insert("roster", null, insert);
		}
	}

	private static void insertMembers(SQLiteDatabase db, String gid, List<FriendMemberInfo> members) {
		for (FriendMemberInfo info : members) {
			ContentValues values = new ContentValues();
			values.put("jid", jidOf(info));
			values.put("gid", gid);
			values.put("nickname", info.getNickname());
			values.put("headimgurl", info.getHeadimgurl());
			values.put("ftype", info.getFtype());
			db.insert("group_member", null, values);
		}
	}

	private final AbsRowMapper<FriendMemberInfo> ROSTER_MAPPER = new AbsRowMapper<FriendMemberInfo>() {
		@Override
		public FriendMemberInfo mapRow(Cursor cursor, int rowNum) {
			FriendMemberInfo info = new FriendMemberInfo();
			String jid = getString("jid");
			info.setJid(jid);
			info.setNickname(getString("alias"));
			info.setHeadimgurl(getString("headimgurl"));
			info.setVertime(getString("vertime"));
			info.setDeptfrist(getString("deptfirst"));
			info.setDeptother(getString("deptother"));
			info.setDotype(getInt("dotype"));
			info.setFtype(getInt("ftype"));
			info.setNewMsgNum(getInt("unread_num"));
			info.setDepartment(getString("roster_group"));
			setZttid(info, jid);
			return info;
		}
	};

	private final AbsRowMapper<FriendMemberInfo> MEMBER_MAPPER = new AbsRowMapper<FriendMemberInfo>() {
		@Override
		public FriendMemberInfo mapRow(Cursor cursor, int rowNum) {
			FriendMemberInfo info = new FriendMemberInfo();
			String jid = getString("jid");
			info.setJid(jid);
			info.setNickname(getString("nickname"));
			info.setHeadimgurl(getString("headimgurl"));
			info.setFtype(getInt("ftype"));
			setZttid(info, jid);
			return info;
		}
	};

	/** A group keeps its room name as zttidStr, a person gets the numeric zttid. */
	private static void setZttid(FriendMemberInfo info, String jid) {
		if (jid == null)
			return;
		if (JidUtil.getChatType(jid) == 0) {
			info.setZttidStr(JidUtil.getZttidStr(jid));
		} else {
			info.setZttid(JidUtil.getZttid(jid));
			info.setZttidStr(JidUtil.getZttidStr(jid));
		}
	}

	/**
	 * Stores department members as the server sent them (each under its own department).
	 */
	public synchronized void addFriendMemberInfoBatch(final ArrayList<FriendMemberInfo> list) {
		if (list == null || list.isEmpty())
			return;
		Transaction(new ITransaction() {
			@Override
			public boolean doTransaction(SQLiteDatabase db, Object... params) {
				for (FriendMemberInfo info : list) {
					upsertRoster(db, rosterValues(info, null));
				}
				return true;
			}
		});
	}

	/**
	 * Stores changed contacts from the update feed; each row replaces the one of the same jid.
	 */
	public synchronized void updateFriendMemberBatch(ArrayList<FriendMemberInfo> list) {
		addFriendMemberInfoBatch(list);
	}

	/**
	 * Makes list the whole content of group: its rows are updated or added, rows of the group not
	 * in list are removed (a group left or dissolved, a friend gone). Unread counts are kept.
	 */
	public synchronized void updateFriendBatchByGroupName(final ArrayList<FriendMemberInfo> list, final String group) {
		Transaction(new ITransaction() {
			@Override
			public boolean doTransaction(SQLiteDatabase db, Object... params) {
				Set<String> keep = new HashSet<String>();
				if (list != null) {
					for (FriendMemberInfo info : list) {
						ContentValues values = rosterValues(info, group);
						keep.add(values.getAsString("jid"));
						upsertRoster(db, values);
					}
				}
				Cursor cursor = db.rawQuery("select jid from roster where roster_group = ?", new String[]{group});
				List<String> gone = new ArrayList<String>();
				try {
					while (cursor.moveToNext()) {
						if (!keep.contains(cursor.getString(0)))
							gone.add(cursor.getString(0));
					}
				} finally {
					cursor.close();
				}
				for (String jid : gone) {
					db.delete("roster", "jid = ?", new String[]{jid});
				}
				return true;
			}
		});
	}

	/** Contacts shown under group, by name. */
	public synchronized ArrayList<FriendMemberInfo> getFriendList(String group) {
		return new ArrayList<FriendMemberInfo>(queryForList(
				"select " + ROSTER_COLUMNS + " from roster where roster_group = ? order by alias collate nocase",
				ROSTER_MAPPER, group));
	}

	/**
	 * Contacts whose name contains key (all when key is empty), limited to group when it is given.
	 */
	public synchronized Collection<FriendMemberInfo> getContactList(String key, String group) {
		StringBuilder sql = new StringBuilder("select " + ROSTER_COLUMNS + " from roster where 1 = 1");
		List<String> args = new ArrayList<String>();
		if (!TextUtils.isEmpty(key)) {
			sql.append(" and alias like ?");
			args.add("%" + key + "%");
		}
		if (group != null) {
			sql.append(" and roster_group = ?");
			args.add(group);
		}
		sql.append(" order by alias collate nocase");
		return new ArrayList<FriendMemberInfo>(queryForList(sql.toString(), ROSTER_MAPPER,
				args.toArray(new String[args.size()])));
	}

	/** Number of contacts stored under a department. */
	public synchronized long getGroupMemberCount(String dept) {
		return queryForLong("select count(*) from roster where roster_group = ?", dept);
	}

	/** Contact name of jid, null when it is not stored. */
	public synchronized String getNickname(String jid) {
		return queryForString("select alias from roster where jid = ?", jid);
	}

	public synchronized void delAllRoster() {
		execute("delete from roster");
	}

	/** Adds num to the unread count of the conversation with jid. */
	public synchronized void addUnReadNum(String jid, int num) {
		execute("update roster set unread_num = ifnull(unread_num, 0) + ? where jid = ?", num, jid);
	}

	public synchronized void clearUnReadNum(String jid) {
		execute("update roster set unread_num = 0 where jid = ?", jid);
	}

	/** Unread messages of all conversations. */
	public synchronized int getUnReadNum() {
		return queryForInt("select ifnull(sum(unread_num), 0) from roster");
	}

	/** Adds members of the group with jid gid. */
	public synchronized void addGroupMemberInfoBatch(final String gid, final ArrayList<FriendMemberInfo> members) {
		if (members == null || members.isEmpty())
			return;
		Transaction(new ITransaction() {
			@Override
			public boolean doTransaction(SQLiteDatabase db, Object... params) {
				insertMembers(db, gid, members);
				return true;
			}
		});
	}

	/** Makes members the whole member list of the group with jid gid. */
	public synchronized void updateGroupMemberInfoBatch(final String gid, final ArrayList<FriendMemberInfo> members) {
		Transaction(new ITransaction() {
			@Override
			public boolean doTransaction(SQLiteDatabase db, Object... params) {
				db.delete("group_member", "gid = ?", new String[]{gid});
				if (members != null)
					insertMembers(db, gid, members);
				return true;
			}
		});
	}

	public synchronized ArrayList<FriendMemberInfo> getGroupMemberList(String gid) {
		return new ArrayList<FriendMemberInfo>(queryForList(
				"select jid, nickname, headimgurl, ftype from group_member where gid = ? order by _id",
				MEMBER_MAPPER, gid));
	}

	/** The member memberJid of the group roomJid, null when not stored. */
	public synchronized FriendMemberInfo getGroupMember(String roomJid, String memberJid) {
		return queryForObject("select jid, nickname, headimgurl, ftype from group_member where gid = ? and jid = ?",
				MEMBER_MAPPER, roomJid, memberJid);
	}

	/** Name of a group member (from any group), null when not stored. */
	public synchronized String getGroupMemberNickname(String jid) {
		return queryForString("select nickname from group_member where jid = ? limit 1", jid);
	}

	/** Removes the user jid from every group member list. */
	public synchronized void delGroupMember(String jid) {
		execute("delete from group_member where jid = ?", jid);
	}

	public synchronized void delAllGroupMember() {
		execute("delete from group_member");
	}
}
