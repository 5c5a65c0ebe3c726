/*
 * Static helpers that gather notification badge counts and message lists from several stores:
 * NotificationDB for category 4 and per-day messages, FriendDb and RosterDb for friend counts, and
 * an integer preference for the circle counter. Each call builds its own NotificationDB, so the
 * class itself holds no state between calls.
 */
package com.torrabex.app.mlc.util;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ralretec.DateUtil;
import com.ralretec.view.KCalendar;
import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.db.NotificationDB;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.util.PrefUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationUtils {
    public static int getZiXunNotificationNum() {
        return new NotificationDB().getNotificationNum(4);
    }

    public static int getAgreeFriendCount() {
        return FriendDb.getFriendDb().queryWaitAgreeFriendCount();
    }

    public static int getFriendNotificationNum() {
        return new RosterDb().getUnReadNum();
    }

    /**
     * Always 0, so a badge built from this count never shows a number.
     */
    public static int getMineNotificationNum() {
        return 0;
    }

    /**
     * Read and cleared through the same preference key with default 0, so a missing key reads as
     * 0.
     */
    public static int getCircleNotificationNum() {
        return PrefUtils.getPrefInt(MyApplication.getContext(), "action_friend_circle_new_msg", 0);
    }

    public static void clearCircleNotificationNum() {
        PrefUtils.setPrefInt(MyApplication.getContext(), "action_friend_circle_new_msg", 0);
    }

    /**
     * Clears through JPush each tray notification whose id the database lists for category 4, and
     * only after that marks the category read in the database.
     */
    public static void setNotificationZiXunReaded() {
        NotificationDB notificationDB = new NotificationDB();
        List<Integer> ids = notificationDB.getNotifactionId(4);
        for (int id : ids) {
            JPushInterface.clearNotificationById(MyApplication.getContext(), id);
        }
        notificationDB.setNotificationReaded(4);

    }

    public static List<KCalendar.CalendarModel> getMessageList(int start, int size) {
        return new NotificationDB().getMessageList(start, size);
    }

    /**
     * Falls back to today's date in DateUtil.sdfyyyy_MM_dd form when the database returns null or
     * an empty string, so callers always get a date string.
     */
    public static String getMessageLatestDate() {
        String today = new NotificationDB().getMessageLatestDate();
        if (TextUtils.isEmpty(today)) {
            today = DateUtil.sdfyyyy_MM_dd.format(new Date());
        }
        return today;

    }

    public static List<MsgModel> getDayMessageList(KCalendar.CalendarModel model) {
        return getDayMessageList(model.date);
    }

    /**
     * Drops repeated messages while keeping the first of each and the database order. The key is
     * msgkey passed through StringUtils.trim, a dash, then type: two rows with msgkey "a1" and
     * type 2 both give "a1-2", so the second is only logged, while "a1" with type 3 gives "a1-3"
     * and is kept.
     */
    public static List<MsgModel> getDayMessageList(String date) {
        List<MsgModel> list = new NotificationDB().getDayMessageList(date);
        Map<String, MsgModel> map = new HashMap<String, MsgModel>();
        List<MsgModel> ret = new ArrayList<MsgModel>();
        for (MsgModel model : list) {
            String key = StringUtils.trim(model.msgkey) + "-" + model.type;
            if (map.containsKey(key)) {
                ZttUtils.println("getDayMessageList.重复：" + model);
            } else {
                map.put(key, model);
                ret.add(model);
            }
        }
        return ret;
    }

    public static void clearHotMsg() {
        new NotificationDB().deleteHotMsgNotification();
    }

}
