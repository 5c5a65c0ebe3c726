/*
 * Teacher application request. The constructor fixes the action code and copies the stored token,
 * and the other fields, including the list of uploaded images, are filled in before sending. The
 * fields are public and also have getters and setters, so code can change them without going
 * through the setters.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.model.UploadImageResult;

import java.util.List;

public class SendTeacherApply extends Send {

    public String advise;
    public String applyjob;
    /**
     * Holds the list passed to setAttachs itself, not a copy, so later changes to that list show
     * up in this request. It stays null until set.
     */
    public List<UploadImageResult> attachs;
    public String education;
    // 优秀教师资格
    public int pttauth;
    // 优秀教师资格时间
    public String pttauthdate;
    public String teacherpic;
    // 专业技术职务
    public int tttauth;
    // 专业技术职务时间
    public String tttauthdate;
    /**
     * Copied from LocalStore when the object is built. After that it changes only through direct
     * assignment to this public field.
     */
    public String token;

    public SendTeacherApply() {
        this.action = 17921;
        this.token = LocalStore.getToken();
    }

    public String getAdvise() {
        return this.advise;
    }

    public String getApplyjob() {
        return this.applyjob;
    }

    public List<UploadImageResult> getAttachs() {
        return this.attachs;
    }

    public String getEducation() {
        return this.education;
    }

    public int getPttauth() {
        return this.pttauth;
    }

    public String getPttauthdate() {
        return this.pttauthdate;
    }

    public String getTeacherpic() {
        return this.teacherpic;
    }

    public String getToken() {
        return this.token;
    }

    public int getTttauth() {
        return this.tttauth;
    }

    public String getTttauthdate() {
        return this.tttauthdate;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setApplyjob(String applyjob) {
        this.applyjob = applyjob;
    }

    public void setAttachs(List<UploadImageResult> attachs) {
        this.attachs = attachs;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * pttauth and tttauth default to 0 and their date strings default to null, so a request sent
     * without setting them carries those defaults.
     */
    public void setPttauth(int pttauth) {
        this.pttauth = pttauth;
    }

    public void setPttauthdate(String pttauthdate) {
        this.pttauthdate = pttauthdate;
    }

    public void setTeacherpic(String teacherpic) {
        this.teacherpic = teacherpic;
    }

    public void setTttauth(int tttauth) {
        this.tttauth = tttauth;
    }

    public void setTttauthdate(String tttauthdate) {
        this.tttauthdate = tttauthdate;
    }
}
