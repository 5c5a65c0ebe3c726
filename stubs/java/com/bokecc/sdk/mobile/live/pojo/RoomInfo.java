/* Stand-in for the CC video SDK (not served by a registry): RoomInfo, a live room's title and description. */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
	private String name;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
