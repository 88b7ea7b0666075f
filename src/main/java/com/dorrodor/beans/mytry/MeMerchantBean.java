/*
 * Only the id and the image address of the merchant of a trial goods, both kept as plain text.
 */
package com.dorrodor.beans.mytry;

/**
 * 试用商品的商家
 */
public class MeMerchantBean {
	private String id;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
