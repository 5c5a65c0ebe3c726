/*
 * Maps numeric push message types to display labels. Small codes index directly into the
 * MsgTypeConst string array, and the course code 40400 falls back to its own string resource.
 */
package com.torrabex.app.mlc.constant;

import android.content.res.Resources;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;

public class PushTypeConst {
	
public static final int PushType_Course = 40400; //课程
/** 
1――圈子推送 
2――回复推送
3——考试推送
4――资讯推送
5――专题推送
6――沙龙推送
7――投票推送
8――直播推送
9——讲师推送
10——问卷推送
 */
public static final int PushType_Circle = 1;
public static final int PushType_CircleReplay = 2;
public static final int PushType_Test = 3;
public static final int PushType_ZiXun = 4;
public static final int PushType_Project = 5;
public static final int PushType_Shalong = 6;
public static final int PushType_Vote = 7;
public static final int PushType_Live = 8;
public static final int PushType_Teacher = 9;
public static final int PushType_Question = 10;


public static String toString(int pushtype){
	Resources res=MyApplication.getContext().getResources();
	String[] datas=res.getStringArray(R.array.MsgTypeConst);
	// Type 3, for example, returns element 3 of the array when the array holds at least four
	// entries.
	if (pushtype<datas.length)return datas[pushtype];
	else {
		if (pushtype==PushTypeConst.PushType_Course) return res.getString(R.string.course);
		// Any other code at or past the array length, such as 11 when the array is shorter, yields
		// an empty string.
		return "";
	}
}
}
