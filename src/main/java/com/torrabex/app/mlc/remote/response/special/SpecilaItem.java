/*
 * Bundles one item's id, type, finished flag, raw JSON and an untyped extension object with a
 * ClassesDetailBean reference, all reached through plain getters and setters. No serialVersionUID
 * is declared, so Java derives one from the class shape, and changing members can make previously
 * serialized items unreadable.
 */
package com.torrabex.app.mlc.remote.response.special;

import java.io.Serializable;

/**
 * One item of a catalogue category, serialized with the column's detail bean.
 */
public class SpecilaItem implements Serializable {
	private ClassesDetailBean cdBean;
	private String itmeId;
	private String itemType;
	private int isFinished;
	private String itemJosnString;//每个item对应原生json
	/**
	 * Typed as Object, so callers must cast after getItemObj; serializing the item throws
	 * NotSerializableException unless this object's runtime type and the ClassesDetailBean in
	 * cdBean are both Serializable.
	 */
	private Object itemObj;//对职业系列中课件的可扩展为对象

	public ClassesDetailBean getCdBean() {
		return cdBean;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public String getItemJosnString() {
		return itemJosnString;
	}

	public Object getItemObj() {
		return itemObj;
	}

	public String getItemType() {
		return itemType;
	}

	public String getItmeId() {
		return itmeId;
	}

	public void setCdBean(ClassesDetailBean cdBean) {
		this.cdBean = cdBean;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public void setItemJosnString(String itemJosnString) {
		this.itemJosnString = itemJosnString;
	}

	public void setItemObj(Object itemObj) {
		this.itemObj = itemObj;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setItmeId(String itmeId) {
		this.itmeId = itmeId;
	}


	
}
