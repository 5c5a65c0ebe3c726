/*
 * Mutable bean with the display fields of one entry of another left-side list and an optional
 * ProductFront reference. It has the same shape as OwebInfoDetail, but carries a single isNewUrl
 * where that class has two image URLs. Defaults are empty strings, false flags and index 0.
 */
package com.selrebex.abdoor.ui.left.model;

import com.selrebex.abdoor.dto.ProductFront;

public class WeixinInfoDetail {

    private ProductFront productFront;
    private String weixinName = "";
    private String weixinIconUri = "";
    /**
     * Boxed flags, so null can be stored and returned; unboxing such a value throws
     * NullPointerException.
     */
    private Boolean isAttented = false;
    private Boolean isNew = false;
    private String introduceUrl = "";
    private int index = 0;
    private String isNewUrl = "";

    /**
     * Keeps every default, for filling through setters.
     */
    public WeixinInfoDetail(){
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

    public String getIsNewUrl() {
        return isNewUrl;
    }

    public Boolean getNew() {
        return isNew;
    }

    public ProductFront getProductFront() {
        return productFront;
    }

    public String getWeixinIconUri() {
        return weixinIconUri;
    }

    public String getWeixinName() {
        return weixinName;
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

    public void setIsNewUrl(String isNewUrl) {
        this.isNewUrl = isNewUrl;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setProductFront(ProductFront productFront) {
        this.productFront = productFront;
    }

    public void setWeixinIconUri(String weixinIconUri) {
        this.weixinIconUri = weixinIconUri;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    /**
     * Leaves isNewUrl empty and productFront null; set them separately when they are needed.
     */
    public WeixinInfoDetail(String weixinName, String weixinIconUri, Boolean isAttented, Boolean isNew, String introduceUrl, int index) {
        this.weixinName = weixinName;
        this.weixinIconUri = weixinIconUri;
        this.isAttented = isAttented;
        this.isNew = isNew;
        this.introduceUrl = introduceUrl;
        this.index = index;
    }
}
