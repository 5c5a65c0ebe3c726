/*
 * Holds one study map in private fields with plain getters and setters that store and return
 * values unchanged.
 */
package com.torrabex.app.mlc.remote.response;

public class StudyMapInfo {
	private	int id;
	private	int createrid;
	private	String name;
	private	String desc;
	/**
	 * finish and total are set independently; a progress ratio built from them must guard against
	 * total being zero.
	 */
	private int finish;
	private int total;
	private String indate;
	private int companyid;
	
	public int getCompanyid() {
		return companyid;
	}
	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}
	public int getCreaterid() {
		return createrid;
	}
	public void setCreaterid(int createrid) {
		this.createrid = createrid;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getFinish() {
		return finish;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIndate() {
		return indate;
	}
	public void setIndate(String indate) {
		this.indate = indate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

}
