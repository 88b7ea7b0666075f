/*
 * One picture of an activity. It is Serializable so that a list of these can travel inside a
 * serialized CmActivity.
 */
package com.dorrodor.beans.common;

import java.io.Serializable;

/**
 * 活动图片
 */
public class CmActivityFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileUrl; // 路径

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
