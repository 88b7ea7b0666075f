/*
 * Holds the address of one voucher picture and nothing more.
 */
package com.dorrodor.beans.media;

/**
 * 优惠券图片
 */
public class MeVoucherFile {
	private String url; // 路径

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
