/*
 * Static helpers that read and write the app's default SharedPreferences, one key per call, with
 * every write saved by a synchronous commit(). Besides the generic typed getters and setters, a
 * few methods store several keys as one record: setLastAudio pairs with getLastAudio, and
 * setLastStudyCourse pairs with getLastStudyCourse. getAccount and getPassword read their values
 * through ZttUtils, not from the "account" and "password" keys that setAccount and setPassword
 * write.
 */
package com.torrabex.app.sc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.Util;

import java.util.HashMap;
import java.util.Map;

public class PrefUtils {

	/**
	 * Adds cnt to the stored int by reading it, adding, then committing, and treats a missing key
	 * as 0. For example, with the key absent and cnt 3 it stores 3; a later call with cnt 2 stores
	 * 5.
	 */
	public static void addPrefInt(Context mContext, String key, int cnt)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext) ;
		int old = prefs.getInt(key, 0) ;
		prefs.edit().putInt(key, old + cnt).commit() ;
	}
	/**
	 * Blanks only "audio_id", so getLastAudio then reports an empty id while the title, uri and
	 * positions stay stored.
	 */
	public static void clearLastAudio(Context context)
	{
		Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit() ;
		settings.putString("audio_id", "") ;
		settings.commit(); 
	}
	
    /**
     * Removes every key from the given preferences object p, not from the default preferences the
     * other methods use.
     */
    public static void clearPreference(Context context, SharedPreferences p) {
        Editor editor = p.edit();
        editor.clear();
        editor.commit();
    }
    
	/**
	 * Comes from ZttUtils rather than from the "account" preference key.
	 */
	public static String getAccount(Context context)
	{
		 return ZttUtils.getZttid(context) ;
	}
	public static String getCircleUserid(Context context)
	{
		// "1" is returned when no user id has been stored yet.
		String userid = getPrefString(context, "userid", "1") ; 
		return userid  ;
	}
	/**
	 * Rebuilds the record written by setLastAudio as strings, with "" for any text field that was
	 * never stored; "audio_time" is written but not read back here.
	 */
	public static Map<String,String> getLastAudio(Context context)
	{
		Map<String,String> audio = new HashMap<String,String>() ;
		String audioId = getPrefString(context,"audio_id","") ;
		audio.put("audio_id",  audioId);
		audio.put("audio_title",getPrefString(context,"audio_title","")) ;
		// Checking hasKey first lets a missing position come back as "" rather than "0", so
		// callers can tell "never saved" from a position of zero.
		audio.put("audio_curposition",hasKey(context,"audio_curposition") ? String.valueOf(getPrefInt(context,"audio_curposition",0)) : "") ;
		audio.put("audio_uri",getPrefString(context,"audio_uri","")) ;
		audio.put("audio_position",hasKey(context,"audio_position") ? String.valueOf(getPrefInt(context,"audio_position",0)) : "") ;
		
		return audio ;
		
	}
	
	/**
	 * Returns the three keys written by setLastStudyCourse, with "" for any key not yet stored;
	 * the time comes back already formatted.
	 */
	public static Map<String,String> getLastStudyCourse(Context context)
	{
		Map<String,String> audio = new HashMap<String,String>() ;
		String audioId = getPrefString(context,"last_study_course_id","") ;
		audio.put("last_study_course_id",  audioId);
		audio.put("last_study_course_title",getPrefString(context,"last_study_course_title","")) ;
		audio.put("last_study_course_TIME",getPrefString(context,"last_study_course_TIME","")) ;
		return audio ;
		
	}
	
	public static String getPassword(Context context)
	{
		return  ZttUtils.getToken(context) ;
	}
	
	public static boolean getPrefBoolean(Context mContext, String key, boolean defValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext) ;
		return prefs.getBoolean(key, defValue) ;
	}
	
	public static float getPrefFloat(Context mContext, String key, float defValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext) ;
		return prefs.getFloat(key, defValue) ;
	}
	/**
	 * SharedPreferences.getInt throws ClassCastException if the key holds a value of another type,
	 * so each key must always be written with the matching setter.
	 */
	public static int getPrefInt(Context ctx, String key,  int defaultValue) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getInt(key, defaultValue);
	}
	public static long getPrefLong(Context ctx, String key,  long defaultValue) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getLong(key, defaultValue);
	}
	public static String getPrefString(Context ctx, String key,  String defaultValue) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getString(key, defaultValue);
	}
	public static String getStatusMessage(Context context)
	{
		// The given text is the default message used until setStatusMessage stores one.
		return getPrefString(context, "status_message", "在线") ;
	}
	public static String getStatusMode(Context context)
	{
		return getPrefString(context, "status_mode", "available") ;
	}
	
	public static boolean hasKey(Context mContext, String key)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext) ;
		return prefs.contains(key) ;
	}
	
	public static void setAccount(Context context,String account) { 
		setPrefString(context, "account", account) ;
	}
	
	public static void setCircleUserid(Context context,String userid)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		Editor settings = prefs.edit() ;
		settings.putString("userid", userid) ;
		settings.commit() ;
	}
	
	/**
	 * Stores dur under "audio_time", currentPosition under "audio_curposition" and len under
	 * "audio_position". All six keys go into one editor and one commit, so they are saved
	 * together.
	 */
	public static void setLastAudio(Context context,int dur,String audioId,String audioTitle,int currentPosition , String uri, int len)
	{
		Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit() ;
		
		settings.putString("audio_id", audioId) ;
		settings.putString("audio_title", audioTitle) ;
		settings.putInt("audio_curposition", currentPosition ) ;
		settings.putString("audio_uri", uri) ;
		settings.putInt("audio_position", len) ;
		settings.putInt("audio_time", dur) ;
		settings.commit();
	}
	
	public static void setLastStudyCourse(Context context,String courseId,String courseTitle,int time)
	{
		Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit() ;
		
		settings.putString("last_study_course_id", courseId) ;
		settings.putString("last_study_course_title", courseTitle) ;
		
		// The int time is saved already formatted by Util.getDurFormat, so getLastStudyCourse
		// cannot recover the raw number.
		String courseTime = Util.getDurFormat(time) ;
		
		ZttUtils.println("courseTime:"+ courseTime + ", " + time) ;
		settings.putString("last_study_course_TIME",courseTime);
		settings.commit();
	}
	
	
	public static void setPassword(Context context,String password) { 
		setPrefString(context, "password", password) ;
	}
	public static void setPrefBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		Editor settings = prefs.edit() ;
		settings.putBoolean(key, value) ;
		settings.commit() ;
	}
	public static void setPrefFloat(Context context, String key, float value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		Editor settings = prefs.edit() ;
		settings.putFloat(key, value) ;
		settings.commit() ;
	}
	
	public static void setPrefInt(Context context, String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		Editor settings = prefs.edit() ;
		settings.putInt(key, value) ;
		settings.commit() ;
	}

	public static void setPrefString(Context ctx, String key, String val) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		final Editor edit = prefs.edit();
		edit.putString(key, val);
		edit.commit();
	}
	 
	
	/**
	 * Pairs with getPrefLong; the stored value must be read back with a long getter.
	 */
	public static void setSettingLong(Context context, String key, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		Editor settings = prefs.edit() ;
		settings.putLong(key, value) ;
		settings.commit() ;
	}
	
	public static void setStatusMessage(Context context,String message)
	{
		setPrefString(context, "status_message", message) ;
	}
	public static void setStatusMode(Context context,String mode)
	{
		setPrefString(context, "status_mode", mode) ;
	}
}
