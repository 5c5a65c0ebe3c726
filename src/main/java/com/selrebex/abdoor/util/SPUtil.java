package com.selrebex.abdoor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference 封装工具类保存参数
 */
public class SPUtil {

    /**
     * 获取Editor
     *
     * @return
     */
    private static SharedPreferences.Editor getEditor(String spName) {
        // Each call returns a new Editor, and its edits are lost unless committed.
        return getSharedPreferences(spName).edit();
    }

    private static SharedPreferences getSharedPreferences(String spName) {
        // 获取sp对象
        Context context = SystemUtil.getInstance().getApplication();
        // MODE_PRIVATE keeps the file readable only by this app, and the same spName always opens
        // the same file.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取String类型
     *
     * @param spName       名称
     * @param paramKey     键值
     * @param defaultValue 默认值
     * @return
     */
    public static String getValue(String spName, String paramKey, String defaultValue) {
        // Read a key with the same type it was written with. A getter of a different type throws
        // ClassCastException instead of returning the default, and this holds for every getter
        // below.
        return getSharedPreferences(spName).getString(paramKey, defaultValue);
    }

    /**
     * 存储String类型
     *
     * @param spName
     * @param paramKey   键值
     * @param paramValue 值
     */
    public static void putValue(String spName, String paramKey, String paramValue) {
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putString(paramKey, paramValue);
        // commit writes to disk before returning, unlike apply, so the value is persisted when
        // this method ends. Each put is a separate write.
        editor.commit();
    }

    /**
     * 获取boolean类型
     *
     * @param spName       名称
     * @param paramKey     键值
     * @param defaultValue 默认值
     * @return
     */
    public static boolean getValue(String spName, String paramKey, boolean defaultValue) {
        return getSharedPreferences(spName).getBoolean(paramKey, defaultValue);
    }

    /**
     * 存储boolean类型
     *
     * @param spName
     * @param paramKey   键值
     * @param paramValue 值
     */
    public static void putValue(String spName, String paramKey, boolean paramValue) {
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putBoolean(paramKey, paramValue);
        editor.commit();
    }

    /**
     * 获取int类型
     *
     * @param spName       名称
     * @param paramKey     键值
     * @param defaultValue 默认值
     * @return
     */
    public static int getValue(String spName, String paramKey, int defaultValue) {
        return getSharedPreferences(spName).getInt(paramKey, defaultValue);
    }

    /**
     * 存储int类型
     *
     * @param spName
     * @param paramKey   键值
     * @param paramValue 值
     */
    public static void putValue(String spName, String paramKey, int paramValue) {
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putInt(paramKey, paramValue);
        editor.commit();
    }

    /**
     * 获取float类型
     *
     * @param spName       名称
     * @param paramKey     键值
     * @param defaultValue 默认值
     * @return
     */
    public static float getValue(String spName, String paramKey, float defaultValue) {
        return getSharedPreferences(spName).getFloat(paramKey, defaultValue);
    }

    /**
     * 存储float类型
     *
     * @param spName
     * @param paramKey   键值
     * @param paramValue 值
     */
    public static void putValue(String spName, String paramKey, float paramValue) {
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putFloat(paramKey, paramValue);
        editor.commit();
    }

    /**
     * 获取long类型
     *
     * @param spName       名称
     * @param paramKey     键值
     * @param defaultValue 默认值
     * @return
     */
    public static long getValue(String spName, String paramKey, long defaultValue) {
        return getSharedPreferences(spName).getLong(paramKey, defaultValue);
    }

    /**
     * 存储long类型
     *
     * @param spName
     * @param paramKey   键值
     * @param paramValue 值
     */
    public static void putValue(String spName, String paramKey, long paramValue) {
        SharedPreferences.Editor editor = getEditor(spName);
        editor.putLong(paramKey, paramValue);
        editor.commit();
    }
}
