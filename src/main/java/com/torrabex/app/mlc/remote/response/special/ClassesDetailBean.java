/*
 * Holds the detail record for one class entry as private fields behind plain getters and setters,
 * covering schedule, sign-up, live-room, audio, image-text, test and sharing data. The only value
 * derived here comes from getPlayResultState, which divides audioStudyProgress by audioTotalTime
 * through DoubleWorkUtil.div and formats the share as a whole-number percent string. Several
 * fields start with non-zero or non-null defaults, which hold until a setter replaces them.
 * Nothing keeps fields consistent with one another, so callers must set related values, such as
 * progress and total time, together.
 */
package com.torrabex.app.mlc.remote.response.special;

import com.torrabex.app.mlc.util.DoubleWorkUtil;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so any field change makes previously
 * serialized instances unreadable. Every field is a primitive, String, Integer or Boolean, so an
 * instance serializes without extra handling.
 */
public class ClassesDetailBean implements Serializable {

    /**
     * id is an int, unlike mainid, audioId and tuwenId, which are Strings.
     */
    private int id;
    private String username;
    private String title;
    private String headpic;
    private String picurl;
    /**
     * starttime, endtime, btime, etime, date, indate and update_time are all plain Strings; none
     * is parsed or compared here.
     */
    private String starttime;
    private String endtime;
    private String date;
    /**
     * durtion is an int while min and showDuration are Strings. The three are set separately, and
     * none is computed from another.
     */
    private int durtion;
    private String min;
    private int readNum;
    private String update_time;
    private String indate;
    private int isBaoming;
    private String isBaomingStr;
    private int type;
    /**
     * isexpired and guoqi are separate int fields with their own accessors; nothing sets one from
     * the other.
     */
    private int isexpired;
    private int btnstatus;
    private int status;
    private String btime;
    private String etime;
    private int learnnum;
    private String name;
    /**
     * Field initializers run in the implicit no-argument constructor. A new instance therefore
     * starts with teacher empty, teacherlv 1, both discussion counts 0, roomid empty, limitNum
     * 100, format 0 and showDuration "00:03:00" until a setter changes them.
     */
    private String teacher = "";
    private int teacherlv = 1;
    private int discussnum = 0;
    /**
     * discussNum and discussnum are two separate fields with their own accessors. Setting one
     * leaves the other unchanged, so callers must read the one they wrote.
     */
    private int discussNum = 0;
    private String roomid = "";
    /**
     * replayable is a boxed Integer and starts null, so unboxing getReplayable() into an int
     * before it is set throws NullPointerException.
     */
    private Integer replayable;
    private String showStatusStr;
    /**
     * isColor is a boxed Boolean read through getColor() and written through setColor(), so bean
     * tools see the property as color. It starts null, so unboxing it into a boolean before it is
     * set throws NullPointerException.
     */
    private Boolean isColor;
    private int guoqi;
    private int limitPepole;
    /**
     * limitNum, limitPepole and isLimitPepole are independent: only limitNum has a default, and no
     * accessor checks a sign-up count against either limit.
     */
    private int limitNum = 100;
    private int isLimitPepole;
    /**
     * singupcount and baomingcount are separate counters; neither setter updates the other.
     */
    private int singupcount;
    private int baomingcount;//已经报名的人数
    private int playNum;
    private int isFinished;
    /**
     * isFinished, isPlayFinish and isLearnFinish are three independent int fields; none is derived
     * from audioStudyProgress or from the others.
     */
    private int isSeeTest;
    private String liveHeadpic;
    private int format = 0;
    private String showDuration = "00:03:00";

    private String summary;

    private int likeAudioNum;
    private int isLikeAudio;
    private String audioId;
    private String audioLink;
    private String audioTitle;
    private String audioPic;
    /**
     * audioSize is a double, the only floating-point field. audioTotalTime and audioStudyProgress
     * are ints, and getPlayResultState divides them.
     */
    private double audioSize;
    private int audioTotalTime;
    private int audioStudyProgress;
    private String tuwenId;
    private String tuwenLink;
    private String tuwenTitle;
    private String tuwenPic;
    private int tuwenStudyProgress;
    private int isCollectAudio;
    /**
     * isRunPlayFlag is a primitive boolean exposed as isRunPlayFlag()/setRunPlayFlag(), while
     * isRunPauseFlag is an int with getIsRunPauseFlag(). The two flags therefore differ in both
     * type and property name.
     */
    private boolean isRunPlayFlag;
    private int isRunPauseFlag;
    /**
     * audioLink, audioPlayLink, shareAudioLink and audioFileLink are four separate Strings stored
     * as given; no accessor builds one from another or checks its format.
     */
    private String audioPlayLink;
    private String shareAudioLink;
    private String audioFileLink;
    private int isShare;
    private int isPlayFinish;
    private int isLearnFinish;
    private String mainid;
    /**
     * score, testnum and testid are stored as given. isSeeTest is kept apart, and no accessor ties
     * it to them.
     */
    private int score;
    private int testnum;
    private String testid;
    private int userstatus;
    /**
     * time is a long, unlike the other time fields, which are Strings; no accessor converts
     * between them.
     */
    private long time;

    public String getTestid() {
        return testid;
    }

    public void setTestid(String testid) {
        this.testid = testid;
    }

    public String getShowStatusStr() {
        return showStatusStr;
    }

    public void setShowStatusStr(String showStatusStr) {
        this.showStatusStr = showStatusStr;
    }

    public int getIsFinished() {
        return isFinished;
    }
    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getIsSeeTest() {
        return isSeeTest;
    }

    public void setIsSeeTest(int isSeeTest) {
        this.isSeeTest = isSeeTest;
    }

    public String getLiveHeadpic() {
        return liveHeadpic;
    }

    public void setLiveHeadpic(String liveHeadpic) {
        this.liveHeadpic = liveHeadpic;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(String showDuration) {
        this.showDuration = showDuration;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getIsBaomingStr() {
        return isBaomingStr;
    }

    public void setIsBaomingStr(String isBaomingStr) {
        this.isBaomingStr = isBaomingStr;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public String getMainid() {
        return mainid;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTestnum() {
        return testnum;
    }

    public void setTestnum(int testnum) {
        this.testnum = testnum;
    }

    public int getIsLearnFinish() {
        return isLearnFinish;
    }

    public void setIsLearnFinish(int isLearnFinish) {
        this.isLearnFinish = isLearnFinish;
    }

    public int getIsPlayFinish() {
        return isPlayFinish;
    }

    public void setIsPlayFinish(int isPlayFinish) {
        this.isPlayFinish = isPlayFinish;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getAudioFileLink() {
        return audioFileLink;
    }

    public void setAudioFileLink(String audioFileLink) {
        this.audioFileLink = audioFileLink;
    }

    public String getShareAudioLink() {
        return shareAudioLink;
    }

    public void setShareAudioLink(String shareAudioLink) {
        this.shareAudioLink = shareAudioLink;
    }

    public String getAudioPlayLink() {
        return audioPlayLink;
    }

    public void setAudioPlayLink(String audioPlayLink) {
        this.audioPlayLink = audioPlayLink;
    }

    public int getIsRunPauseFlag() {
        return isRunPauseFlag;
    }

    public void setIsRunPauseFlag(int isRunPauseFlag) {
        this.isRunPauseFlag = isRunPauseFlag;
    }

    public boolean isRunPlayFlag() {
        return isRunPlayFlag;
    }

    public void setRunPlayFlag(boolean runPlayFlag) {
        isRunPlayFlag = runPlayFlag;
    }

    public int getIsCollectAudio() {
        return isCollectAudio;
    }

    public void setIsCollectAudio(int isCollectAudio) {
        this.isCollectAudio = isCollectAudio;
    }

    public String getTuwenId() {
        return tuwenId;
    }

    public void setTuwenId(String tuwenId) {
        this.tuwenId = tuwenId;
    }

    public String getTuwenLink() {
        return tuwenLink;
    }

    public void setTuwenLink(String tuwenLink) {
        this.tuwenLink = tuwenLink;
    }

    public String getTuwenTitle() {
        return tuwenTitle;
    }

    public void setTuwenTitle(String tuwenTitle) {
        this.tuwenTitle = tuwenTitle;
    }

    public String getTuwenPic() {
        return tuwenPic;
    }

    public void setTuwenPic(String tuwenPic) {
        this.tuwenPic = tuwenPic;
    }

    public int getTuwenStudyProgress() {
        return tuwenStudyProgress;
    }

    public void setTuwenStudyProgress(int tuwenStudyProgress) {
        this.tuwenStudyProgress = tuwenStudyProgress;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
    }

    public double getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(double audioSize) {
        this.audioSize = audioSize;
    }

    public int getAudioTotalTime() {
        return audioTotalTime;
    }

    public void setAudioTotalTime(int audioTotalTime) {
        this.audioTotalTime = audioTotalTime;
    }

    public int getAudioStudyProgress() {
        return audioStudyProgress;
    }

    public void setAudioStudyProgress(int audioStudyProgress) {
        this.audioStudyProgress = audioStudyProgress;
    }

    /**
     * Because it follows the getter naming pattern, bean tools that read properties through
     * getters report a playResultState property that has no backing field or setter.
     */
    public String getPlayResultState() {
        // A zero total time is replaced by 1 so the divisor is never zero; with progress 30 and
        // total 0, the call divides 30 by 1.
        int total = audioTotalTime == 0 ? 1 : audioTotalTime;
        // The progress, the guarded total and the scale argument 2 are passed to
        // DoubleWorkUtil.div, and the precision of the quotient depends on that method.
        double div = DoubleWorkUtil.div(audioStudyProgress, total, 2);
        // The quotient is scaled to a percent and floored before the cast: a returned 0.5 gives
        // "50%" and 0.999 gives "99%". Nothing caps it, so progress 150 against total 100 yields
        // "150%" if div returns 1.5.
        return (int) Math.floor(div * 100) + "%";
    }

    public int getIsLikeAudio() {
        return isLikeAudio;
    }

    public void setIsLikeAudio(int isLikeAudio) {
        this.isLikeAudio = isLikeAudio;
    }

    public int getLikeAudioNum() {
        return likeAudioNum;
    }

    public void setLikeAudioNum(int likeAudioNum) {
        this.likeAudioNum = likeAudioNum;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDurtion() {
        return durtion;
    }

    public void setDurtion(int durtion) {
        this.durtion = durtion;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public int getIsBaoming() {
        return isBaoming;
    }

    public void setIsBaoming(int isBaoming) {
        this.isBaoming = isBaoming;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsexpired() {
        return isexpired;
    }

    public void setIsexpired(int isexpired) {
        this.isexpired = isexpired;
    }


    public int getBtnstatus() {
        return btnstatus;
    }

    public void setBtnstatus(int btnstatus) {
        this.btnstatus = btnstatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBtime() {
        return btime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public int getLearnnum() {
        return learnnum;
    }

    public void setLearnnum(int learnnum) {
        this.learnnum = learnnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherlv() {
        return teacherlv;
    }

    public void setTeacherlv(int teacherlv) {
        this.teacherlv = teacherlv;
    }

    public int getDiscussnum() {
        return discussnum;
    }

    public void setDiscussnum(int discussnum) {
        this.discussnum = discussnum;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public Integer getReplayable() {
        return replayable;
    }

    public void setReplayable(Integer replayable) {
        this.replayable = replayable;
    }

    public Boolean getColor() {
        return isColor;
    }

    public void setColor(Boolean color) {
        isColor = color;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getGuoqi() {
        return guoqi;
    }

    public void setGuoqi(int guoqi) {
        this.guoqi = guoqi;
    }

    public int getLimitPepole() {
        return limitPepole;
    }

    public void setLimitPepole(int limitPepole) {
        this.limitPepole = limitPepole;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getIsLimitPepole() {
        return isLimitPepole;
    }

    public void setIsLimitPepole(int isLimitPepole) {
        this.isLimitPepole = isLimitPepole;
    }

    public int getSingupcount() {
        return singupcount;
    }

    public void setSingupcount(int singupcount) {
        this.singupcount = singupcount;
    }

    public int getBaomingcount() {
        return baomingcount;
    }

    public void setBaomingcount(int baomingcount) {
        this.baomingcount = baomingcount;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
