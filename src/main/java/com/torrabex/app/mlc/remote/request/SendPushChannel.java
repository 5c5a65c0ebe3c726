/*
 * Push channel request that sends the IMEI, the phone vendor and a PMData object, with action
 * 4167. No token is attached.
 */
package com.torrabex.app.mlc.remote.request;

/**
 * 推送通道信息
 * 
 */
public class SendPushChannel extends Send {

	// imei :手机的imei
	private String imei;
	// vendor :手机厂商
	private String vendor;
	// pmdata :推送参数
	private PMData pmdata;

	{
		// Runs for every constructor, so action needs no caller input.
		this.action = 4167;
	}

	public String getImei() {
		return imei;
	}

	public PMData getPmdata() {
		return pmdata;
	}

	public String getVendor() {
		return vendor;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setPmdata(PMData pmdata) {
		this.pmdata = pmdata;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

}
