/*
 * Holds one download task record for an audio item: where the file comes from and where it goes,
 * byte progress and status, plus display and social fields copied from an AudioItemBean. Instances
 * come from the nested Builder, from the all-fields constructor, or from the empty constructor
 * followed by setters. The task id is the key shared by these paths. The Builder derives it from
 * the URL hash or from the audio id plus LocalStore.getZttid(), and getTaskId falls back to the
 * URL hash when it is still empty. Setters change fields one at a time and never recompute the
 * task id.
 */
package com.teltevik.download;

import android.text.TextUtils;

import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.util.LocalStore;

public class EasyTaskEntity {

    /**
     * Row identifier that stays null for objects made by the Builder or the empty constructor;
     * only the all-fields constructor and setId assign it.
     */
    private Long id;
    // 任务id
    private String taskId;
    // 任务大小
    private long totalSize;
    // 下载完成大小
    private long completedSize;
    // 下载地址
    private String downloadUrl;
    //保存目录地址
    private String saveDirPath;
    //保存名字
    private String saveFileName;
    // 任务状态
    private int taskStatus;
    // 音频标题（显示用）
    private String taskShowTitle;
    // 音频时长（显示用）
    private String taskShowDuration;
    // 音频大小（显示用）
    private String taskShowSize;
    // 已播状态（显示用）
    private String taskShowPlayState;
    // 音频文件链接（显示用）
    private String taskShowFileLink;
    // 音频图片（显示用）
    private String taskShowPic;
    //是否收藏
    private int isCollectAudio;
    //是否赞过
    private int isLikeAudio;
    //赞的数量
    private int likeAudioNum;
    //分享链接
    private String shareAudioLink;
    //是否分享过
    private int isShare;
    //音频播放总时间
    private int audioTotalTime;
    //备用字段1
    private String taskSpareField1;
    //备用字段2
    private String taskSpareField2;
    //备用字段3
    private String taskSpareField3;
    //备用字段4
    private String taskSpareField4;
    //备用字段5
    private String taskSpareField5;
    //备用字段6
    private String taskSpareField6;


    /**
     * Collects field values before construction; each setter returns the same Builder so calls can
     * be chained, and any field never set keeps its Java default (null for strings, zero for
     * numbers). The Builder has no id field, so entities it builds always start with a null id.
     */
    public static class Builder {
        private String taskId;
        private long totalSize;
        private long completedSize;
        private String downloadUrl;
        private String saveDirPath;
        private String saveFileName;
        private int taskStatus;
        private String taskShowTitle;
        private String taskShowDuration;
        private String taskShowSize;
        private String taskShowPlayState;
        private String taskShowFileLink;
        private String taskShowPic;
        private int isCollectAudio;
        private int isLikeAudio;
        private int likeAudioNum;
        private String shareAudioLink;
        private int isShare;
        private int audioTotalTime;
        private String taskSpareField1;
        private String taskSpareField2;
        private String taskSpareField3;
        private String taskSpareField4;
        private String taskSpareField5;
        private String taskSpareField6;

        public Builder() {
        }

        /**
         * Copies the Builder's current values into a new entity, so the Builder can be changed or
         * reused afterwards without altering entities already built.
         */
        public EasyTaskEntity build() {
            return new EasyTaskEntity(this);
        }

        /**
         * Call order matters: a later call to either downloadUrl overload replaces the id set
         * here, while a taskId call placed after downloadUrl wins.
         */
        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder totalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder completedSize(long completedSize) {
            this.completedSize = completedSize;
            return this;
        }

        /**
         * Also derives the task id from the URL, so the same URL always yields the same id.
         * Example: for the URL "abc", hashCode is 97*31*31 + 98*31 + 99 = 96354, so the id becomes
         * "96354". Hash values are ints and can be negative, giving ids with a leading minus sign.
         * A null URL throws NullPointerException here.
         */
        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            this.taskId = String.valueOf(downloadUrl.hashCode());
            return this;
        }

        public Builder saveDirPath(String saveDirPath) {
            this.saveDirPath = saveDirPath;
            return this;
        }

        public Builder saveFileName(String saveFileName) {
            this.saveFileName = saveFileName;
            return this;
        }

        public Builder taskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
            return this;
        }

        /**
         * Fills the URL, the id and the display and social fields from one audio item in a single
         * call, replacing any earlier values for those fields. taskShowDuration and
         * taskShowPlayState come from the caller instead of the bean. Fields it does not touch,
         * such as save directory, file name, sizes and status, still need their own calls.
         */
        public Builder downloadUrl(AudioItemBean audioItemBean, String audioDuration, String playState) {
            downloadUrl = audioItemBean.getAudioLink();
            // The id joins the audio id and the value from LocalStore.getZttid() with a hyphen, so
            // the same audio gets distinct ids under different stored values; unlike the String
            // overload, it does not use the URL hash.
            taskId = audioItemBean.getAudioId() + "-" + LocalStore.getZttid();
            taskShowTitle = audioItemBean.getAudioTitle();
            taskShowDuration = audioDuration;
            // Appending an empty string turns the bean's size into its text form; for example, a
            // size of 2048 becomes "2048".
            taskShowSize = audioItemBean.getAudioSize() + "";
            taskShowPlayState = playState;
            taskShowFileLink = audioItemBean.getAudioFileLink();
            taskShowPic = audioItemBean.getAudioPic();
            isCollectAudio = audioItemBean.getIsCollectAudio();
            isLikeAudio = audioItemBean.getIsLikeAudio();
            likeAudioNum = audioItemBean.getLikeAudioNum();
            shareAudioLink = audioItemBean.getShareAudioLink();
            isShare = audioItemBean.getIsShare();
            audioTotalTime = audioItemBean.getAudioTotalTime();
            // Spare field 1 carries the discussion count as text, while fields 2 to 6 receive
            // fixed placeholder strings, so none of the six is null after this call.
            taskSpareField1 = audioItemBean.getDiscussNum() + "";
            taskSpareField2 = "spare2";  //预留字段
            taskSpareField3 = "spare3";
            taskSpareField4 = "spare4";
            taskSpareField5 = "spare5";
            taskSpareField6 = "spare6";
            return this;
        }
    }

    public int getAudioTotalTime() {
        return this.audioTotalTime;
    }

    public long getCompletedSize() {
        return this.completedSize;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsCollectAudio() {
        return this.isCollectAudio;
    }

    public int getIsLikeAudio() {
        return this.isLikeAudio;
    }

    public int getIsShare() {
        return this.isShare;
    }

    public int getLikeAudioNum() {
        return this.likeAudioNum;
    }

    public String getSaveDirPath() {
        return this.saveDirPath;
    }

    public String getSaveFileName() {
        return this.saveFileName;
    }

    public String getShareAudioLink() {
        return this.shareAudioLink;
    }

    /**
     * Lazily fills a null or empty id from the URL hash and stores it, so later calls return the
     * same value even if the URL changes afterwards. This path needs a non-null downloadUrl, or it
     * throws NullPointerException.
     */
    public String getTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = String.valueOf(downloadUrl.hashCode());
        }
        return taskId;
    }

    public String getTaskShowDuration() {
        return this.taskShowDuration;
    }

    public String getTaskShowFileLink() {
        return this.taskShowFileLink;
    }

    public String getTaskShowPic() {
        return this.taskShowPic;
    }

    public String getTaskShowPlayState() {
        return this.taskShowPlayState;
    }

    public String getTaskShowSize() {
        return this.taskShowSize;
    }

    public String getTaskShowTitle() {
        return this.taskShowTitle;
    }

    public String getTaskSpareField1() {
        return this.taskSpareField1;
    }

    public String getTaskSpareField2() {
        return this.taskSpareField2;
    }

    public String getTaskSpareField3() {
        return this.taskSpareField3;
    }

    public String getTaskSpareField4() {
        return this.taskSpareField4;
    }

    public String getTaskSpareField5() {
        return this.taskSpareField5;
    }

    public String getTaskSpareField6() {
        return this.taskSpareField6;
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setAudioTotalTime(int audioTotalTime) {
        this.audioTotalTime = audioTotalTime;
    }

    /**
     * completedSize and totalSize are stored independently; nothing in this class relates one to
     * the other.
     */
    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    /**
     * Only the URL changes here; an id already derived from the old URL stays as it is.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCollectAudio(int isCollectAudio) {
        this.isCollectAudio = isCollectAudio;
    }

    public void setIsLikeAudio(int isLikeAudio) {
        this.isLikeAudio = isLikeAudio;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setLikeAudioNum(int likeAudioNum) {
        this.likeAudioNum = likeAudioNum;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setShareAudioLink(String shareAudioLink) {
        this.shareAudioLink = shareAudioLink;
    }

    /**
     * Setting null or an empty string makes the next getTaskId call derive the id again from the
     * current URL.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskShowDuration(String taskShowDuration) {
        this.taskShowDuration = taskShowDuration;
    }

    public void setTaskShowFileLink(String taskShowFileLink) {
        this.taskShowFileLink = taskShowFileLink;
    }

    public void setTaskShowPic(String taskShowPic) {
        this.taskShowPic = taskShowPic;
    }

    public void setTaskShowPlayState(String taskShowPlayState) {
        this.taskShowPlayState = taskShowPlayState;
    }

    public void setTaskShowSize(String taskShowSize) {
        this.taskShowSize = taskShowSize;
    }

    public void setTaskShowTitle(String taskShowTitle) {
        this.taskShowTitle = taskShowTitle;
    }

    public void setTaskSpareField1(String taskSpareField1) {
        this.taskSpareField1 = taskSpareField1;
    }

    public void setTaskSpareField2(String taskSpareField2) {
        this.taskSpareField2 = taskSpareField2;
    }

    public void setTaskSpareField3(String taskSpareField3) {
        this.taskSpareField3 = taskSpareField3;
    }

    public void setTaskSpareField4(String taskSpareField4) {
        this.taskSpareField4 = taskSpareField4;
    }

    public void setTaskSpareField5(String taskSpareField5) {
        this.taskSpareField5 = taskSpareField5;
    }

    public void setTaskSpareField6(String taskSpareField6) {
        this.taskSpareField6 = taskSpareField6;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Lists the main fields for logging but leaves out the six spare fields. taskId is read from
     * the field directly, so it prints null if getTaskId has not yet filled it.
     */
    @Override
    public String toString() {
        return "EasyTaskEntity{" +
                "id=" + id +
                ", taskId='" + taskId + '\'' +
                ", totalSize=" + totalSize +
                ", completedSize=" + completedSize +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", saveFileName='" + saveFileName + '\'' +
                ", taskStatus=" + taskStatus +
                ", taskShowTitle='" + taskShowTitle + '\'' +
                ", taskShowDuration='" + taskShowDuration + '\'' +
                ", taskShowSize='" + taskShowSize + '\'' +
                ", taskShowPlayState='" + taskShowPlayState + '\'' +
                ", taskShowFileLink='" + taskShowFileLink + '\'' +
                ", taskShowPic='" + taskShowPic + '\'' +
                ", isCollectAudio=" + isCollectAudio +
                ", isLikeAudio=" + isLikeAudio +
                ", likeAudioNum=" + likeAudioNum +
                ", shareAudioLink='" + shareAudioLink + '\'' +
                ", isShare=" + isShare +
                ", audioTotalTime=" + audioTotalTime +
                '}';
    }

    /**
     * Sets all fields, including id, from the 26 arguments in declaration order, with no
     * derivation; a null or empty taskId passed here is only filled later by getTaskId.
     */
    public EasyTaskEntity(Long id, String taskId, long totalSize, long completedSize,
                          String downloadUrl, String saveDirPath, String saveFileName,
                          int taskStatus, String taskShowTitle, String taskShowDuration,
                          String taskShowSize, String taskShowPlayState, String taskShowFileLink,
                          String taskShowPic, int isCollectAudio, int isLikeAudio,
                          int likeAudioNum, String shareAudioLink, int isShare,
                          int audioTotalTime, String taskSpareField1, String taskSpareField2,
                          String taskSpareField3, String taskSpareField4, String taskSpareField5,
                          String taskSpareField6) {
        this.id = id;
        this.taskId = taskId;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.downloadUrl = downloadUrl;
        this.saveDirPath = saveDirPath;
        this.saveFileName = saveFileName;
        this.taskStatus = taskStatus;
        this.taskShowTitle = taskShowTitle;
        this.taskShowDuration = taskShowDuration;
        this.taskShowSize = taskShowSize;
        this.taskShowPlayState = taskShowPlayState;
        this.taskShowFileLink = taskShowFileLink;
        this.taskShowPic = taskShowPic;
        this.isCollectAudio = isCollectAudio;
        this.isLikeAudio = isLikeAudio;
        this.likeAudioNum = likeAudioNum;
        this.shareAudioLink = shareAudioLink;
        this.isShare = isShare;
        this.audioTotalTime = audioTotalTime;
        this.taskSpareField1 = taskSpareField1;
        this.taskSpareField2 = taskSpareField2;
        this.taskSpareField3 = taskSpareField3;
        this.taskSpareField4 = taskSpareField4;
        this.taskSpareField5 = taskSpareField5;
        this.taskSpareField6 = taskSpareField6;
    }

    /**
     * Copies every Builder field; id is not among them, so the new entity's id is null.
     */
    public EasyTaskEntity(Builder builder) {
        this.taskId = builder.taskId;
        this.totalSize = builder.totalSize;
        this.completedSize = builder.completedSize;
        this.downloadUrl = builder.downloadUrl;
        this.saveDirPath = builder.saveDirPath;
        this.saveFileName = builder.saveFileName;
        this.taskStatus = builder.taskStatus;
        this.taskShowTitle = builder.taskShowTitle;
        this.taskShowDuration = builder.taskShowDuration;
        this.taskShowSize = builder.taskShowSize;
        this.taskShowPlayState = builder.taskShowPlayState;
        this.taskShowFileLink = builder.taskShowFileLink;
        this.taskShowPic = builder.taskShowPic;
        this.isCollectAudio = builder.isCollectAudio;
        this.isLikeAudio = builder.isLikeAudio;
        this.likeAudioNum = builder.likeAudioNum;
        this.shareAudioLink = builder.shareAudioLink;
        this.isShare = builder.isShare;
        this.audioTotalTime = builder.audioTotalTime;
        this.taskSpareField1 = builder.taskSpareField1;
        this.taskSpareField2 = builder.taskSpareField2;
        this.taskSpareField3 = builder.taskSpareField3;
        this.taskSpareField4 = builder.taskSpareField4;
        this.taskSpareField5 = builder.taskSpareField5;
        this.taskSpareField6 = builder.taskSpareField6;
    }

    /**
     * Leaves each field at its Java default, so callers set values through the setters. getTaskId
     * on such an object throws NullPointerException until downloadUrl or a non-empty taskId is
     * set.
     */
    public EasyTaskEntity() {
    }
}
