/*
 * Keeps the depart table of named groups, each with a membernum, in the roster database.
 * addDepartBatch clears the table and refills it inside the base class's Transaction callback:
 * first the three default groups built from string resources, then the caller's groups, skipping
 * any name already inserted. getDeparts reads the rows back in id order and falls back to the
 * defaults when the table is empty. getGroupMemberCount reads the membernum stored for a single
 * name.
 */
package com.torrabex.app.sc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralretec.db.base.AbsRowMapper;
import com.ralretec.db.base.DBBase;
import com.ralretec.db.base.ITransaction;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.FriendGroupInfo;
import com.torrabex.app.sc.db.helper.RosterDatabaseHelper;
import com.torrabex.app.sc.model.ExpandGroup;

import java.util.ArrayList;
import java.util.List;

public class DepartDB extends DBBase {

	/**
	 * Every helper call in this class runs against the writable database from the roster helper's
	 * getInstance.
	 */
	@Override
	public SQLiteDatabase getSqLiteDB() {
		return RosterDatabaseHelper.getInstance(MyApplication.getContext()).getWritableDatabase();
	}

	/**
	 * 默认的分组
	 */
	public ArrayList<ExpandGroup> getDefaultExpandGroups(){
		ArrayList<ExpandGroup> list = new ArrayList<ExpandGroup>();
		ExpandGroup exp = new ExpandGroup();
		exp.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_recent_chat));
		exp.setMembernum(0);
		list.add(exp);
		exp = new ExpandGroup();
		exp.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_my_friends));
		exp.setMembernum(1);
		list.add(exp);
		exp = new ExpandGroup();
		exp.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_my_groups));
		exp.setMembernum(0);
		list.add(exp);
		return list;
	}


	/**
	 * 增加默认的分组,根据语言取得相对应的分组名称
	 */
	public ArrayList<FriendGroupInfo> getDefaultGroups(){
		ArrayList<FriendGroupInfo> list = new ArrayList<FriendGroupInfo>();
		FriendGroupInfo info = new FriendGroupInfo();
		info.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_recent_chat));
		info.setMembernum(0);
		// The list starts empty, so the explicit indexes 0, 1 and 2 give the same order as plain
		// appends.
		list.add(0, info);
		info = new FriendGroupInfo();
		info.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_my_friends));
		info.setMembernum(1);
		list.add(1, info);
		info = new FriendGroupInfo();
		info.setDeptname(MyApplication.getContext().getResources().getString(R.string.ztt_my_groups));
		info.setMembernum(0);
		list.add(2, info);
		return list;
	}


	/**
	 * Changes the caller's list, because the defaults are inserted at its front; a null argument
	 * is treated as an empty list. Example: passing ["A", "A"] stores recent chats, my friends, my
	 * groups and a single A.
	 */
	public synchronized void addDepartBatch(ArrayList<FriendGroupInfo> depar) {

		if(depar==null){
			depar = new ArrayList<FriendGroupInfo>();
		}
		// Putting the defaults first gives them the lowest ids, so getDeparts, which sorts by id,
		// lists them at the top.
		depar.addAll(0, getDefaultGroups());
		final ArrayList<FriendGroupInfo> list = depar;

		Transaction(new ITransaction() {

			@Override
			public boolean doTransaction(SQLiteDatabase sqLiteDb, Object... params) {
				// Clearing the table first makes its contents exactly this batch, not a mix with
				// older groups.
				SQLiteStatement deleteOldStatement = sqLiteDb.compileStatement("delete from depart ");
				deleteOldStatement.executeUpdateDelete();

				SQLiteStatement insertStatement = sqLiteDb.compileStatement("INSERT INTO depart " +
																			"(deptname , membernum) " +
																			"VALUES (?,?)");

				// The count statement is compiled once and rebound for each row; clearBindings
				// drops the previous name before the new one is bound.
				SQLiteStatement queryStatement = sqLiteDb.compileStatement("select count(*) from depart where deptname=?");

				for (FriendGroupInfo d : list) {

					queryStatement.clearBindings();
					queryStatement.bindString(1, d.getDeptname());
					long count = queryStatement.simpleQueryForLong();
					// A name already present is skipped, so the first occurrence wins. A caller
					// group with the same name as a default keeps the default's membernum.
					if (count > 0) {
						continue;
					}

					insertStatement.clearBindings();
					insertStatement.bindString(1, d.getDeptname());
					insertStatement.bindLong(2, d.getMembernum());
					insertStatement.executeInsert();
				}
				return true;
			}
		});

	}

	/**
	 * 删除所有部门信息
	 */
	public synchronized void delAllGroup() {
		String sql = "delete from depart ";
		execute(sql);
	}

	/**
	 * Returns the stored membernum for the name. It returns 0 when queryForInt throws, and then
	 * logs the SQL. String.valueOf turns a null name into the text "null". Example: O'Brien
	 * becomes 'O''Brien' in the statement.
	 */
	public synchronized long getGroupMemberCount(String groupName) {
		long count = 0;

		// 单引号转义,避免分组名破坏SQL语句
		String sb = "select membernum FROM depart where " +
						"deptname= '" + String.valueOf(groupName).replace("'", "''")  +"'";

		try {
			count = queryForInt(sb);
		} catch (Exception e) {
			ZttUtils.println("sql:" + sb);
		}
		return count;
	}

	/**
	 * Ordering by id returns groups in insertion order. When the table has no rows, the defaults
	 * are returned but are not saved.
	 */
	public synchronized List<ExpandGroup> getDeparts(){

		StringBuffer sb = new StringBuffer("");
		sb.append( "select deptname, membernum ");
		sb.append( "from depart ");
		sb.append( "order by id ");

		List<ExpandGroup> list = queryForList(sb.toString(), new AbsRowMapper<ExpandGroup>() {

			@Override
			public ExpandGroup mapRow(Cursor cursor, int index) {
				ExpandGroup p = new ExpandGroup();
				p.setDeptname(getString("deptname"));
				p.setMembernum(getInt("membernum"));
				return p;
			}
		});

		if(list.size() == 0 ){
			list.addAll(getDefaultExpandGroups());
		}
		return list;
	}
}
