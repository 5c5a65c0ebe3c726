/*
 * Exposes WebView-related settings through one shared, lazily created instance; each accessor
 * reads or writes SPUtil in the "ABDoorAuthoritySP_WV" store, so the object holds nothing apart
 * from the instance reference. String values read "" and booleans read false until they have been
 * stored.
 */
package com.selrebex.abdoor.dto;

import com.selrebex.abdoor.util.SPUtil;

/**
 * WebView相关配置信息，使用SP存储，双重检查单例
 */
public class LocalConfigForWebView {
    /**
     * volatile pairs with the locked second null check in getInstance, so threads see one fully
     * built instance.
     */
    private static volatile LocalConfigForWebView instance = null;

    private LocalConfigForWebView() {
    }

    public static LocalConfigForWebView getInstance() {
        if (instance == null) {
            synchronized (LocalConfigForWebView.class) {
                if (instance == null) {
                    instance = new LocalConfigForWebView();
                }
            }
        }
        return instance;
    }

    public String getCollectPageTitle() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "collectPageTitle", "");
    }

    public void setCollectPageTitle(String collectPageTitle) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "collectPageTitle", collectPageTitle);
    }

    public String getCollectPageUrl() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "collectPageUrl", "");
    }

    public void setCollectPageUrl(String collectPageUrl) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "collectPageUrl", collectPageUrl);
    }

    public boolean isOneClassPage() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "oneClassPage", false);
    }

    public void setOneClassPage(boolean oneClassPage) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "oneClassPage", oneClassPage);
    }

    public boolean isShowShare() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "showShare", false);
    }

    public void setShowShare(boolean showShare) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "showShare", showShare);
    }

    /**
     * Uses the same key name as LocalConfig's token but a different store name, so the two tokens
     * are stored and cleared separately; clearing the account in LocalConfig does not clear this
     * one.
     */
    public void setPlugin_Token(String Plugin_Token) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "Plugin_Token", Plugin_Token);
    }

    public String getPlugin_Token() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "Plugin_Token", "");
    }

    public void setShouldContinueToCollect(boolean shouldContinueToCollect) {
        SPUtil.putValue("ABDoorAuthoritySP_WV", "shouldContinueToCollect", shouldContinueToCollect);
    }

    public boolean isShouldContinueToCollect() {
        return SPUtil.getValue("ABDoorAuthoritySP_WV", "shouldContinueToCollect", false);
    }
}
