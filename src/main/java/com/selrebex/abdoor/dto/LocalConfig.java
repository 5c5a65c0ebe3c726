/*
 * Exposes the user's stored settings through one shared instance; every getter and setter goes
 * straight through SPUtil by store name and key, so the object itself holds no state apart from
 * the instance reference. Account, avatar, personal-centre URL, ID flag and plugin token live in
 * the "ABDoorAuthoritySP" store. The first-show flags live in "ABDoorSystemSP", so changing the
 * account never touches them.
 */
package com.selrebex.abdoor.dto;

import android.text.TextUtils;

import com.selrebex.abdoor.util.SPUtil;

/**
 * 用户配置信息，使用SP存储，双重检查单例
 */
public class LocalConfig {
    /**
     * volatile makes a thread that sees a non-null reference in the unlocked check also see the
     * fully constructed object.
     */
    private static volatile LocalConfig instance = null;

    private LocalConfig() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static LocalConfig getInstance() {
        if (instance == null) {
            synchronized (LocalConfig.class) {
                if (instance == null) {
                    instance = new LocalConfig();
                }
            }
        }
        return instance;
    }

    public String getAPP_AccountID() {
        return SPUtil.getValue("ABDoorAuthoritySP", "APP_AccountID", "");
    }

    public void setAPP_AccountID(String APP_AccountID) {
        SPUtil.putValue("ABDoorAuthoritySP", "APP_AccountID", APP_AccountID);
    }

    public String getAPP_AccountCode() {
        return SPUtil.getValue("ABDoorAuthoritySP", "APP_AccountCode", "");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one clears the token; the token is
     * cleared before the account code is written.
     */
    public void setAPP_AccountCode(String APP_AccountCode) {
        // 账号清空时同时清除插件令牌
        if (TextUtils.isEmpty(APP_AccountCode)) {
            setPlugin_Token("");
        }
        SPUtil.putValue("ABDoorAuthoritySP", "APP_AccountCode", APP_AccountCode);
    }

    public String getUserHeadPortraitURL() {
        return SPUtil.getValue("ABDoorAuthoritySP", "APP_UserHeadPortraitURL", "");
    }

    public void setUserHeadPortraitURL(String APP_UserHeadPortraitURL) {
        SPUtil.putValue("ABDoorAuthoritySP", "APP_UserHeadPortraitURL", APP_UserHeadPortraitURL);
    }

    public String getPersonalCenterURL() {
        return SPUtil.getValue("ABDoorAuthoritySP", "APP_PersonalCenterURL", "");
    }

    public void setPersonalCenterURL(String APP_PersonalCenterURL) {
        SPUtil.putValue("ABDoorAuthoritySP", "APP_PersonalCenterURL", APP_PersonalCenterURL);
    }

    public String getUserHeadPortrait() {
        return SPUtil.getValue("ABDoorAuthoritySP", "APP_UserHeadPortrait", "");
    }

    public void setUserHeadPortrait(String APP_UserHeadPortrait) {
        SPUtil.putValue("ABDoorAuthoritySP", "APP_UserHeadPortrait", APP_UserHeadPortrait);
    }

    /**
     * Reads false until a value has been stored.
     */
    public boolean getIDFlag() {
        return SPUtil.getValue("ABDoorAuthoritySP", "IDFlag", false);
    }

    public void setIDFlag(boolean IDFlag) {
        SPUtil.putValue("ABDoorAuthoritySP", "IDFlag", IDFlag);
    }

    public String getPlugin_Token() {
        return SPUtil.getValue("ABDoorAuthoritySP", "Plugin_Token", "");
    }

    public void setPlugin_Token(String Plugin_Token) {
        SPUtil.putValue("ABDoorAuthoritySP", "Plugin_Token", Plugin_Token);
    }

    public void setFirstShow(boolean isFirstShow) {
        SPUtil.putValue("ABDoorSystemSP", "isFirstShow", isFirstShow);
    }

    /**
     * Reads true until setFirstShow(false) is called, so a fresh install counts as the first show.
     */
    public boolean isFirstShow() {
        return SPUtil.getValue("ABDoorSystemSP", "isFirstShow", true);
    }

    public void setFirstShowForNonFirstAnimation(boolean isFirstShow) {
        SPUtil.putValue("ABDoorSystemSP", "isFirstShowForNonFirstAnimation", isFirstShow);

    }

    public boolean isFirstShowForNonFirstAnimation() {
        // Kept under its own key in the same store, so it is set and read separately from
        // isFirstShow; it also reads true until stored.
        return SPUtil.getValue("ABDoorSystemSP", "isFirstShowForNonFirstAnimation", true);

    }

}
