package com.torrabex.app.shared.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;

public final class NewMsgSharedPrefs {
    private static final String DEPT_FILENAME = "dept_new_msg_tips";

    private static final String FILENAME = "chat_new_msg_tips";

    private static final String MY_FRIEND_FILENAME = "my_friend_new_msg_tips";

    /**
     * 根据key查询对应的新消息数量
     *
     * @param key
     *            chatWith
     */
    public static int getChatMsgTips(String chatType, String key) {
        if (chatType != null
                && chatType.contains(MyApplication.getContext().getString(R.string.ztt_my_friends))) {
            return MyApplication.getContext().getSharedPreferences(MY_FRIEND_FILENAME,
                    Context.MODE_PRIVATE).getInt(key, 0);
        }
        return MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public static int getDeptNewMsgTips(String deployId) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(DEPT_FILENAME, Context.MODE_PRIVATE);
        try {
            return sp.getInt(deployId, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void removeAllNewMsgTips() {
        MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
        MyApplication.getContext().getSharedPreferences(DEPT_FILENAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
        MyApplication.getContext().getSharedPreferences(MY_FRIEND_FILENAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

    public static void setDeptNewMsgTips(String deployId, int tips) {
        MyApplication.getContext().getSharedPreferences(DEPT_FILENAME, Context.MODE_PRIVATE).edit()
                .putInt(deployId, tips).commit();
    }

    /**
     * 设置新消息提醒
     */
    public static void setNewMsgTips(String type, String id, int tips) {
        if (type.contains(MyApplication.getContext().getString(R.string.ztt_my_friends))) {
            MyApplication.getContext().getSharedPreferences(MY_FRIEND_FILENAME, Context.MODE_PRIVATE).edit()
                    .putInt(id, tips).commit();
        } else {
            MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                    .putInt(id, tips).commit();
        }
    }
}
