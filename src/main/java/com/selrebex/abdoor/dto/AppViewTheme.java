/*
 * Builds a theme from a fastjson object, keeping the theme code and up to three image URLs taken
 * from an image list. Each element of that list names its role in a "functions" value, and its
 * "imageUrl" goes to the matching field. Anything missing leaves the empty-string default.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * 主题配置
 */
public class AppViewTheme {
    private String themeCode="";
    private String openLogo="";
    private String closeLogo="";
    private String closeBg="";

    public static AppViewTheme parse(JSONObject jsonObjectTemp) {
        AppViewTheme appViewTheme = new AppViewTheme();
        Set<String> keys = jsonObjectTemp.keySet();
        for (String key : keys) {
            switch (key) {
                case "themeCode":
                    String themeCode = jsonObjectTemp.getString("themeCode");
                    appViewTheme.setThemeCode(themeCode);
                    break;
                // Example: an element {"functions":"CLOSE_LOGO","imageUrl":"u"} sets closeLogo to
                // "u". An element with any other functions value is ignored, and a later element
                // with the same role overwrites an earlier one.
                case "appViewThemeImgList":
                    // Any exception while reading the list is printed and swallowed, so fields set
                    // before the failure remain and the theme is still returned.
                    try {
                        JSONArray jsonArray = jsonObjectTemp.getJSONArray("appViewThemeImgList");
                        // A missing, null or empty list leaves all three image fields at their
                        // defaults.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Null elements are skipped rather than read.
                                if (jsonObject != null) {
                                    String functions = jsonObject.getString("functions");
                                    String imgUrl = jsonObject.getString("imageUrl");

                                    if ("OPEN_LOGO".equals(functions)) {
                                        appViewTheme.setOpenLogo(imgUrl);
                                    } else if ("CLOSE_LOGO".equals(functions)) {
                                        appViewTheme.setCloseLogo(imgUrl);
                                    } else if ("CLOSE_BGI".equals(functions)) {
                                        appViewTheme.setCloseBg(imgUrl);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
        return appViewTheme;
    }

    public String getCloseBg() {
        return closeBg;
    }

    public String getCloseLogo() {
        return closeLogo;
    }

    public String getOpenLogo() {
        return openLogo;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public void setCloseBg(String closeBg) {
        this.closeBg = closeBg;
    }

    public void setCloseLogo(String closeLogo) {
        this.closeLogo = closeLogo;
    }

    public void setOpenLogo(String openLogo) {
        this.openLogo = openLogo;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }
}
