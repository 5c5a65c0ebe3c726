/*
 * Mutable bean holding the display fields of one app entry together with an optional ProductFront
 * reference, read and written only through plain getters and setters with no checks. Every String
 * field starts as an empty string, the flag as false and the index as 0. A no-argument instance
 * therefore returns null only from getProductFront, or from a field a setter later set to null.
 */
package com.selrebex.abdoor.ui.left.model;

import com.selrebex.abdoor.dto.ProductFront;

public class AppInfoDetail {

    private ProductFront productFront;
    private String appName = "";
    private String appIconUri = "";
    private String appPackage = "";
    /**
     * Boxed rather than primitive, so setNew(null) is accepted and getNew then returns null; a
     * caller that unboxes that result throws NullPointerException.
     */
    private Boolean isNew = false;
    private String downloadUrl = "";
    private int index = 0;
    private String sectionCode = "";
    private String isNewUrl = "";

    public AppInfoDetail(){
    }

    public String getAppIconUri() {
        return appIconUri;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getIsNewUrl() {
        return isNewUrl;
    }

    public Boolean getNew() {
        return isNew;
    }

    public ProductFront getProductFront() {
        return productFront;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setAppIconUri(String appIconUri) {
        this.appIconUri = appIconUri;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsNewUrl(String isNewUrl) {
        this.isNewUrl = isNewUrl;
    }

    public void setNew(Boolean aNew) {
        this.isNew = aNew;
    }

    public void setProductFront(ProductFront productFront) {
        this.productFront = productFront;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    /**
     * Fills six fields in one step. productFront stays null, and sectionCode and isNewUrl keep
     * their empty-string defaults, so those need their setters afterwards.
     */
    public AppInfoDetail(String appName, String appIconUri, String appPackage, Boolean isNew, String downloadUrl, int index) {
        this.appName = appName;
        this.appIconUri = appIconUri;
        this.appPackage = appPackage;
        this.isNew = isNew;
        this.downloadUrl = downloadUrl;
        this.index = index;
    }
}
