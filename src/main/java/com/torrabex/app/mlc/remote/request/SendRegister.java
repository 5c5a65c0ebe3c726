/*
 * Registration request describing the device and the chosen sign-up mode. The constructor gives
 * the device strings their starting values, and callers overwrite them through the setters before
 * sending.
 */
package com.torrabex.app.mlc.remote.request;

public class SendRegister extends Send {
	public static final int REGISTER_BY_MAIL = 1;
	public static final int REGISTER_BY_PHONE = 0;

	private String imei;
	private String isEncry;
	private String mac;
	private String model;
	private String os;
	private String ostype;
	/**
	 * Starts at -1, which matches neither REGISTER_BY_MAIL nor REGISTER_BY_PHONE, so it names no
	 * mode until setRegisterType is called.
	 */
	private int registerType = -1;
	private String ver;

	/**
	 * The device strings start empty rather than null, and ostype starts as "1". isEncry gets no
	 * starting value and stays null until it is set.
	 */
	public SendRegister() {
		this.mac = "";
		this.imei = "";
		this.os = "";
		this.ver = "";
		this.model = "";
		this.ostype = "1";
	}

	public String getImei() {
		return imei;
	}

	public String getIsEncry() {
		return isEncry;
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

	public int getRegisterType() {
		return registerType;
	}

	public String getVer() {
		return ver;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIsEncry(String isEncry) {
		this.isEncry = isEncry;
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

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

}
