/*
 * Holds the account data returned by login and registration, with a getter and a setter for each
 * field and no checks.
 */
package com.dorrodor.beans;

/**
 * 用户 (登录、注册返回)
 * password is the MD5 the server keeps; token goes with every later request.
 */
public class usUser {
	private String id;
	private String username; // 用户名
	/**
	 * Kept as received; this class does no hashing or masking of its own.
	 */
	private String password;
	private String nickname; // 昵称
	private String phone; // 手机
	private String headimg; // 头像
	/**
	 * Stays null until it is set, so a caller that reads it before login gets null.
	 */
	private String token;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getToken() {
		return token;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
