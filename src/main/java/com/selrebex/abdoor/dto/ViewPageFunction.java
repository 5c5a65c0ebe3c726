/*
 * Holds one footer menu entry as nine string fields and builds it from a fastjson JSONObject. The
 * constructor sets every field to an empty string. The static parse then walks the keys actually
 * present in the object and overwrites only the matching fields through the setters, while the
 * getters and setters just read and write the fields. Each entry is built on its own, so
 * ViewPageInfo.parse calls parse once per element of its viewPageFunctionInfos array.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认尾部菜单信息
 */
public class ViewPageFunction {
    /**
     * Kept as a string exactly as given in the JSON; nothing here parses it as a number or sorts
     * entries by it.
     */
    private String funcOrder;       //序号
    private String imgId;           //图片文件编号
    private String businessUrl;     //路径编码
    private String imgIdUrl;        //尾部图标 URL
    private String viewLocation;    //图标在界面位置
    private String title;           //主题
    private String loginInfoFontColor;   //已登录信息字体颜色
    private String clickLoginFontColor;   //点击登录字体颜色
    private String funcId;

    /**
     * Empty strings rather than null, so a field whose key is missing from the JSON still reads as
     * "" after parse.
     */
    public ViewPageFunction() {
        funcOrder = "";
        imgId = "";
        businessUrl = "";
        imgIdUrl = "";
        viewLocation = "";
        title = "";
        loginInfoFontColor = "";
        clickLoginFontColor = "";
        funcId = "";
    }

    /**
     * Loops over the object's own keys instead of looking up each known name, so absent keys keep
     * the constructor's "" and unknown keys fall through the switch without effect. Matching is
     * exact and case-sensitive. getString turns non-string values into their text, so
     * {"funcOrder":3} stores "3", while an explicit JSON null stores null in place of the empty
     * default. Example: {"title":"Home","extra":1} gives title "Home" and every other field "".
     */
    public static ViewPageFunction parse(JSONObject jsonObject) {
        ViewPageFunction viewPageFunction = new ViewPageFunction();
        for (String key : jsonObject.keySet()) {
            switch (key) {
                case "funcOrder":
                    viewPageFunction.setFuncOrder(jsonObject.getString("funcOrder"));
                    break;
                case "imgId":
                    viewPageFunction.setImgId(jsonObject.getString("imgId"));
                    break;
                case "businessUrl":
                    viewPageFunction.setBusinessUrl(jsonObject.getString("businessUrl"));
                    break;
                case "imgIdUrl":
                    viewPageFunction.setImgIdUrl(jsonObject.getString("imgIdUrl"));
                    break;
                case "viewLocation":
                    viewPageFunction.setViewLocation(jsonObject.getString("viewLocation"));
                    break;
                case "title":
                    viewPageFunction.setTitle(jsonObject.getString("title"));
                    break;
                case "loginInfoFontColor":
                    viewPageFunction.setLoginInfoFontColor(jsonObject.getString("loginInfoFontColor"));
                    break;
                case "clickLoginFontColor":
                    viewPageFunction.setClickLoginFontColor(jsonObject.getString("clickLoginFontColor"));
                    break;
                case "funcId":
                    viewPageFunction.setFuncId(jsonObject.getString("funcId"));
                    break;
            }
        }
        return viewPageFunction;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public String getClickLoginFontColor() {
        return clickLoginFontColor;
    }

    public String getFuncId() {
        return funcId;
    }

    public String getFuncOrder() {
        return funcOrder;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgIdUrl() {
        return imgIdUrl;
    }

    public String getLoginInfoFontColor() {
        return loginInfoFontColor;
    }

    public String getTitle() {
        return title;
    }

    public String getViewLocation() {
        return viewLocation;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public void setClickLoginFontColor(String clickLoginFontColor) {
        this.clickLoginFontColor = clickLoginFontColor;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public void setFuncOrder(String funcOrder) {
        this.funcOrder = funcOrder;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgIdUrl(String imgIdUrl) {
        this.imgIdUrl = imgIdUrl;
    }

    public void setLoginInfoFontColor(String loginInfoFontColor) {
        this.loginInfoFontColor = loginInfoFontColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewLocation(String viewLocation) {
        this.viewLocation = viewLocation;
    }
}
