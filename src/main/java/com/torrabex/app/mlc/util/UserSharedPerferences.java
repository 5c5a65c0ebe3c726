/*
 * Reads and writes user settings in two private SharedPreferences files. user_save holds the
 * launch image URL and its time, the watched-chapter list, the activation value, the push switch,
 * a test URL and the remembered username. user_save_password maps each username to its password
 * passed through DESUtil with PasswordEnCryptKey. Every method opens its file by name and writes
 * with commit, which blocks until stored, so the class keeps no state of its own; getters fall
 * back to fixed defaults when a key is absent.
 */
package com.torrabex.app.mlc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

//这个类用于保存和读取用户的信息，供下次进入首页的时候填写用户信息使用
public class UserSharedPerferences {

	/**
	 * The same constant is handed to DESUtil when saving and when reading a password, so both
	 * sides stay matched.
	 */
	private static final String PasswordEnCryptKey = "YOUR_PASSWORD_ENCRYPT_KEY";
	
	/**
	 * Name of the main preferences file. The constants below are keys inside it, except
	 * USER_SAVE_INFO_PASSWORD, which names the second file.
	 */
	public static final String USER_SAVE_INFO = "user_save";
	public static final String USER_SAVE_INFO_PASSWORD = "user_save_password";
	public static final String URL_TEST = "urltest";//测试用的接口地址
	public static final String SETTING_PUSH = "is_push";//是否开启推送
	public static final String MEMEORY_USER_NAME = "memory_username";//记住用户名
	public static final String ACTIVITION ="activition";//设备激活码
	public static final String USER_PLAY_NUM = "play_num";//免费看课num
	public static final String START_PIC_URL = "start_url";//启动页面图片url
	public static final String STATT_PICK_TIME = "start_time";//启动页停留时间
	


	/**
	 * 存储开启页面的时间
	 * @param context
	 * @param time
	 */
	public static void setStartPicUrl(Context context,String url,int time){

		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		// Two separate edits, each committed on its own, so the URL and the time are stored in two
		// writes.
		save_user_info.edit().putString(START_PIC_URL, url).commit();
		save_user_info.edit().putInt(STATT_PICK_TIME, time).commit();
	}
	
	/**
	 * 读取开机图片地址
	 * @param context
	 * @return
	 */
	public static String getStartPicUrl(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		return save_user_info.getString(START_PIC_URL,"");
	}
	
	/**
	 * 读取启动图显示时间
	 * @param context
	 * @return
	 */
	public static int getStartTime(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		// Returns 2 when no time has been stored.
		return save_user_info.getInt(STATT_PICK_TIME,2);
	}
	
	/**
	 * 添加看过课程
	 * @param context
	 * @param chapterid
	 */
	public static void addUserPlayChapterid(Context context,String chapterid) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		// Watched chapters are kept as one comma-joined string, for example a,b,c.
		String play_num =   save_user_info.getString(USER_PLAY_NUM,"");
		StringBuffer sb = new StringBuffer("");
		// The first id is stored alone, with no leading comma.
		if (TextUtils.isEmpty(play_num)) {
			sb.append(chapterid);
		}else {
			if (! play_num.contains(chapterid)) {
				sb.append(play_num);
				sb.append(",");
				sb.append(chapterid);
			}
		}
		save_user_info.edit().putString(USER_PLAY_NUM,sb.toString()).commit();
		}
	
	/**		
	 * 判断用户是否能看改课程 
	 * true 能看 否则不能看　。
	 * @param context
	 * @param chapterid
	 */
	public static boolean isUserCanPlay(Context context,String chapterid) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		String play_num = save_user_info.getString(USER_PLAY_NUM, "");
		String[] split = play_num.split(",");
		// A chapter already in the list is always allowed and is not counted again.
		if (play_num.contains(chapterid)) {//看过了
			return true;
		}
		// Splitting an empty string yields one element, so a stored list with n ids counts as n
		// here, and an empty one counts as 1. A new chapter is still added while 9 or fewer ids
		// are stored; once 10 are stored, new ids return false.
		if (split.length > 9) {
			return false;
		}else {
			// Checking also records the chapter, so a true answer for a new id uses up one of the
			// free slots.
			UserSharedPerferences.addUserPlayChapterid(context, chapterid);
			return true;
		}
	}
	
	/**
	 * 保存设备激活码
	 * @param context
	 * @param activition
	 */
	public static void setActivition(Context context,long activition) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		save_user_info.edit().putLong(ACTIVITION, activition).commit();
	}
	
	/**
	 * 读取设备激活码
	 * @param context
	 * @return
	 */
	public static long getActivition(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		// Returns 0 when no activation value has been saved.
		return  save_user_info.getLong(ACTIVITION, 0);
	}
	
	/***
	 * 设置 push 的开关
	 * @param context
	 * @param isPush
	 */
	public static void setPush(Context context,boolean isPush) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		save_user_info.edit().putBoolean(SETTING_PUSH, isPush).commit();
	}
	
	/**
	 * 判断推送是打开的还是关闭的
	 * true打开 false关闭
	 * @param context
	 * @return
	 */
	public static boolean isPush(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		// Push counts as on until false is stored through setPush.
		return save_user_info.getBoolean(SETTING_PUSH, true);
	}
	
	public static void setUrlTest(Context context,String urlTest) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		save_user_info.edit().putString(URL_TEST, urlTest).commit();
	}
	
	public static String getUrlTest(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(USER_SAVE_INFO, Context.MODE_PRIVATE);
		return save_user_info.getString(URL_TEST, "");
	}
	
	/**
	 * 保存当用户密码
	 * 
	 * @param context
	 * @param username
	 * @param password
	 */
	public static void setMemoryUserPassword(Context context, String username,
			String password) {
		SharedPreferences save_user_info_password = context
				.getSharedPreferences(USER_SAVE_INFO_PASSWORD,
						Context.MODE_PRIVATE);
		DESUtil util = new DESUtil(PasswordEnCryptKey);
		// The username itself is the key, so each user keeps a separate entry in the password
		// file.
		save_user_info_password.edit()
				.putString(username, util.encrypt(password)).commit();
	}

	/**
	 * 保存记住密码的用户名
	 * 
	 * @param context
	 * @param username
	 */
	public static void setMemoryUserName(Context context, String username) {
		SharedPreferences save_user_info = context.getSharedPreferences(
				USER_SAVE_INFO, Context.MODE_PRIVATE);
		save_user_info.edit().putString(MEMEORY_USER_NAME, username).commit();
	}

	/**
	 * 获取记住的用户名
	 * 
	 * @param context
	 * @return
	 */
	public static String getMemoryUserName(Context context) {
		SharedPreferences save_user_info = context.getSharedPreferences(
				USER_SAVE_INFO, Context.MODE_PRIVATE);
		return save_user_info.getString(MEMEORY_USER_NAME, "");
	}

	/**
	 * 读取记住的用户密码
	 * 
	 * @param context
	 * @param username
	 * @return
	 */
	public static String getMemoryUserPassword(Context context, String username) {
		SharedPreferences save_user_info_password = context
				.getSharedPreferences(USER_SAVE_INFO_PASSWORD,
						Context.MODE_PRIVATE);
		DESUtil util = new DESUtil(PasswordEnCryptKey);
		// A missing username reads as the empty string, which is still passed to decrypt.
		return util.decrypt(save_user_info_password.getString(username, ""));
	}

	/**
	 * 清除记住的用户信息
	 * 
	 * @param context
	 */
	public static void clearMemoryUserPassword(Context context) {
		SharedPreferences save_user_info_password = context
				.getSharedPreferences(USER_SAVE_INFO_PASSWORD,
						Context.MODE_PRIVATE);
		// Clears every saved password; the remembered username in user_save is left in place.
		save_user_info_password.edit().clear().commit();
	}

	public static void clearMemoryUserPassword(Context context, String username) {
		SharedPreferences save_user_info_password = context
				.getSharedPreferences(USER_SAVE_INFO_PASSWORD,
						Context.MODE_PRIVATE);
		// Overwrites this user's entry with the empty string instead of removing the key.
		save_user_info_password.edit().putString(username, "").commit();
	}
}
