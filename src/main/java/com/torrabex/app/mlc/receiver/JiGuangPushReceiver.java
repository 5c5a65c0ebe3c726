/*
 * Handles JPush broadcasts, dispatching on the intent action. For a received notification it reads
 * the JSON "extra" string into a ZttPushMsgModel, stores it through NotificationDB, and broadcasts
 * "action_new_msg". For an opened notification it starts MainActivity with the push bundle, adding
 * an image URL only for certain type codes. The fields type and messageUrl are written in
 * onReceive and read again within the same call, and they keep their values between calls on one
 * instance.
 */
package com.torrabex.app.mlc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.db.NotificationDB;
import com.torrabex.app.mlc.model.ZttPushMsgModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JiGuangPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Not reset at the start of onReceive. When a new extra has no "type", the value from an
     * earlier call on this instance, or 0, is used.
     */
    private int type;
    private Context mContext;
    private String messageUrl;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Bundle bundle = intent.getExtras();
        // The bundle is formatted twice, once for ZttUtils and once for Logcat.
        ZttUtils.println("[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            int num = 0;
            // The notification is stored only when the extra string is non-empty. Otherwise only
            // the log line after this block runs.
            if (!bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                try {
                    JSONObject extra = getMsgExtra(bundle);
                    // "type" and "num" are required. If either is missing or not an int, getInt
                    // throws JSONException, and the outer catch skips both storing and the
                    // broadcast.
                    type = extra.getInt("type");
                    num = extra.getInt("num");
                    ZttPushMsgModel pushMsg = new ZttPushMsgModel();
                    pushMsg.setNotifactionId(notifactionId);
                    pushMsg.setType(type);
                    pushMsg.setNum(num);
                    // These fields are optional, but they share one try block. For example, if
                    // "content" is missing, the title is set while msgkeyid and imgurl stay unset.
                    try {
                        pushMsg.setTitle(extra.getString("title"));
                        pushMsg.setContent(extra.getString("content"));
                        pushMsg.setMsgkeyid(extra.getString("msgkeyid"));
                        pushMsg.setImgurl(extra.getString("imgurl"));
                        messageUrl = extra.getString("imgurl");
                    } catch (Exception ex) {
                        // missing optional fields are ignored
                    }

                    NotificationDB notificationDB = new NotificationDB();
                    // The message is saved before the broadcast, so receivers of "action_new_msg"
                    // can read it from the database.
                    notificationDB.addNotification(pushMsg);
                    mContext.sendBroadcast(new Intent("action_new_msg"));
                    ZttUtils.println(TAG
                            + ", MyReceiver.sendBroadcast:" + notifactionId + ",type:" + type + ", num:" + num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ZttUtils.println("JPush,[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId + ",type:" + type + ", num:" + num);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // getMsgExtra returns null for an empty extra. An empty object is used instead so the
            // lookups below throw a caught JSONException rather than a NullPointerException.
            JSONObject extra = getMsgExtra(bundle);
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                type = extra.getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                messageUrl = extra.getString("imgurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only these four type codes pass the image URL on. Any other type passes "", so no
            // "url" extra is added.
            if (type == 40900 || type == 40910 || type == 40931
                    || type == 40930) {
                onNotificationOpened(mContext, bundle, messageUrl);
            } else {
                onNotificationOpened(mContext, bundle, "");
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Copies every push extra into the intent. It adds "url" only when it is non-empty.
     */
    private void onNotificationOpened(Context context, Bundle bundle, String url) {
        ZttUtils.println(TAG + ",[JpushReceiver] 用户点击打开了通知");
        Intent i = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(url)) {
            i.putExtra("url", url);
        }
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The second setFlags replaces the first, so the flags in force are NEW_TASK with
        // CLEAR_TOP. NEW_TASK is needed because a receiver's context is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Returns null in two cases: when the extra string is empty, and when it is not valid JSON,
     * because the parse error is caught and json stays null.
     */
    private static JSONObject getMsgExtra(Bundle bundle) {
        String strExtrajson = null;
        JSONObject json = null;
        strExtrajson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (strExtrajson.isEmpty()) {
            return null;
        } else {
            try {
                json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * Builds a log string with one "\nkey:..., value:..." line per entry. The notification id is
     * read as an int, the connection flag as a boolean, and the others as strings. The extra JSON
     * is expanded so that each of its keys gets its own line, for example "value: [type - 1]".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line; it only gets a separate log message.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    ZttUtils.println(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Acts only while MainActivity.isForeground is true. In that case it sends the same
     * "action_new_msg" broadcast that a stored notification triggers; otherwise nothing happens.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (MainActivity.isForeground) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent("action_new_msg");
            context.sendBroadcast(msgIntent);
        }
    }

}
