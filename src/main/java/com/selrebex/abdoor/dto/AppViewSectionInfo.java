/*
 * Builds one view section (location, order, code, title, style, flags, image URLs, update state
 * and a product count) from a fastjson object, together with the ProductFront entries listed in
 * it. parse switches on each key of the object, so keys are handled independently and in any
 * order, and unknown keys are ignored. Fields not present in the JSON keep their defaults: empty
 * strings, zero and an empty list. The product list is filled through the list that
 * getProductFronts returns, so parse and any caller share that same list.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppViewSectionInfo {

    private String viewLocation="";
    private String sectionOrder="";
    private String sectionCode="";
    private String sectionTitle="";
    private String sectionStyle="";
    /**
     * Taken from the JSON as given; parse never compares it with the size of productFronts, so the
     * two can differ.
     */
    private int prodCount=0;
    private String defFlag="";
    private String getMoreFlag="";
    private String sectionImgUrl="";
    private String sectionSelectImgUrl="";
    private String updateState="";
    /**
     * Created empty with the object, so the getter never returns null unless the field is replaced
     * elsewhere.
     */
    private List<ProductFront> productFronts=new ArrayList<>();

    /**
     * Returns a new instance each call; an object without any known key yields an instance holding
     * only the defaults.
     */
    public static AppViewSectionInfo parse(JSONObject jsonObject){
        AppViewSectionInfo appViewSectionInfo=new AppViewSectionInfo();
        Set<String> keys=jsonObject.keySet();
        for (String key:keys){
            switch (key){
                case "viewLocation":
                    String viewLocation=jsonObject.getString("viewLocation");
                    appViewSectionInfo.setViewLocation(viewLocation);
                    break;
                case "sectionOrder":
                    String sectionOrder=jsonObject.getString("sectionOrder");
                    appViewSectionInfo.setSectionOrder(sectionOrder);
                    break;
                case "sectionCode":
                    String sectionCode=jsonObject.getString("sectionCode");
                    appViewSectionInfo.setSectionCode(sectionCode);
                    break;
                case "sectionTitle":
                    String sectionTitle=jsonObject.getString("sectionTitle");
                    appViewSectionInfo.setSectionTitle(sectionTitle);
                    break;
                case "sectionStyle":
                    String sectionStyle=jsonObject.getString("sectionStyle");
                    appViewSectionInfo.setSectionStyle(sectionStyle);
                    break;
                case "prodCount":
                    // getIntValue gives 0 for a missing or null value, matching the field's
                    // default, and converts numeric strings, so "12" becomes 12.
                    int prodCount=jsonObject.getIntValue("prodCount");
                    appViewSectionInfo.setProdCount(prodCount);
                    break;
                case "defFlag":
                    String defFlag=jsonObject.getString("defFlag");
                    appViewSectionInfo.setDefFlag(defFlag);
                    break;
                case "getMoreFlag":
                    String getMoreFlag=jsonObject.getString("getMoreFlag");
                    appViewSectionInfo.setGetMoreFlag(getMoreFlag);
                    break;
                case "sectionImgUrl":
                    String sectionImgUrl=jsonObject.getString("sectionImgUrl");
                    appViewSectionInfo.setSectionImgUrl(sectionImgUrl);
                    break;
                case "sectionSelectImgUrl":
                    String sectionSelectImgUrl=jsonObject.getString("sectionSelectImgUrl");
                    appViewSectionInfo.setSectionSelectImgUrl(sectionSelectImgUrl);
                    break;
                case "updateState":
                    String updateState=jsonObject.getString("updateState");
                    appViewSectionInfo.setUpdateState(updateState);
                    break;
                // Each element is turned into a ProductFront by its own parse and appended in
                // array order, so an array of three objects gives a list of three entries in the
                // same order.
                case "productFronts":
                    JSONArray productFrontsArr=jsonObject.getJSONArray("productFronts");
                    for (int i = 0; i < productFrontsArr.size(); i++) {
                        ProductFront productFront=ProductFront.parse(productFrontsArr.getJSONObject(i));
                        // Appends to the list held by this section rather than replacing it, so
                        // entries gather on the instance being built.
                        appViewSectionInfo.getProductFronts().add(productFront);
                    }
                    break;
            }
        }
        return  appViewSectionInfo;
    }

    public String getDefFlag() {
        return defFlag;
    }

    public String getGetMoreFlag() {
        return getMoreFlag;
    }

    public int getProdCount() {
        return prodCount;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list also change this section.
     */
    public List<ProductFront> getProductFronts() {
        return productFronts;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionImgUrl() {
        return sectionImgUrl;
    }

    public String getSectionOrder() {
        return sectionOrder;
    }

    public String getSectionSelectImgUrl() {
        return sectionSelectImgUrl;
    }

    public String getSectionStyle() {
        return sectionStyle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getUpdateState() {
        return updateState;
    }

    public String getViewLocation() {
        return viewLocation;
    }
    public void setDefFlag(String defFlag) {
        this.defFlag = defFlag;
    }
    public void setGetMoreFlag(String getMoreFlag) {
        this.getMoreFlag = getMoreFlag;
    }
    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setSectionImgUrl(String sectionImgUrl) {
        this.sectionImgUrl = sectionImgUrl;
    }

    public void setSectionOrder(String sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public void setSectionSelectImgUrl(String sectionSelectImgUrl) {
        this.sectionSelectImgUrl = sectionSelectImgUrl;
    }

    public void setSectionStyle(String sectionStyle) {
        this.sectionStyle = sectionStyle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public void setViewLocation(String viewLocation) {
        this.viewLocation = viewLocation;
    }
}
