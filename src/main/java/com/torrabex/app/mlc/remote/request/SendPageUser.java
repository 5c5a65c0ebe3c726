/*
 * General paged request that also carries a zttid: the caller passes action, index, count and
 * zttid, and the token comes from LocalStore.
 */
package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 
 * 带分页参数和zttid的通用请求
 */
public class SendPageUser extends Send {

	/** token */
	private String token;

	/** index */
	private int index;
	/** zttId */
	private int zttid;

	/** count */
	private int count;

	/**
	 * The parameter order is action, index, count, zttid, so (a, 0, 10, 7) gives index 0, count 10
	 * and zttid 7. The action argument replaces the value Send set, and the token is read once,
	 * with no setter.
	 */
	public SendPageUser(int action,int index,int count,int zttid) {
		super();
		this.action = action;
		this.index = index;
		this.count = count;
		this.token = LocalStore.getToken();
		this.zttid = zttid;
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public String getToken() {
		return token;
	}

	public int getZttid() {
		return zttid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setZttid(int zttid) {
		this.zttid = zttid;
	}

}
