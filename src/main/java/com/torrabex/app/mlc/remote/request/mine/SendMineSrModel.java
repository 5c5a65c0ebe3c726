/*
 * Request payload for a user's study plan, built from an action code, an account id and the token
 * read from LocalStore. The paging fields count and index default to 0, and the monthly and yearly
 * plan strings default to null, until their setters run.
 */
package com.torrabex.app.mlc.remote.request.mine;

import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.LocalStore;

/**
 *	我的 个人学习计划具体
 */
public class SendMineSrModel extends Send{
    private String token;	//用户会话标识		
    private int  zttid ;//用户账号ID
    private int count;    //每次获取个数
	private int index;    //起始点	

    private String tempMonthStudy;    //月度学习计划
    private String tempYearStudy;    //年度学习计划

	/**
	 * count and index are not constructor parameters, so a paged request needs setCount and
	 * setIndex after construction.
	 */
	public SendMineSrModel(int action, int zttid) {
		super(action);
		this.zttid = zttid;
        // The token is read once at construction; setToken replaces it later if needed.
        this.token = LocalStore.getToken();
	}

	public int getCount() {
		return count;
	}

	public int getIndex() {
		return index;
	}

	public String getTempMonthStudy() {
		return tempMonthStudy;
	}

	public String getTempYearStudy() {
		return tempYearStudy;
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

	public void setTempMonthStudy(String tempMonthStudy) {
		this.tempMonthStudy = tempMonthStudy;
	}

	public void setTempYearStudy(String tempYearStudy) {
		this.tempYearStudy = tempYearStudy;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setZttid(int zttid) {
		this.zttid = zttid;
	}

	
}
