/*
 * Describes one selectable area with a description, name, id and selection flag. Each field is
 * public and also has accessors; isSelect starts false and the strings start null.
 */
package com.torrabex.app.mlc.remote.response;

public class LocationData {

	public String areaDesc ;
	public String areaName ;
	public String id ;
	public boolean isSelect ;
	
	public LocationData(){}
	
	public String getAreaDesc() {
		return areaDesc;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getId() {
		return id;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
}
