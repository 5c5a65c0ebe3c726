/*
 * Holds update details; isMUpdate reports a forced update only when isforce equals M_UPDATE.
 */
package com.torrabex.app.mlc.remote.response;

/**
 * 版本更新
 * 
 * 
 */
public class UpdateInfo {

	/**
	 * 静默更新
	 * */
	public static final String N_UPDATE = "0";

	/**
	 * 强制更新
	 * */
	public static final String M_UPDATE = "1";

	/**
	 * 更新链接
	 * */
	public String apkurl;

	/**
	 * 更新文件名
	 * */
	public String ver;
	
	/**
	 * 更新描述
	 * */
	public String summary;
	
	
	/**
	 * 是否强制更新
	 * */
	public String isforce;




	/**
	 * Calls equals on isforce, so isforce must be set first.
	 */
	public boolean isMUpdate() {
		if (isforce.equals(UpdateInfo.M_UPDATE)) {
			return true;
		}
		return false;
	}
}
