/*
 * Holds one recommended image entry as public fields with plain accessors and no checks: id, class
 * name, two picture URLs, last push time, an external flag, a course link and a company id.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

public class RecommendShowImageBean implements Serializable {

    public int id;
    public String classesname;
    public String pic;
    public String homePagePic;
    public String lastPushTime;
    /**
     * external and companyid are ints and read as 0 until set.
     */
    public int external;
    public String courseLink;
    public int companyid;

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor pair is named getClassname/setClassname but reads and writes the field
     * classesname, so getter-based tools see a classname property while field-based tools see
     * classesname.
     */
    public String getClassname() {
        return classesname;
    }

    public void setClassname(String classname) {
        this.classesname = classname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHomePagePic() {
        return homePagePic;
    }

    public void setHomePagePic(String homePagePic) {
        this.homePagePic = homePagePic;
    }

    public String getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(String lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public int getExternal() {
        return external;
    }

    public void setExternal(int external) {
        this.external = external;
    }

    public String getCourseLink() {
        return courseLink;
    }

    public void setCourseLink(String courseLink) {
        this.courseLink = courseLink;
    }
}
