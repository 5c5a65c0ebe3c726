/*
 * Holds one product attribute (product id, name and value) as strings built from a fastjson
 * object. parse walks the object's keys and copies each recognised key through its setter, so
 * absent or unknown keys leave that field at its empty-string default.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class AppViewProductAttr {
    private String prodId="";
    private String attrName="";
    private String attrValue="";

    public static AppViewProductAttr parse(JSONObject jsonObject){
        AppViewProductAttr appViewProductAttr=new AppViewProductAttr();
        Set<String> keys=jsonObject.keySet();
        for (String key:keys){
            switch (key){
                case "prodId":
                    // fastjson's getString returns null for a JSON null value, so a
                    // present-but-null key replaces the empty default with null.
                    String prodId=jsonObject.getString("prodId");
                    appViewProductAttr.setProdId(prodId);
                    break;
                case "attrName":
                    String attrName=jsonObject.getString("attrName");
                    appViewProductAttr.setAttrName(attrName);
                    break;
                case "attrValue":
                    String attrValue=jsonObject.getString("attrValue");
                    appViewProductAttr.setAttrValue(attrValue);
                    break;
            }
        }
        return appViewProductAttr;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getProdId() {
        return prodId;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
