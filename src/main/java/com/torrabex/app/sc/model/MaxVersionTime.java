package com.torrabex.app.sc.model;

/**
 * "data" of the contact list answers: the newest version time of the rows sent, handed back in the
 * next update request.
 */
public class MaxVersionTime {

	private String maxvertime;

	public MaxVersionTime() {
	}

	public MaxVersionTime(String maxVersionTime) {
		this.maxvertime = maxVersionTime;
	}

	public String getMaxvertime() {
		return maxvertime;
	}

	public void setMaxvertime(String maxvertime) {
		this.maxvertime = maxvertime;
	}
}
