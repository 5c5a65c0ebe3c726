package com.torrabex.app.mlc.remote.response;

/**
 * 价格列表中的一项：购买月数、实际月数与赠送月数。
 */
public class PayItemInfo {

	/** 购买月数 */
	public int months;

	/** 实际月数 */
	public int truemonths;

	/** 赠送月数 */
	private int free;

	/** 是否选中 */
	private boolean check;

	public int getFree() {
		return free;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setFree(int free) {
		this.free = free;
	}

}
