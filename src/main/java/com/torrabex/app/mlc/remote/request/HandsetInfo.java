package com.torrabex.app.mlc.remote.request;

/**
 * 手机信息，作为 mobileinfo 随登录类请求发送。
 */
public class HandsetInfo {

	/** imei */
	private String imei;

	/** mac */
	private String mac;

	/** model */
	private String model;

	/** os */
	private String os;

	/** ostype */
	private String ostype;

	/** ver */
	private String ver;

	public String getImei() {
		return imei;
	}

	public String getMac() {
		return mac;
	}

	public String getModel() {
		return model;
	}

	public String getOs() {
		return os;
	}

	public String getOstype() {
		return ostype;
	}

	public String getVer() {
		return ver;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

}
