/*
 * Holds an area id and its list of LocationData entries. The getter exposes the ArrayList as a
 * List, while the setter still requires an ArrayList.
 */
package com.torrabex.app.mlc.remote.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationBean implements Serializable{

	public String areaId ;
	public ArrayList<LocationData> areaList ;
	
	
	
	public String getAreaId() {
		return areaId;
	}
	public List<LocationData> getAreaList() {
		return areaList;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setAreaList(ArrayList<LocationData> areaList) {
		this.areaList = areaList;
	}
	
	
	
}
