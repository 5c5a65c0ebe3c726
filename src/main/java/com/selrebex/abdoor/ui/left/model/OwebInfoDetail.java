/*
 * Mutable bean carrying the display fields of one left-side list entry plus an optional
 * ProductFront reference, exposed only through getters and setters that store whatever they are
 * given. Strings default to empty, both flags to false and the index to 0. A freshly built
 * instance has no null field except productFront.
 */
package com.selrebex.abdoor.ui.left.model;

import com.selrebex.abdoor.dto.ProductFront;

public class OwebInfoDetail {

    private ProductFront productFront;
    private String vittaImgUrl = "";
    private String owebName = "";
    private String owebIconUri = "";
    /**
     * Both flags are boxed Booleans: a setter may store null, and getAttented or getNew would then
     * return null rather than false.
     */
    private Boolean isAttented = false;
    private Boolean isNew = false;
    private String introduceUrl = "";
    private String newImgUrl = "";
    private int index = 0;

    public OwebInfoDetail(){
    }

    public Boolean getAttented() {
        return isAttented;
    }

    public int getIndex() {
        return index;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public Boolean getNew() {
        return isNew;
    }

    public String getNewImgUrl() {
        return newImgUrl;
    }

    public String getOwebIconUri() {
        return owebIconUri;
    }

    public String getOwebName() {
        return owebName;
    }

    public ProductFront getProductFront() {
        return productFront;
    }

    public String getVittaImgUrl() {
        return vittaImgUrl;
    }

    public void setAttented(Boolean attented) {
        isAttented = attented;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setNewImgUrl(String newImgUrl) {
        this.newImgUrl = newImgUrl;
    }

    public void setOwebIconUri(String owebIconUri) {
        this.owebIconUri = owebIconUri;
    }

    public void setOwebName(String owebName) {
        this.owebName = owebName;
    }

    public void setProductFront(ProductFront productFront) {
        this.productFront = productFront;
    }

    public void setVittaImgUrl(String vittaImgUrl) {
        this.vittaImgUrl = vittaImgUrl;
    }

    /**
     * Sets six fields. vittaImgUrl, newImgUrl and productFront keep their defaults, so code that
     * needs them must call the matching setters afterwards.
     */
    public OwebInfoDetail(String owebName, String owebIconUri, Boolean isAttented, Boolean isNew, String introduceUrl, int index) {
        this.owebName = owebName;
        this.owebIconUri = owebIconUri;
        this.isAttented = isAttented;
        this.isNew = isNew;
        this.introduceUrl = introduceUrl;
        this.index = index;
    }
}
