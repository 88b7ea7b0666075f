/*
 * Holds the address of one picture attached to a goods review. It is Serializable so that reviews
 * holding it can be passed along.
 */
package com.dorrodor.beans.user;

import java.io.Serializable;

/**
 * 评价图片
 */
public class UsGoodsCommentImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileUrl; // 路径

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
