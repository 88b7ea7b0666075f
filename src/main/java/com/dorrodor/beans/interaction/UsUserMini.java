/*
 * The nickname and avatar of a user. It is Serializable so it can be carried inside other
 * serialized beans or passed between screens as an extra.
 */
package com.dorrodor.beans.interaction;

import java.io.Serializable;

/**
 * 用户的简要信息
 */
public class UsUserMini implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickname; // 昵称
	private String headimg; // 头像

	public String getNickname() {
		return nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
}
