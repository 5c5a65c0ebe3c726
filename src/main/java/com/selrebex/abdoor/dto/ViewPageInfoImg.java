/*
 * Holds one image entry for an app page view as six string fields and builds it from a fastjson
 * JSONObject. ViewPageInfo.parse creates one instance for each element of its viewPageInfoImgList
 * array. The constructor sets every field to "", and parse then overwrites only the fields whose
 * keys appear in the object.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * APP界面位置信息
 */
public class ViewPageInfoImg {
    private String deviceType;          //设备类型
    private String viewName;            //界面名称
    private String viewImgType;         //图片类型
    private String viewImgUrl;          //图片链接URL
    private String viewLocation;        //图片显示位置
    /**
     * Holds the content as a plain string exactly as received; nothing here decodes it or checks
     * it against viewImgUrl.
     */
    private String viewImg;             //视图文件内容

    public ViewPageInfoImg() {
        deviceType = "";
        viewName = "";
        viewImgType = "";
        viewImgUrl = "";
        viewLocation = "";
        viewImg = "";
    }

    /**
     * Keys missing from the object keep "", unrecognised keys are skipped, and a key present with
     * a JSON null stores null. Example: {"viewName":"home","viewImgType":"png"} sets those two
     * fields and leaves the other four empty.
     */
    public static ViewPageInfoImg parse(JSONObject jsonObject) {
        ViewPageInfoImg viewPageInfoImg = new ViewPageInfoImg();
        for (String key : jsonObject.keySet()) {
            switch (key) {
                case "deviceType":
                    viewPageInfoImg.setDeviceType(jsonObject.getString("deviceType"));
                    break;
                case "viewName":
                    viewPageInfoImg.setViewName(jsonObject.getString("viewName"));
                    break;
                case "viewImgType":
                    viewPageInfoImg.setViewImgType(jsonObject.getString("viewImgType"));
                    break;
                case "viewImgUrl":
                    viewPageInfoImg.setViewImgUrl(jsonObject.getString("viewImgUrl"));
                    break;
                case "viewLocation":
                    viewPageInfoImg.setViewLocation(jsonObject.getString("viewLocation"));
                    break;
                case "viewImg":
                    viewPageInfoImg.setViewImg(jsonObject.getString("viewImg"));
                    break;
            }
        }
        return viewPageInfoImg;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getViewImg() {
        return viewImg;
    }

    public String getViewImgType() {
        return viewImgType;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public String getViewLocation() {
        return viewLocation;
    }

    public String getViewName() {
        return viewName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setViewImg(String viewImg) {
        this.viewImg = viewImg;
    }

    public void setViewImgType(String viewImgType) {
        this.viewImgType = viewImgType;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public void setViewLocation(String viewLocation) {
        this.viewLocation = viewLocation;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
