package com.torrabex.app.shared.prefs;

import android.content.Context;

import com.iglobalview.app.mlc.MyApplication;

public final class SharedPrefs
{
    private static final String FILENAME = "ztt_settings";

    public static String getMaxVersionTime()
    {
        String maxVersionTime = MyApplication.getContext().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE).getString("maxVersionTime", "0");
        return maxVersionTime;
    }

    public static boolean hasAddFriendRequest()
    {
        return MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE)
                .getBoolean("hasAddFriendRequest", false);
    }

    public static boolean isFirstObtainDeptCircles(Context context)
    {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean("isCircle",
                true);
    }

    public static boolean isFirstObtainDeptFriends(Context context)
    {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean("isFirst",
                true);
    }

    public static boolean isFriendDeptGroupClicked(Context context, String deptCode)
    {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(deptCode,
                false);
    }

    public static void setFirstObtainDeptCircles(Context context, boolean isCircle)
    {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isCircle", isCircle).commit();
    }

    public static void setFirstObtainDeptFriends(Context context, boolean isFirst)
    {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", isFirst).commit();
    }

    public static void setFriendDeptGroupClicked(Context context, String deptCode,
                                                 boolean deptCodeClicked)
    {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean(deptCode, deptCodeClicked).commit();
    }

    public static void setHasAddFriendRequest(boolean hasRequest)
    {
        MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putBoolean("hasAddFriendRequest", hasRequest).commit();
    }

    public static void setMaxVersionTime(String maxVersionTime)
    {
        MyApplication.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit()
                .putString("maxVersionTime", maxVersionTime).commit();
    }
}
