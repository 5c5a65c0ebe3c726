/*
 * Holds one recent-chat row: a user name, a status line, a time label and an image path, all plain
 * strings set through the constructor or setters.
 */
package com.torrabex.app.sc.model;

public class RecentChat {
    private String imgPath;
    private String userName;
    private String userFeel;
    private String userTime;
	public String getImgPath() {
		return imgPath;
	}
	public String getUserFeel() {
		return userFeel;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserTime() {
		return userTime;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setUserFeel(String userFeel) {
		this.userFeel = userFeel;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}
	
	
	/**
	 * Parameter order differs from field order: name, feel, time, then the image path last.
	 */
	public RecentChat(String userName, String userFeel, String userTime,
			String imgPath) {
		super();
		this.userName = userName;
		this.userFeel = userFeel;
		this.userTime = userTime;
		this.imgPath = imgPath;
	}

    
}
