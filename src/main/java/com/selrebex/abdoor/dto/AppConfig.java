/*
 * Shared instance holding page configuration parsed from JSON by parseHomeData: one ViewPageInfo
 * per location (left, center, right), an image URL string and an AppViewTheme. The left page and
 * theme start as default objects, while the center and right pages stay null until an entry for
 * them is parsed, so their getters return null before that. Pages absent from a later parse keep
 * their earlier value.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 页面配置数据
 */

public class AppConfig {
    private static volatile AppConfig instance;

    /**
     * The outer null test skips locking once the instance exists; the inner one keeps two threads
     * from each creating one.
     */
    public static AppConfig getInstance(){
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {
    }
    private String homePageFiringImgUrl = "";
    private ViewPageInfo leftViewInfo = new ViewPageInfo();
    private ViewPageInfo centerViewInfo;
    private ViewPageInfo rightViewInfo;

    private AppViewTheme appViewTheme = new AppViewTheme();//配置的色调

    public AppViewTheme getAppViewTheme() {
        return appViewTheme;
    }

    public ViewPageInfo getCenterViewInfo() {
        return centerViewInfo;
    }

    public String getHomePageFiringImgUrl() {
        return homePageFiringImgUrl;
    }

    public ViewPageInfo getLeftViewInfo() {
        return leftViewInfo;
    }

    public ViewPageInfo getRightViewInfo() {
        return rightViewInfo;
    }

    /**
     * 通过Json串解析出左页/中间页/右页
     *
     * @param jsonData 配置
     */
    public void parseHomeData(String jsonData) {

        // When the text parses to null nothing changes. A missing "viewPageInfos" array makes
        // size() fail on null; the outer catch then prints the trace, and the image URL and theme
        // are left unread.
        try {
            JSONObject appViewObj = JSON.parseObject(jsonData);
            /*-----------------------------------解析三个页面的配置信息------------------------------------------*/
            if (appViewObj != null) {
                JSONArray appViewInfoArr = appViewObj.getJSONArray("viewPageInfos");
                int appViewInfoCount = appViewInfoArr.size();
                for (int i = 0; i < appViewInfoCount; i++) {
                    JSONObject jsonObj = appViewInfoArr.getJSONObject(i);
                    ViewPageInfo info = ViewPageInfo.parse(jsonObj);
                    // Location matching ignores case, so "Left" and "LEFT" both fill the left
                    // page; a later entry with the same location replaces an earlier one, and
                    // other locations are ignored.
                    if (info.getViewLocation().toLowerCase().equals(("left"))) {
                        leftViewInfo = info;
                    } else if (info.getViewLocation().toLowerCase().equals(("center"))) {
                        centerViewInfo = new ViewPageInfo();
                        centerViewInfo = info;
                    } else if (info.getViewLocation().toLowerCase().equals("right")) {
                        rightViewInfo = new ViewPageInfo();
                        rightViewInfo = info;
                    }
                }
                /*-----------------------------------解析除页面配置信息外的其它数据（首页图片地址和APP色调）------------------------------------------*/
                try {
                    homePageFiringImgUrl = appViewObj.getString("homePageFiringImgUrl");
                    JSONObject appViewThemObj = appViewObj.getJSONObject("appViewTheme");
                    if (appViewThemObj != null) {
                        AppViewTheme theme = AppViewTheme.parse(appViewThemObj);
                        if (theme != null) {
                            appViewTheme = theme;
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
