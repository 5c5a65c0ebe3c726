package com.torrabex.app.mlc.remote.request;

/**
 * 手机号注册请求；注册成功后自动登录（registerType 为 REGISTER_BY_PHONE）。
 */
public class SendRegisterByPhone extends SendRegister {

	/** mobile */
	private String mobile;

	/** password */
	private String password;

	/** activecode */
	private String activecode;

	/** type: 1 为普通用户 2 为公司用户 */
	private String type;

	/** company */
	private String company;

	/** department */
	private String department;

	/** name */
	private String name;

	/** position */
	private String position;

	public SendRegisterByPhone() {
		super();
		this.action = 4097;
		setRegisterType(REGISTER_BY_PHONE);
	}

	public String getActivecode() {
		return activecode;
	}

	public String getCompany() {
		return company;
	}

	public String getDepartment() {
		return department;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPosition() {
		return position;
	}

	public String getType() {
		return type;
	}

	public void setActivecode(String activecode) {
		this.activecode = activecode;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setType(String type) {
		this.type = type;
	}

}
