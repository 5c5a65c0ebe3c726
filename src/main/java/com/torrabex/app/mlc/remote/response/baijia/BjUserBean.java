package com.torrabex.app.mlc.remote.response.baijia;

/**
 * 直播间用户。role: 0 学生 1 老师。
 */
public class BjUserBean {

	/** id */
	private int id;

	/** 用户名 */
	private String username;

	/** 昵称 */
	private String nickname;

	/** 角色 */
	private int role;

	/** 头像地址 */
	private String headpic_path;

	public String getHeadpic_path() {
		return headpic_path;
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRole() {
		return role;
	}

	public String getUsername() {
		return username;
	}

	public void setHeadpic_path(String headpic_path) {
		this.headpic_path = headpic_path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
