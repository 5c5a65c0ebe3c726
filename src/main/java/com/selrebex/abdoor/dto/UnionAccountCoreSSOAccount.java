/*
 * Builds an account record from a fastjson object. parse copies seven recognised string keys in a
 * loop over the object's keys. It then separately looks up the nested "coreSSOAccount" object and
 * hands it to CoreSSOAccount.parse. The nested key has no case in the switch, so the loop skips it
 * and only the second step handles it. Absent keys keep their empty-string defaults, and the
 * nested account stays a fresh default instance unless the nested parse returns one.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class UnionAccountCoreSSOAccount {
	private String brilliantIsOpen = "";
	private String userHeadPortrait = "";
	private String url = "";
	private String showHeadSculpture = "";
	private String nameSelectOpen = "";
	private String maskAccountName = "";
	private String userHeadPortraitUrl = "";
	/**
	 * Starts as a new CoreSSOAccount, so the getter gives a non-null value even when the JSON has
	 * no nested account.
	 */
	private CoreSSOAccount coreSSOAccount = new CoreSSOAccount();

	/**
	 * The key loop and the nested lookup are independent, so an object carrying only
	 * "coreSSOAccount" still yields a record with seven empty strings and a parsed nested account.
	 */
	public static UnionAccountCoreSSOAccount parse(JSONObject jsonObject) {
		UnionAccountCoreSSOAccount account = new UnionAccountCoreSSOAccount();

		Set<String> keySet = jsonObject.keySet();
		for (String s : keySet) {
			switch (s) {
				case "brilliantIsOpen":
					account.setBrilliantIsOpen(jsonObject.getString("brilliantIsOpen"));
					break;
				case "userHeadPortrait":
					account.setUserHeadPortrait(jsonObject.getString("userHeadPortrait"));
					break;
				case "url":
					account.setUrl(jsonObject.getString("url"));
					break;
				case "showHeadSculpture":
					account.setShowHeadSculpture(jsonObject.getString("showHeadSculpture"));
					break;
				case "nameSelectOpen":
					account.setNameSelectOpen(jsonObject.getString("nameSelectOpen"));
					break;
				case "maskAccountName":
					account.setMaskAccountName(jsonObject.getString("maskAccountName"));
					break;
				case "userHeadPortraitUrl":
					account.setUserHeadPortraitUrl(jsonObject.getString("userHeadPortraitUrl"));
					break;
				default:
					break;
			}
		}

		// getJSONObject returns null when the key is missing, so a response without coreSSOAccount
		// keeps the default instance. A null from CoreSSOAccount.parse is ignored in the same way
		// rather than overwriting that default.
		JSONObject accountCoreSSOAccount = jsonObject.getJSONObject("coreSSOAccount");
		if (accountCoreSSOAccount != null) {
			CoreSSOAccount coreSSOAccount = CoreSSOAccount.parse(accountCoreSSOAccount);
			if (coreSSOAccount != null) {
				account.setCoreSSOAccount(coreSSOAccount);
			}
		}
		return account;
	}

	public String getBrilliantIsOpen() {
		return brilliantIsOpen;
	}


	public void setBrilliantIsOpen(String brilliantIsOpen) {
		this.brilliantIsOpen = brilliantIsOpen;
	}

	public String getUserHeadPortrait() {
		return userHeadPortrait;
	}


	public void setUserHeadPortrait(String userHeadPortrait) {
		this.userHeadPortrait = userHeadPortrait;
	}

	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public String getShowHeadSculpture() {
		return showHeadSculpture;
	}


	public void setShowHeadSculpture(String showHeadSculpture) {
		this.showHeadSculpture = showHeadSculpture;
	}

	public String getNameSelectOpen() {
		return nameSelectOpen;
	}

	public void setNameSelectOpen(String nameSelectOpen) {
		this.nameSelectOpen = nameSelectOpen;
	}

	public String getMaskAccountName() {
		return maskAccountName;
	}

	public void setMaskAccountName(String maskAccountName) {
		this.maskAccountName = maskAccountName;
	}

	public String getUserHeadPortraitUrl() {
		return userHeadPortraitUrl;
	}

	public void setUserHeadPortraitUrl(String userHeadPortraitUrl) {
		this.userHeadPortraitUrl = userHeadPortraitUrl;
	}

	public CoreSSOAccount getCoreSSOAccount() {
		return coreSSOAccount;
	}

	public void setCoreSSOAccount(CoreSSOAccount coreSSOAccount) {
		this.coreSSOAccount = coreSSOAccount;
	}
}
