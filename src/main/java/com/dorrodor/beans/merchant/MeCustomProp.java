/*
 * Serializable bean for one property row linked to a MeCustom record through meCustomId. It holds
 * the cycle time, base and sold counts, current price, sort value, delete flag and timestamps, all
 * as Strings with plain accessors.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

public class MeCustomProp implements Serializable {
	/**
	 * Fixed at 1L. Java serialization uses it to accept streams, and fields that are absent from
	 * an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 预约编号
	private String meCustomId;// 预约ID
	private String cycleTime;// 周期时长
	/**
	 * countBase and countSale are text, so a total such as 10 + 3 needs Integer.parseInt on each
	 * value; concatenating the Strings instead gives "103".
	 */
	private String countBase;// 基础预约量
	private String countSale;// 已售预约量
	private String currentPrice;// 当前价格
	/**
	 * sort is a String, so ordering rows by it is lexicographic unless it is parsed first: "10"
	 * sorts before "2".
	 */
	private String sort;// 排序规则
	private String addTime;// 记录时间
	private String isDelete;// 删除标识
	private String deleteTime;// 删除时间

	public String getAddTime() {
		return addTime;
	}

	public String getCountBase() {
		return countBase;
	}

	public String getCountSale() {
		return countSale;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getCycleTime() {
		return cycleTime;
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

	public String getMeCustomId() {
		return meCustomId;
	}

	public String getSort() {
		return sort;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCountBase(String countBase) {
		this.countBase = countBase;
	}

	public void setCountSale(String countSale) {
		this.countSale = countSale;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setCycleTime(String cycleTime) {
		this.cycleTime = cycleTime;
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

	public void setMeCustomId(String meCustomId) {
		this.meCustomId = meCustomId;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		// Prints all ten fields in declaration order, and null values appear as the text null.
		return "MeCustomProp [id=" + id + ", meCustomId=" + meCustomId + ", cycleTime=" + cycleTime + ", countBase="
				+ countBase + ", countSale=" + countSale + ", currentPrice=" + currentPrice + ", sort=" + sort
				+ ", addTime=" + addTime + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime + "]";

	}

}
