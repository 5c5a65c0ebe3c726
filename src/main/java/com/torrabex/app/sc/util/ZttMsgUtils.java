/*
 * Reads chat message payloads sent as JSON. It pulls out and Base64-decodes the "content" field,
 * sorts push messages by type, and writes a preview of a message into a TextView.
 * handleTextMessage strips an "<Error> " prefix, then picks the preview by keyword. Only text
 * messages are decoded through getMsgFromJson and rendered with emoji.
 */
package com.torrabex.app.sc.util;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.torrabex.app.encript.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:从xmpp消息中获取消息的内容和类型
 */
public class ZttMsgUtils {

    public static String getMsgFromJson(String msg) {
        // If the JSON is malformed or lacks "content", the stack trace is printed and decoding
        // still runs on the empty starting value.
        String content = "";
        try {
            JSONObject object = new JSONObject(msg);
            content = object.getString("content");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        content = Base64.decode(content);
        return content;
    }

    /**
     * 获取类型
     */
    public static String getMsgType(String msg) {
        // Stays null unless the outer type is "push" and the nested content object's type is "1"
        // or "2", which gives "friendCircle". A missing key or malformed JSON also leaves null.
        String msgType = null;
        try {
            JSONObject object = new JSONObject(msg);
            String type = object.getString("type");
            if (!TextUtils.isEmpty(type) && type.equals("push")) {
                JSONObject content = object.getJSONObject("content");
                String typeString = content.getString("type");
                if (typeString.equals("1") || typeString.equals("2")) {
                    msgType = "friendCircle";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgType;
    }

    public static void handleTextMessage(Context context, TextView contentTv, String msg) {
        if (msg.startsWith("<Error> ")) {
            // Keeps the text from the first '{' onward, so the keyword checks below see the JSON
            // that follows the error marker.
            msg = msg.substring(msg.indexOf("{"));
        }
        // Keywords are plain substring tests on the whole payload, in this order. A payload that
        // contains "text" anywhere is treated as text even if it also mentions "voice" or "pic";
        // anything that matches no keyword is shown raw.
        if (msg.contains("text")) {
            Spannable span = SmileUtils.getSmiledText(context, getMsgFromJson(msg));
            contentTv.setText(span, TextView.BufferType.SPANNABLE);
        } else if (msg.contains("voice")) {
            contentTv.setText("[语音]");
        } else if (msg.contains("pic")) {
            contentTv.setText("[图片]");
        } else {
            contentTv.setText(msg);
        }
    }

}
