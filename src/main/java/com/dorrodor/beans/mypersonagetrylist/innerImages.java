/*
 * Holds the address of one trial-report picture. It is Serializable so that report objects holding
 * it can be passed between screens.
 */
package com.dorrodor.beans.mypersonagetrylist;

import java.io.Serializable;

/**
 * 试用报告图片
 */
public class innerImages implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileUrl; // 路径

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
