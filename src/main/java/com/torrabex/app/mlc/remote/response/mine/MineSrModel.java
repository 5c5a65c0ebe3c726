/*
 * Carries one study record as data: durations, study counts, timestamps, identifiers and a link as
 * Strings, plus an int type and an int format. Each accessor reads or writes its field with no
 * parsing or checks. Six public int constants sit alongside, but this class never compares type or
 * format against them, so matching a record to one of them is left to callers. The class is
 * Serializable.
 */
package com.torrabex.app.mlc.remote.response.mine;

import java.io.Serializable;

public class MineSrModel implements Serializable {
    /**
     * These are compile-time constants, so their values are copied into any class that reads them.
     * Changing one here takes effect elsewhere only after those classes are recompiled.
     */
    public static final int MSR_CLASS_FLAG = 40400;// 课程
    public static final int MSR_AUDIO_FLAG = 40401;// 音频
    public static final int MSR_LIVE_FLAG = 40300;// 直播
    public static final int MSR_BACK_FLAG = 40303;// 回放
    public static final int MSR_PIC_FLAG = 40900;// 图文
    public static final int MSR_DJ_KANDIAN_FLAG = 50500; // 点睛看点

    /**
     * Durations, study counts and ids are kept as Strings, so callers must parse them before doing
     * arithmetic, and a missing value stays null rather than 0.
     */
    private String duration;
    private String monthStudy;
    private String otherDayDuration;
    private String otherDayAgo;
    private String sumDuration;
    private String title;
    private String updateTime;
    private String userId;
    private String id;
    /**
     * tempMonthStudy and tempYearStudy are independent of monthStudy and yearStudy; no accessor
     * copies one into the other.
     */
    private String tempMonthStudy;
    private String tempYearStudy;
    private String itemId;
    private String yearStudy;
    private String link;
    private int type;
    private int format;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMonthStudy() {
        return monthStudy;
    }

    public void setMonthStudy(String monthStudy) {
        this.monthStudy = monthStudy;
    }

    public String getOtherDayDuration() {
        return otherDayDuration;
    }

    public void setOtherDayDuration(String otherDayDuration) {
        this.otherDayDuration = otherDayDuration;
    }

    public String getOtherDayAgo() {
        return otherDayAgo;
    }

    public void setOtherDayAgo(String otherDayAgo) {
        this.otherDayAgo = otherDayAgo;
    }

    public String getSumDuration() {
        return sumDuration;
    }

    public void setSumDuration(String sumDuration) {
        this.sumDuration = sumDuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTempMonthStudy() {
        return tempMonthStudy;
    }

    public void setTempMonthStudy(String tempMonthStudy) {
        this.tempMonthStudy = tempMonthStudy;
    }

    public String getTempYearStudy() {
        return tempYearStudy;
    }

    public void setTempYearStudy(String tempYearStudy) {
        this.tempYearStudy = tempYearStudy;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getYearStudy() {
        return yearStudy;
    }

    public void setYearStudy(String yearStudy) {
        this.yearStudy = yearStudy;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * format reads as 0 when never set, as does type.
     */
    public int getFormat() {return format; }

    public void setFormat(int format) {
        this.format = format;
    }
}
