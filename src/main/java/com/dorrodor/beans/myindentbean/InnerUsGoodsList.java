/*
 * Holds one line of an order's goods as text fields, and ListUsOrders keeps a list of these per
 * order. Every getter and setter reads or writes its field directly with no checks. Quantities,
 * prices and ids stay as String, so a total such as count "2" times currentPrice "9.50" has to be
 * parsed by the caller before it can be worked out.
 */
package com.dorrodor.beans.myindentbean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the computed id changes whenever
 * the field set changes.
 */
public class InnerUsGoodsList implements Serializable {

	private String addTime;
    /**
     * Kept as text, so it needs parsing before any arithmetic; null or non-numeric input is not
     * rejected here.
     */
    private String count;
    private String currentPrice;
    private String id;
    private String imageUrl;
    private String isComment;
    private String meGoodsId;
    private String meGoodsPropId;
    private String meMerchantId;
    private String name;
    /**
     * Both prices are strings, so comparing "10.00" with "9.50" as text gives the wrong order;
     * parse them before comparing.
     */
    private String originalPrice;
    private String special;
    private String usOrderId;
	public String getAddTime() {
		return addTime;
	}
	public String getCount() {
		return count;
	}
	public String getCurrentPrice() {
		return currentPrice;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getIsComment() {
		return isComment;
	}
	public String getMeGoodsId() {
		return meGoodsId;
	}
	public String getMeGoodsPropId() {
		return meGoodsPropId;
	}
	public String getMeMerchantId() {
		return meMerchantId;
	}
	public String getName() {
		return name;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public String getSpecial() {
		return special;
	}
	public String getUsOrderId() {
		return usOrderId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}
	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}
	public void setMeGoodsPropId(String meGoodsPropId) {
		this.meGoodsPropId = meGoodsPropId;
	}
	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public void setUsOrderId(String usOrderId) {
		this.usOrderId = usOrderId;
	}
	/**
	 * Prints id and usOrderId first, then the remaining fields in an order different from their
	 * declarations; unset fields show as null.
	 */
	@Override
	public String toString() {
		return "InnerUsGoodsList [id=" + id + ", usOrderId=" + usOrderId
				+ ", meGoodsId=" + meGoodsId + ", name=" + name + ", count="
				+ count + ", originalPrice=" + originalPrice
				+ ", currentPrice=" + currentPrice + ", meGoodsPropId="
				+ meGoodsPropId + ", special=" + special + ", imageUrl="
				+ imageUrl + ", addTime=" + addTime + ", meMerchantId="
				+ meMerchantId + ", isComment=" + isComment + "]";
	}

}
