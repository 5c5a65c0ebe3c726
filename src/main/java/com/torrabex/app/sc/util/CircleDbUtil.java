/*
 * Caches circle posts with their replies, praises and attachments in four tables accessed through
 * CircleTable, and reads them back in pages of PageSize. setDate inserts the server's rows.
 * UpdataPraisesReport and UpdataReplysReport replace one post's child rows, while DeleReport and
 * ClearAllDB delete rows. getDBData rebuilds CircleInfo objects and attaches the child rows that
 * share each post's cid. One static progress dialog is managed through showDialog and closeDialog.
 */
package com.torrabex.app.sc.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.remote.response.CircleInfoAttach;
import com.torrabex.app.mlc.remote.response.CircleInfoPraise;
import com.torrabex.app.mlc.remote.response.CircleInfoReply;
import com.torrabex.app.mlc.remote.response.Circledata;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.sc.db.CircleTable;

import java.util.ArrayList;

public class CircleDbUtil {
	/**
	 * The one shared dialog: showDialog creates it only while this is null, and closeDialog resets
	 * it.
	 */
	private static Dialog dialog;
	/**
	 * Rows per page for getDBData; page n covers offsets n*10 to n*10+9.
	 */
	public static final int PageSize = 10;

	/**
	 * 清空数据库
	 */
	public static void ClearAllDB() {
		// A null selection deletes every row in each of the four tables.
		CircleTable.DeleteReport("CircleTable", null, null);
		CircleTable.DeleteReport("Attach", null, null);
		CircleTable.DeleteReport("Praises", null, null);
		CircleTable.DeleteReport("Reply", null, null);
	}

	// 删除指定cid的消息及其附件、点赞、回复
	public static void DeleReport(String cid) {
		// The same cid is removed from all four tables, so no replies, praises or attachments
		// outlive the post.
		CircleTable.DeleteReport("CircleTable", "cid =?", new String[] { cid });
		CircleTable.DeleteReport("Attach", "cid =?", new String[] { cid });
		CircleTable.DeleteReport("Praises", "cid =?", new String[] { cid });
		CircleTable.DeleteReport("Reply", "cid =?", new String[] { cid });
	}

	/**
	 * 取消息数量
	 * 
	 * @return
	 */
	public static int GetreportCount() {
		// The count stays 0 when the query gives a null cursor.
		int count = 0;
		// This counts every row of CircleTable through the full-table query.
		Cursor cursor = ReadFromDB(-1);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * 读取数据
	 * 
	 * @param startindex
	 */
	private static Cursor ReadFromDB(int startindex) {

		// All DBCol columns of CircleTable are queried, with no selection or sort order.
		Cursor cursor = CircleTable.QueryReport("CircleTable",
				CircleTable.DBCol, null, null, null);

		return cursor;
	}

	/**
	 * 点赞处理
	 * 
	 * @param cid
	 * @param resmessage
	 */
	public static void UpdataPraisesReport(String cid,
			HttpResult<CircleInfoPraise> resmessage) {

		// An empty rows list keeps the existing praises. Otherwise the old praises for cid are
		// deleted first, then each returned praise is inserted.
		if (!resmessage.rows.isEmpty()) {
			CircleTable.DeleteReport("Praises", "cid =?", new String[] { cid });

			for (CircleInfoPraise praise : resmessage.rows) {
				ContentValues values = new ContentValues();
				values.put("nickname", praise.nickname);
				values.put("userid", praise.userid);
				// Rows are stored under the cid parameter, not under any cid the praise itself
				// carries.
				values.put("cid", cid);
				CircleTable.insert(values, "Praises");
			}

		}

	}

	/**
	 * Replaces the Reply rows for cid with the replies of the response. An empty rows list makes no
	 * change.
	 */
	public static void UpdataReplysReport(String cid,
			HttpResult<CircleInfoReply> resmessage) {

		if (!resmessage.rows.isEmpty()) {
			CircleTable.DeleteReport("Reply", "cid =?", new String[] { cid });

			for (CircleInfoReply reply : resmessage.rows) {
				ContentValues values = new ContentValues();
				values.put("content", reply.content);
				values.put("nickname", reply.nickname);
				values.put("userid", reply.userid);
				// Like the praises update, each reply is stored under the cid parameter.
				values.put("cid", cid);
				values.put("touserid", reply.touserid);
				values.put("tonickname", reply.tonickname);
				CircleTable.insert(values, "Reply");
			}
		}
	}

	/**
	 * 关闭进度条
	 */
	public static void closeDialog() {
		if (dialog != null) {
			// The reference is cleared after dismissing so that the next showDialog builds a new
			// dialog.
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 
	 * 读出本地数据
	 */
	public static ArrayList<CircleInfo> getDBData(int index) {

		// Page index times PageSize gives the offset: for example, index 2 becomes LIMIT 10 OFFSET
		// 20, which reads the 21st to 30th rows.
		Cursor mcursor = CircleTable.rawQuery("select * from " + "CircleTable"
				+ " Limit " + String.valueOf(PageSize) + " Offset "
				+ String.valueOf(index * PageSize), null);

		if (mcursor != null && mcursor.getCount() < 0) {
			mcursor.close();
			mcursor = null;
		}

		ArrayList<CircleInfo> list = new ArrayList<CircleInfo>();
		// The cursor is walked from the first row to past the last; an empty result skips the loop
		// and returns an empty list.
		mcursor.moveToFirst();
		while (!mcursor.isAfterLast()) {

			CircleInfo info = new CircleInfo();

			// The cid column becomes the post id, and that id is what each child query below
			// matches on.
			info.setId(mcursor.getString(mcursor.getColumnIndex("cid")));
			info.setType(mcursor.getInt(mcursor.getColumnIndex("type")));
			info.setContent(mcursor.getString(mcursor
					.getColumnIndex("content")));
			info.setHeadimgurl(mcursor.getString(mcursor
					.getColumnIndex("headimgurl")));
			info.setNickname(mcursor
					.getString(mcursor.getColumnIndex("nickname")));
			info.setIndate(mcursor.getString(mcursor.getColumnIndex("indate")));
			info.setIsself(mcursor.getString(mcursor.getColumnIndex("isself")));
			info.setShowdate(mcursor.getString(mcursor
					.getColumnIndex("showdate")));
			info.setUserid(mcursor.getString(mcursor.getColumnIndex("userid")));

			// 查找回复数据
			Cursor mcursorchild = CircleTable.QueryReport("Reply",
					CircleTable.DBColReply, "cid =?",
					new String[] { info.getId() }, null);
			if (mcursorchild.getCount() < 0) {
				mcursorchild.close();
			} else {
				// Replies with this post's cid are collected in cursor order; an empty cursor
				// still sets an empty list on the post.
				ArrayList<CircleInfoReply> childlist = new ArrayList<CircleInfoReply>();
				mcursorchild.moveToFirst();
				while (!mcursorchild.isAfterLast()) {
					CircleInfoReply child = new CircleInfoReply();

					child.cid = mcursorchild.getString(mcursorchild
							.getColumnIndex("cid"));
					child.userid = mcursorchild.getString(mcursorchild
							.getColumnIndex("userid"));
					child.touserid = mcursorchild.getString(mcursorchild
							.getColumnIndex("touserid"));
					child.content = mcursorchild.getString(mcursorchild
							.getColumnIndex("content"));
					child.nickname = mcursorchild.getString(mcursorchild
							.getColumnIndex("nickname"));
					child.tonickname = mcursorchild.getString(mcursorchild
							.getColumnIndex("tonickname"));
					childlist.add(child);
					mcursorchild.moveToNext();
				}
				info.setReplys(childlist);
				mcursorchild.close();
			}

			// 查找点赞数据
			Cursor mcursorchildsub = CircleTable.QueryReport("Praises",
					CircleTable.DBColPraise, "cid =?",
					new String[] { info.getId() }, null);
			if (mcursorchildsub.getCount() < 0) {
				mcursorchildsub.close();
			} else {
				// Praises are gathered the same way, by this post's cid.
				ArrayList<CircleInfoPraise> subchildlist = new ArrayList<CircleInfoPraise>();
				mcursorchildsub.moveToFirst();
				while (!mcursorchildsub.isAfterLast()) {
					CircleInfoPraise subchild = new CircleInfoPraise();

					subchild.cid = mcursorchildsub.getString(mcursorchildsub
							.getColumnIndex("cid"));
					subchild.userid = mcursorchildsub.getString(mcursorchildsub
							.getColumnIndex("userid"));
					subchild.nickname = mcursorchildsub
							.getString(mcursorchildsub
									.getColumnIndex("nickname"));
					subchildlist.add(subchild);
					mcursorchildsub.moveToNext();
				}
				info.setPraises(subchildlist);
				mcursorchildsub.close();
			}

			// 查找图片数据
			Cursor mcursorchildsubndid = CircleTable.QueryReport("Attach",
					CircleTable.DBColAttath, "cid =?",
					new String[] { info.getId() }, null);
			if (mcursorchildsubndid.getCount() < 0) {
				mcursorchildsubndid.close();
			} else {
				// Attachments with this post's cid become CircleInfoAttach objects.
				ArrayList<CircleInfoAttach> subchildandlist = new ArrayList<CircleInfoAttach>();
				mcursorchildsubndid.moveToFirst();
				while (!mcursorchildsubndid.isAfterLast()) {
					CircleInfoAttach subchildandchild = new CircleInfoAttach();

					subchildandchild.cid = mcursorchildsubndid
							.getString(mcursorchildsubndid
									.getColumnIndex("cid"));
					subchildandchild.courseid = mcursorchildsubndid
							.getString(mcursorchildsubndid
									.getColumnIndex("courseid"));
					subchildandchild.title = mcursorchildsubndid
							.getString(mcursorchildsubndid
									.getColumnIndex("title"));
					subchildandchild.url = mcursorchildsubndid
							.getString(mcursorchildsubndid
									.getColumnIndex("url"));
					subchildandchild.thumbnail = mcursorchildsubndid
							.getString(mcursorchildsubndid
									.getColumnIndex("thumbnail"));
					subchildandlist.add(subchildandchild);
					mcursorchildsubndid.moveToNext();
				}
				info.setAttachs(subchildandlist);
				mcursorchildsubndid.close();
			}

			// The post is added only after all three child lists are set on it, and then the outer
			// cursor moves on.
			list.add(info);
			mcursor.moveToNext();
		}

		mcursor.close();
		return list;
	}

	/**
	 * Each post row is inserted with no delete first, along with its replies, praises and
	 * attachments. Unlike the Updata methods, child rows use their own cid field rather than a
	 * parameter.
	 */
	public static void setDate(ZttResult<CircleInfo, Circledata> zttResult) {

		for (CircleInfo data : zttResult.rows) {

			// 加入表
			ContentValues valuechild = new ContentValues();
			valuechild.put("cid", data.id);
			valuechild.put("type", data.type);
			valuechild.put("content", data.content);
			valuechild.put("headimgurl", data.headimgurl);
			valuechild.put("nickname", data.nickname);
			valuechild.put("indate", data.indate);
			valuechild.put("isself", data.isself);
			valuechild.put("showdate", data.showdate);
			valuechild.put("userid", data.Userid);
			valuechild.put("rescode", data.rescode);
			CircleTable.insert(valuechild, "CircleTable");

			// 判断是否有回复
			if (data.replys.size() > 0) {

				for (CircleInfoReply child : data.replys) {

					ContentValues valuess = new ContentValues();
					valuess.put("content", child.content);
					valuess.put("nickname", child.nickname);
					valuess.put("userid", child.userid);
					valuess.put("cid", child.cid);
					valuess.put("touserid", child.touserid);
					valuess.put("tonickname", child.tonickname);
					CircleTable.insert(valuess, "Reply");
				}

			}

			// 判断是否有点赞
			if (data.praises.size() > 0) {

				for (CircleInfoPraise subchild : data.praises) {

					ContentValues valuesub = new ContentValues();
					valuesub.put("nickname", subchild.nickname);
					valuesub.put("userid", subchild.userid);
					valuesub.put("cid", subchild.cid);
					CircleTable.insert(valuesub, "Praises");
				}

			}

			// 判断是否有图片
			if (data.attachs.size() > 0) {

				for (CircleInfoAttach subchildnode : data.attachs) {

					ContentValues valuesubnode = new ContentValues();
					valuesubnode.put("title", subchildnode.title);
					valuesubnode.put("url", subchildnode.url);
					valuesubnode.put("thumbnail",
							subchildnode.thumbnail);
					valuesubnode.put("cid", subchildnode.cid);
					valuesubnode.put("courseid", subchildnode.courseid);
					CircleTable.insert(valuesubnode, "Attach");
				}

			}

		}

	}

	/**
	 * 显示进度对话框
	 */
	public static void showDialog(Context context) {
		// A dialog is created and shown only while none is held; later calls, and their contexts,
		// have no effect. If the user cancels it with back, the field stays set until closeDialog
		// is called.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.DialogStyle);
			dialog.setContentView(LayoutInflater.from(context).inflate(
					R.layout.remote_alert_view, null));
			dialog.setCancelable(true);
			dialog.show();
		}
	}

}
