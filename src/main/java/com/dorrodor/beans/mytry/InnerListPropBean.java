/*
 * Holds one list entry whose values (counts, prices, times, flags and ids alike) are all Strings
 * kept exactly as set, with nothing parsed, checked or converted. Each field is null until its
 * setter runs, and each getter returns the stored reference unchanged. InnerMeGoodsBean keeps
 * these in its innerListProp list, and its toString prints each entry through this class's
 * toString.
 */
package com.dorrodor.beans.mytry;

public class InnerListPropBean {
	private String addTime;
	private String countRemain;
	private String countTotal;
	/**
	 * currentPrice and originalPrice are text, so any arithmetic or comparison needs parsing by
	 * the caller; "12.50" is returned as is, and a non-numeric value is never rejected here.
	 */
	private String currentPrice;
	private String deleteTime;
	private String id;
	private String isDelete;
	private String meGoodsId;
	private String originalPrice;
	private String sort;
	private String special1;
	private String special2;
	private String special3;

	public String getAddTime() {
		return addTime;
	}

	public String getCountRemain() {
		return countRemain;
	}

	public String getCountTotal() {
		return countTotal;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMeGoodsId() {
		return meGoodsId;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public String getSort() {
		return sort;
	}

	public String getSpecial1() {
		return special1;
	}

	public String getSpecial2() {
		return special2;
	}

	public String getSpecial3() {
		return special3;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCountRemain(String countRemain) {
		this.countRemain = countRemain;
	}

	public void setCountTotal(String countTotal) {
		this.countTotal = countTotal;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSpecial1(String special1) {
		this.special1 = special1;
	}

	public void setSpecial2(String special2) {
		this.special2 = special2;
	}

	public void setSpecial3(String special3) {
		this.special3 = special3;
	}

	@Override
	public String toString() {
		// Concatenation turns each null field into the word "null", so an unset bean prints as
		// "InnerListPropBean [addTime=null, countRemain=null, ...]", with fields in declaration
		// order.
		return "InnerListPropBean [addTime=" + addTime + ", countRemain="
				+ countRemain + ", countTotal=" + countTotal
				+ ", currentPrice=" + currentPrice + ", deleteTime="
				+ deleteTime + ", id=" + id + ", isDelete=" + isDelete
				+ ", meGoodsId=" + meGoodsId + ", originalPrice="
				+ originalPrice + ", sort=" + sort + ", special1=" + special1
				+ ", special2=" + special2 + ", special3=" + special3 + "]";
	}

}
