package com.torrabex.app.mlc.remote.request;

/**
 * 邮箱注册请求（registerType 为 REGISTER_BY_MAIL）。
 */
public class SendRegisterByMail extends SendRegister {

	/** mail */
	private String mail;

	/** password */
	private String password;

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

	public SendRegisterByMail() {
		super();
		this.action = 4099;
		setRegisterType(REGISTER_BY_MAIL);
	}

	public String getCompany() {
		return company;
	}

	public String getDepartment() {
		return department;
	}

	public String getMail() {
		return mail;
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

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setMail(String mail) {
		this.mail = mail;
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
