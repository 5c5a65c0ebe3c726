/*
 * Holds the unScanCount value and a link string, each with plain accessors. The count reads 0 and
 * the link reads null until set.
 */
package com.torrabex.app.mlc.remote.response;

public class MessageInfo {
    private int unScanCount;
    private String link;
    
    public String getLink() {
		return link;
	}

	public int getUnScanCount() {
        return unScanCount;
    }

    public void setLink(String link) {
		this.link = link;
	}

	public void setUnScanCount(int unScanCount) {
        this.unScanCount = unScanCount;
    }
}
