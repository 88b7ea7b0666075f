/*
 * Holds one goods entry of a list as plain text fields with getters and setters. It does no
 * parsing or checking, so an empty or malformed price reaches the caller exactly as it came.
 */
package com.dorrodor.beans.commodityBean;

/**
 * 商品列表的一项
 * Prices are text as the server sends them.
 */
public class ResultData {
	private String id;
	private String name;
	private String imageUrl;
	/**
	 * Any number conversion or price comparison is left to the code that reads it.
	 */
	private String currentPrice; // 现价
	private String originalPrice; // 原价

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
}
