/*
 * Builds a browser entry from a fastjson object: a switch value, a URL, an Android image URL, a
 * type and a name. parse visits each key of the object and copies only the five known keys through
 * their setters, in whatever order the keys arrive. Missing keys keep the defaults, and unknown
 * keys are ignored.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class BrowserConfig {
    /**
     * Defaults to "0" rather than the empty string the other fields use, so a JSON object without
     * this key still yields "0".
     */
    private String typeSwitch="0";
    private String url="";
    private String imgAndroidUrl="";
    private String type="";
    private String name="";

    /**
     * Returns a fresh instance on every call; an object with no known keys gives one holding only
     * the defaults. A key present with a JSON null value sets its field to null, because getString
     * returns null for it.
     */
    public static BrowserConfig parse(JSONObject jsonObject){
        BrowserConfig browser = new BrowserConfig();
        Set<String> keys = jsonObject.keySet();
        for (String key:keys){
            switch (key){
                case "typeSwitch":
                    String typeSwitch = jsonObject.getString("typeSwitch");
                    browser.setTypeSwitch(typeSwitch);
                    break;
                case "url":
                    String url = jsonObject.getString("url");
                    browser.setUrl(url);
                    break;
                case "imgAndroidUrl":
                    String imgAndroidUrl = jsonObject.getString("imgAndroidUrl");
                    browser.setImgAndroidUrl(imgAndroidUrl);
                    break;
                case "type":
                    String type = jsonObject.getString("type");
                    browser.setType(type);
                    break;
                case "name":
                    String name = jsonObject.getString("name");
                    browser.setName(name);
                    break;
            }
        }
        return browser;
    }

    public String getImgAndroidUrl() {
        return imgAndroidUrl;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeSwitch() {
        return typeSwitch;
    }

    public String getUrl() {
        return url;
    }

    public void setImgAndroidUrl(String imgAndroidUrl) {
        this.imgAndroidUrl = imgAndroidUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeSwitch(String typeSwitch) {
        this.typeSwitch = typeSwitch;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
