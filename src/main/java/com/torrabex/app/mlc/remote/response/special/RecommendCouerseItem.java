/*
 * Holds one recommended course entry as three public String fields. Each is also reachable through
 * a getter and setter with the same effect, and each stays null until set.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

public class RecommendCouerseItem implements Serializable {
    public String ccid;
    public String tags;
    public String pic;

    public RecommendCouerseItem() {
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
