/*
 * List request payload for paging through topics. The constructor takes the start index, page size
 * and group id and adds the token LocalStore returns at construction.
 */
package com.torrabex.app.mlc.remote.request.special;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

public class SendSpecialListBean extends Send {
	/**
	 * groupId is stored as given, null included, while index and count are plain ints with no
	 * range check.
	 */
	public SendSpecialListBean(int action, int index, int count, String groupId) {
		super(action);
		this.index = index;
		this.count = count;
        this.token = LocalStore.getToken();
        this.groupId = groupId;
	}
	
	
	private String groupId;//集团id
	
	private int index;// 起始点
    private int count ;//每次获取量
    private String token ;

	public int getCount() {
		return count;
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	public int getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
	

}
