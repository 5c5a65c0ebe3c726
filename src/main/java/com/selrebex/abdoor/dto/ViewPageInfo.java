/*
 * Holds the appearance data for an app page and builds it, nested lists included, from a fastjson
 * JSONObject. The constructor fills the string fields with "", sectionCount with 0, and creates
 * three empty ArrayLists and a default AppViewLeftPersonalCenter. parse then visits each key
 * present and either sets a scalar field or appends parsed children to those lists. The children
 * come from ViewPageFunction.parse, ViewPageInfoImg.parse, AppViewSectionInfo.parse and
 * AppViewLeftPersonalCenter.parse. The lists have no setters; they are filled through their
 * getters, which return the live lists.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 外观信息
 */
public class ViewPageInfo {
    private String viewLocation;
    private String title;
    private String desc;
    private String funcStatus;    //功能状态
    /**
     * Read from the JSON as given; it is not derived from or checked against the size of
     * appViewSectionInfos.
     */
    private int sectionCount;
    private String footMessage;
    private String footMessageColor;    //消息字体颜色
    private String defSectionCode;      //选中区段编码

    /**
     * All four object fields are created here because parse adds to the lists through the getters;
     * only setAppViewLeftPersonalCenter can later replace the personal-center object.
     */
    public ViewPageInfo() {
        viewLocation = "";
        title = "";
        desc = "";
        funcStatus = "";
        sectionCount = 0;
        footMessage = "";
        footMessageColor = "";
        defSectionCode = "";
        appViewSectionInfos = new ArrayList<>();
        viewPageFunctionInfos = new ArrayList<>();
        viewPageInfoImgList = new ArrayList<>();
        appViewLeftPersonalCenter = new AppViewLeftPersonalCenter();
    }

    /**
     * Keys are handled in whatever order the object yields them, which does no harm because each
     * key writes only its own field and the lists already exist. Unknown keys are ignored and
     * absent keys keep the constructor defaults. Example:
     * {"title":"Main","sectionCount":2,"viewPageFunctionInfos":[{"funcId":"a"},{"funcId":"b"}]}
     * gives title "Main", sectionCount 2, two ViewPageFunction entries in array order, and empty
     * section and image lists.
     */
    public static ViewPageInfo parse(JSONObject jsonObject) {
        ViewPageInfo viewPageInfo = new ViewPageInfo();
        for (String key : jsonObject.keySet()) {
            switch (key) {
                case "footMessageColor":
                    viewPageInfo.setFootMessageColor(jsonObject.getString("footMessageColor"));
                    break;
                case "appViewLeftPersonalCenter":
                    AppViewLeftPersonalCenter appViewLeftPersonalCenter = AppViewLeftPersonalCenter.parse(jsonObject.getJSONObject("appViewLeftPersonalCenter"));
                    // The nested parse result is used only when it is not null; otherwise the
                    // default instance from the constructor stays in place.
                    if (appViewLeftPersonalCenter != null) {
                        viewPageInfo.setAppViewLeftPersonalCenter(appViewLeftPersonalCenter);
                    }
                    break;
                case "funcStatus":
                    viewPageInfo.setFuncStatus(jsonObject.getString("funcStatus"));
                    break;
                case "defSectionCode":
                    viewPageInfo.setDefSectionCode(jsonObject.getString("defSectionCode"));
                    break;
                case "viewPageFunctionInfos": {
                    JSONArray functions = jsonObject.getJSONArray("viewPageFunctionInfos");
                    // Each element is parsed separately and appended, so list order matches the
                    // JSON array order. The list starts empty in a fresh object, so nothing from
                    // an earlier parse is mixed in.
                    for (int i = 0; i < functions.size(); i++) {
                        JSONObject jo = functions.getJSONObject(i);
                        ViewPageFunction viewPageFunction = ViewPageFunction.parse(jo);
                        viewPageInfo.getViewPageFunctionInfos().add(viewPageFunction);
                    }
                    break;
                }
                case "desc":
                    viewPageInfo.setDesc(jsonObject.getString("desc"));
                    break;
                case "appViewSectionInfos": {
                    JSONArray sections = jsonObject.getJSONArray("appViewSectionInfos");
                    for (int i = 0; i < sections.size(); i++) {
                        JSONObject jo = sections.getJSONObject(i);
                        AppViewSectionInfo appViewSectionInfo = AppViewSectionInfo.parse(jo);
                        viewPageInfo.getAppViewSectionInfos().add(appViewSectionInfo);
                    }
                    break;
                }
                case "title":
                    viewPageInfo.setTitle(jsonObject.getString("title"));
                    break;
                case "viewPageInfoImgList": {
                    JSONArray viewImgs = jsonObject.getJSONArray("viewPageInfoImgList");
                    for (int i = 0; i < viewImgs.size(); i++) {
                        JSONObject jo = viewImgs.getJSONObject(i);
                        ViewPageInfoImg viewPageInfoImg = ViewPageInfoImg.parse(jo);
                        viewPageInfo.getViewPageInfoImgList().add(viewPageInfoImg);
                    }
                    break;
                }
                case "sectionCount":
                    // getIntValue yields 0 for a JSON null and converts numeric strings, so
                    // {"sectionCount":"3"} stores 3.
                    viewPageInfo.setSectionCount(jsonObject.getIntValue("sectionCount"));
                    break;
                case "footMessage":
                    viewPageInfo.setFootMessage(jsonObject.getString("footMessage"));
                    break;
                case "viewLocation":
                    viewPageInfo.setViewLocation(jsonObject.getString("viewLocation"));
                    break;
            }
        }
        return viewPageInfo;
    }

    /**
     * Declared after parse but initialised in the constructor; none of the three lists has a
     * setter.
     */
    private List<AppViewSectionInfo> appViewSectionInfos;
    private List<ViewPageFunction> viewPageFunctionInfos;       //界面尾部功能图标
    private List<ViewPageInfoImg> viewPageInfoImgList;
    /**
     * Not null after construction unless a caller passes null to setAppViewLeftPersonalCenter.
     */
    private AppViewLeftPersonalCenter appViewLeftPersonalCenter;

    public AppViewLeftPersonalCenter getAppViewLeftPersonalCenter() {
        return appViewLeftPersonalCenter;
    }

    public List<AppViewSectionInfo> getAppViewSectionInfos() {
        return appViewSectionInfos;
    }

    public String getDefSectionCode() {
        return defSectionCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getFootMessage() {
        return footMessage;
    }

    public String getFootMessageColor() {
        return footMessageColor;
    }

    public String getFuncStatus() {
        return funcStatus;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public String getTitle() {
        return title;
    }

    public String getViewLocation() {
        return viewLocation;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; parse relies on this.
     */
    public List<ViewPageFunction> getViewPageFunctionInfos() {
        return viewPageFunctionInfos;
    }

    public List<ViewPageInfoImg> getViewPageInfoImgList() {
        return viewPageInfoImgList;
    }

    public void setAppViewLeftPersonalCenter(AppViewLeftPersonalCenter appViewLeftPersonalCenter) {
        this.appViewLeftPersonalCenter = appViewLeftPersonalCenter;
    }

    public void setDefSectionCode(String defSectionCode) {
        this.defSectionCode = defSectionCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFootMessage(String footMessage) {
        this.footMessage = footMessage;
    }

    public void setFootMessageColor(String footMessageColor) {
        this.footMessageColor = footMessageColor;
    }

    public void setFuncStatus(String funcStatus) {
        this.funcStatus = funcStatus;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewLocation(String viewLocation) {
        this.viewLocation = viewLocation;
    }
}
