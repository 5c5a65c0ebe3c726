/*
 * Groups a named list of SpecialItem records with an id, template string and update time; it can
 * be built empty and filled by setters, or built with four values at once.
 */
package com.torrabex.app.mlc.remote.response.course;

import java.util.List;

public class GroupBean {

    /**
     * The no-argument constructor leaves every field null.
     */
    public GroupBean() {
    }


    private String id;
    private String groupName;
    private String template;
    private List<SpecialItem> classesList;
    private String updateTime;

    public List<SpecialItem> getClassesList() {
        return classesList;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getTemplate() {
        return template;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setClassesList(List<SpecialItem> classesList) {
        this.classesList = classesList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * updateTime is not a parameter, so it stays null until setUpdateTime is called; the list is
     * stored by reference, not copied.
     */
    public GroupBean(String id, String groupName, String template, List<SpecialItem> classesList) {
        this.id = id;
        this.groupName = groupName;
        this.template = template;
        this.classesList = classesList;
    }


}
