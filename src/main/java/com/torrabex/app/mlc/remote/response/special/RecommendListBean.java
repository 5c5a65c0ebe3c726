/*
 * Groups recommended course entries under a title and an int instid, exposed both as public fields
 * and as plain accessors.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendListBean implements Serializable {
    public int instid;
    /**
     * getCourseItem returns the stored list itself, so changes made through it show in this bean.
     * The list is null until set, and it serializes with the bean because its elements are
     * Serializable.
     */
    public ArrayList<RecommendCouerseItem> courseItem;
    public String title;

    public int getInstid() {
        return instid;
    }

    public void setInstid(int instid) {
        this.instid = instid;
    }

    public ArrayList<RecommendCouerseItem> getCourseItem() {
        return courseItem;
    }

    public void setCourseItem(ArrayList<RecommendCouerseItem> courseItem) {
        this.courseItem = courseItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
