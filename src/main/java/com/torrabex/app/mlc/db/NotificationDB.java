/*
 * Stores pushed notifications in the notification table and reads them back for a calendar view
 * and per-type badges. A status of 1 marks a row unread and 0 marks it read. Inserts set status 1,
 * the per-type count and id queries filter on status 1, and setNotificationReaded clears it. All
 * SQL runs through helpers inherited from ZttDB. Most read methods catch errors, log them and
 * return an empty list, 0 or today's date instead of throwing.
 */
package com.torrabex.app.mlc.db;

import android.database.Cursor;

import com.ralretec.DateUtil;
import com.ralretec.db.base.AbsRowMapper;
import com.ralretec.view.KCalendar;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.model.ZttPushMsgModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NotificationDB extends ZttDB {
	
	/**
	 * Deleting any row with the same msgkeyid and type first keeps at most one row per key/type
	 * pair, so a repeated push replaces the old one and is reset to unread.
	 */
	public boolean addNotification(ZttPushMsgModel message) {
		execute("delete from notification where msgkeyid=? and type=?",message.getMsgkeyid(),message.getType());
		return execute("insert into notification (notifactionId, type, num, msgkeyid, title, content, imgurl, status, indate)values(?, ?, ?, ?, ?, ?, ?, 1, ?)", 
				message.getNotifactionId(), message.getType(), message.getNum(), message.getMsgkeyid(), message.getTitle(),
				message.getContent(),message.getImgurl(),message.getIndate());
	}
	
	/**
	 * Unlike addNotification, this keeps earlier rows with the same key and type and ignores the
	 * message's date. SQLite computes indate as the current UTC time moved back a random 0 to 29
	 * days, then forward one hour and back twelve minutes.
	 */
	public boolean addNotification2(ZttPushMsgModel message) {
		return execute("insert into notification (notifactionId, type, num, msgkeyid, title, content, imgurl, status, indate)values(?, ?, ?, ?, ?, ?, ?, 1, " +
				"datetime('now', '-"+ (new Random().nextInt(30))+" day' ,'+1 hour','-12 minute'))", 
				message.getNotifactionId(), message.getType(), message.getNum(), message.getMsgkeyid(), message.getTitle(),
				message.getContent(),message.getImgurl());
	}

	/**
	 * 获取通知最晚的一个日期
	 * @return
	 */
	public String getMessageLatestDate() {
		try {
			// date(indate) cuts each timestamp to yyyy-MM-dd, so max picks the latest day as a
			// string.
			return this.queryForString("select max( date(indate)) from notification");
		} catch (Exception e) {
			ZttUtils.println(e.getLocalizedMessage());
			// If the query fails, today's date, formatted by DateUtil.sdfyyyy_MM_dd, stands in for
			// the latest date.
			return DateUtil.sdfyyyy_MM_dd.format(new Date());
		}		
		
	}	

	//获取有通知的时间 2016-12-10的格式
	public List<KCalendar.CalendarModel> getMessageList(int year, int month) {
		// Zero-pads the month, so year 2016 and month 3 give "2016-03-01" and month 12 gives
		// "2016-12-01". The month must be 1 to 12.
		String start=year+"-"+(month<10?"0":"")+month+"-01";
		
		// The range is half-open, so "2016-03-01" covers 2016-03-01 up to but not including
		// 2016-04-01. Each returned row is one day with its notification count.
		final String sql="select count(1), date(indate) d from notification where date(indate)>=date('"+start+"') and date(indate)<date('"+start+"','+1 month') " +
				" group by date(indate)";
		try {
			return this.query(sql, new AbsRowMapper<KCalendar.CalendarModel>(){
				@Override
				public KCalendar.CalendarModel mapRow(Cursor cursor, int rowNum) {
					KCalendar.CalendarModel model = new KCalendar.CalendarModel();
					// The query ignores status, so every day is reported with isReaded 0, and num
					// counts both read and unread rows.
					model.isReaded=0;
					model.num = cursor.getInt(0);
					model.date = cursor.getString(1);
					return model;
				}});
		} catch(Exception ex) {
			System.err.println("NotificationDB.getMessageList.Error:"+ex.getMessage());
		}
		// Reached only after an exception. Callers get an empty list rather than an error.
		return new ArrayList<KCalendar.CalendarModel>();
	}	
	
	/**
	 * 获取通知列表
	 * @param date
	 * @return
	 */
	public List<MsgModel> getDayMessageList(final String date) {
		// 单引号转义，防止拼接进SQL时被注入
		final String sql="select notifactionId, msgkeyid, type, num, title, content, imgurl, status, indate from notification where date(indate)=date('"+String.valueOf(date).replace("'", "''")+"') order by indate desc";
		try {
			return this.query(sql, new AbsRowMapper<MsgModel>(){
				@Override
				public MsgModel mapRow(Cursor cursor, int rowNum) {
					MsgModel model = new MsgModel();
					// Columns are read by position in the select list. num (3) and indate (8) are
					// selected but not copied into the model.
					model.id=cursor.getInt(0);
					model.msgkey=cursor.getString(1);
					model.type =cursor.getInt(2);
					model.title=cursor.getString(4);
					model.summary=cursor.getString(5);
					model.imgurl =cursor.getString(6);
					model.status=cursor.getInt(7);
					// Every model carries the date string the caller passed, not the row's own
					// timestamp.
					model.date=date;
					return model;
				}});
		} catch (Exception e) {
			System.err.println("NotificationDB.getNotifactionId.Error:"+e.getMessage());
		}
		return new ArrayList<MsgModel>();
	}
	
		/**
		 * 查找未读的通知Id
		 * @param type
		 * @return
		 */
		public List<Integer> getNotifactionId(int type){
			List<Integer> keys=new ArrayList<Integer>();		
			// type is an int, so concatenating it into the SQL cannot break the quoting. Only
			// unread rows (status 1) are returned.
			String sql="select notifactionId from notification where status=1 and type="+type;

			try {
				keys=this.query(sql, new AbsRowMapper<Integer>(){
					@Override
					public Integer mapRow(Cursor cursor, int rowNum) {							
						return cursor.getInt(0);
					}});
			} catch (Exception e) {			
				System.err.println("NotificationDB.getNotifactionId.Error:"+e.getMessage());
			}
			// On failure the empty list created above is returned.
			return keys;
		}	
		/**
		 * 计算通知数量
		 * @param type
		 * @return
		 */
			public int getNotificationNum(int type){
			int num=0;
			// Adds the num counts of unread rows of this type, not the number of rows.
			String sql="select sum(num) from notification where status=1 and type="+type;			

			try {
				num=this.queryForInt(sql);
			} catch (Exception e) {			
				System.err.println("NotificationDB.getNotificationNum.Error:"+e.getMessage());
			}
			return num;		
		}	

	/**
	 * 获取通知后设定为已读
	 * @param type
	 * @return
	 */
		public boolean setNotificationReaded(int type){
			// Marks every unread row of this type as read and returns the inherited execute
			// result.
			return execute("update notification set status=0 where status=1 and type="+type );		
		}

	public void deleteHotMsgNotification() {
		// Removes every notification row, whatever its type or status.
		execute("delete from notification");		
	}

}
