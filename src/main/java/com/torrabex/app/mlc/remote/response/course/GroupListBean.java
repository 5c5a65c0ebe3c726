/*
 * Wraps a single list of GroupBean records.
 */
package com.torrabex.app.mlc.remote.response.course;

import java.util.List;

public class GroupListBean {

    private List<GroupBean> classesGroupList;

    /**
     * The only constructor, so every instance starts with the given list reference, which may be
     * null.
     */
    public GroupListBean(List<GroupBean> classesGroupList) {
        this.classesGroupList = classesGroupList;
    }

    public List<GroupBean> getClassesGroupList() {
        return classesGroupList;
    }

    public void setClassesGroupList(List<GroupBean> classesGroupList) {
        this.classesGroupList = classesGroupList;
    }


}
