/*
 * Mutable bean for one custom record, linked by string ids to a merchant and a goods item. It
 * carries price bounds, time ranges, counters, status flags, timestamps, and nested MeGoods and
 * MeCustomProp objects. All scalar values are Strings, so this class does no parsing or range
 * checks. toString prints every field, including the nested objects.
 */
package com.dorrodor.beans.merchant;

import java.util.List;

public class MeCustom {
	private String id;// 预约ID
	private String name;// 预约名称
	private String meMerchantId;// 商家ID
	private String meGoodsId;// 商品ID
	private String imageUrl;// 图片路径
	/**
	 * minPrice and maxPrice are Strings, so comparing them directly is lexicographic:
	 * "9".compareTo("10") is positive and ranks 9 above 10. They must be parsed before any numeric
	 * ordering or minimum-maximum check.
	 */
	private String minPrice;// 最小价格
	private String maxPrice;// 最大价格
	private String startTimes;// 开始时间段
	private String endTimes;// 结束时间段
	/**
	 * The counts are also Strings, so summing them needs parsing, and Integer.parseInt throws
	 * NumberFormatException on null or on text such as "abc".
	 */
	private String countTotal;// 总预约数量
	private String countBrowse;// 浏览数
	private String countCollect;// 收藏数
	private String status;// 有效性
	private String addTime;// 记录时间
	private String upTime;// 上架时间
	private String downTime;// 下架时间
	private String isDelete;// 删除标识
	private String deleteTime;// 删除时间
	/**
	 * Nested objects are held by reference: setInnerMeGoods and setInnerMeCustomProp keep the
	 * caller's instances, so later changes to them show through this bean.
	 */
	private MeGoods innerMeGoods;// 关联商品表对象
	/**
	 * Each MeCustomProp has its own meCustomId field, and nothing here checks that it equals this
	 * record's id. The list may be null if it was never set.
	 */
	private List<MeCustomProp> innerMeCustomProp;// 关联定制属性表对象
	/**
	 * yyStatus is separate from status and is printed last by toString. This class interprets
	 * neither value.
	 */
	private String yyStatus;

	public String getAddTime() {
		return addTime;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getCountCollect() {
		return countCollect;
	}

	public String getCountTotal() {
		return countTotal;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getDownTime() {
		return downTime;
	}

	public String getEndTimes() {
		return endTimes;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<MeCustomProp> getInnerMeCustomProp() {
		return innerMeCustomProp;
	}

	public MeGoods getInnerMeGoods() {
		return innerMeGoods;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMeGoodsId() {
		return meGoodsId;
	}

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getName() {
		return name;
	}

	public String getStartTimes() {
		return startTimes;
	}

	public String getStatus() {
		return status;
	}

	public String getUpTime() {
		return upTime;
	}

	public String getYyStatus() {
		return yyStatus;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setCountCollect(String countCollect) {
		this.countCollect = countCollect;
	}

	public void setCountTotal(String countTotal) {
		this.countTotal = countTotal;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public void setEndTimes(String endTimes) {
		this.endTimes = endTimes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInnerMeCustomProp(List<MeCustomProp> innerMeCustomProp) {
		this.innerMeCustomProp = innerMeCustomProp;
	}

	public void setInnerMeGoods(MeGoods innerMeGoods) {
		this.innerMeGoods = innerMeGoods;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTimes(String startTimes) {
		this.startTimes = startTimes;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public void setYyStatus(String yyStatus) {
		this.yyStatus = yyStatus;
	}

	@Override
	public String toString() {
		// Relies on MeGoods and on each MeCustomProp for the nested text, so printing one record
		// also prints all of its props. Null fields print as null.
		return "MeCustom [id=" + id + ", name=" + name + ", meMerchantId=" + meMerchantId + ", meGoodsId=" + meGoodsId
				+ ", imageUrl=" + imageUrl + ", minPrice=" + minPrice + ", maxPrice=" + maxPrice + ", startTimes="
				+ startTimes + ", endTimes=" + endTimes + ", countTotal=" + countTotal + ", countBrowse=" + countBrowse
				+ ", countCollect=" + countCollect + ", status=" + status + ", addTime=" + addTime + ", upTime="
				+ upTime + ", downTime=" + downTime + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", innerMeGoods=" + innerMeGoods + ", innerMeCustomProp=" + innerMeCustomProp + ", yyStatus="
				+ yyStatus + "]";
	}

}
