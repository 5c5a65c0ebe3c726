/*
 * Holds one item's name, picture, link, description, source, update time and an external marker,
 * with an int id and a list of InnerItem children; it only stores and returns them.
 */
package com.torrabex.app.mlc.remote.response.course;

import java.util.List;

public class SpecialItem {

    private String collegeHomePic;
    /**
     * Text, not a boolean; nothing here interprets it.
     */
    private String external;
    private String classesname;
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String lastUpdate;
    private String descr;
    private String courseLink;
    /**
     * Primitive int, so an unset id reads as 0 rather than null, unlike the String ids in
     * GroupBean.
     */
    private int id;
    private String source;
    /**
     * Null until setItemList runs; the getter and setter share the same list reference.
     */
    private List<InnerItem> itemList;

    public String getClassesname() {
        return classesname;
    }

    public String getCollegeHomePic() {
        return collegeHomePic;
    }

    public String getCourseLink() {
        return courseLink;
    }

    public String getDescr() {
        return descr;
    }

    public String getExternal() {
        return external;
    }

    public int getId() {
        return id;
    }

    public List<InnerItem> getItemList() {
        return itemList;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getSource() {
        return source;
    }

    public void setClassesname(String classesname) {
        this.classesname = classesname;
    }

    public void setCollegeHomePic(String collegeHomePic) {
        this.collegeHomePic = collegeHomePic;
    }

    public void setCourseLink(String courseLink) {
        this.courseLink = courseLink;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemList(List<InnerItem> itemList) {
        this.itemList = itemList;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
