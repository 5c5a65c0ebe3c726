/*
 * Holds four personal-center switches as strings, filled by the static parse from a JSON object;
 * each starts empty.
 */
package com.selrebex.abdoor.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class AppViewLeftPersonalCenter {
    private String brilliantIsOpen = "";
    private String showHeadSculpture = "";
    private String nameSelectOpen = "";
    private String logSwitch = "";

    /**
     * Walks the object's keys and sets a field only for the four names it knows, ignoring others.
     * A missing key leaves its field empty, a key mapped to JSON null sets it to null, and
     * getString turns other values into text, so true becomes "true".
     */
    public static AppViewLeftPersonalCenter parse(JSONObject obj){
        AppViewLeftPersonalCenter personalCenter = new AppViewLeftPersonalCenter();
        Set<String> keys = obj.keySet();
        for(String key : keys) {
            switch (key){
                case "brilliantIsOpen":
                    personalCenter.setBrilliantIsOpen(obj.getString("brilliantIsOpen"));
                    break;
                case "showHeadSculpture":
                    personalCenter.setShowHeadSculpture(obj.getString("showHeadSculpture"));
                    break;
                case "nameSelectOpen":
                    personalCenter.setNameSelectOpen(obj.getString("nameSelectOpen"));
                    break;
                case "logSwitch":
                    personalCenter.setLogSwitch(obj.getString("logSwitch"));
                    break;
            }
        }
        return personalCenter;
    }

    public String getBrilliantIsOpen() {
        return brilliantIsOpen;
    }

    public String getLogSwitch() {
        return logSwitch;
    }

    public String getNameSelectOpen() {
        return nameSelectOpen;
    }

    public String getShowHeadSculpture() {
        return showHeadSculpture;
    }

    public void setBrilliantIsOpen(String brilliantIsOpen) {
        this.brilliantIsOpen = brilliantIsOpen;
    }

    public void setLogSwitch(String logSwitch) {
        this.logSwitch = logSwitch;
    }

    public void setNameSelectOpen(String nameSelectOpen) {
        this.nameSelectOpen = nameSelectOpen;
    }

    public void setShowHeadSculpture(String showHeadSculpture) {
        this.showHeadSculpture = showHeadSculpture;
    }
}
