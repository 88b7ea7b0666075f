/*
 * Carries one record of thirty String values plus two nested lists, one of MeGoodsImage and one of
 * InnerListPropBean entries. Setters only assign and getters only return, so every value is null
 * until set. MeGoodsTryBean holds one of these in its innerMeGoods field, so a MeGoodsTryBean's
 * toString output includes this bean's full text. Count-like and price-like values and the
 * isAishua, isCoupon, isDelete, isProp and isTry values are all Strings, so their format and
 * meaning are left to whoever reads them.
 */
package com.dorrodor.beans.mytry;

import com.dorrodor.beans.merchant.MeGoodsImage;

import java.util.List;

public class InnerMeGoodsBean {
	private String addTime;
	private String aishuaPrice;
	private String cmBrandId;
	private String cmCategoryId;
	/**
	 * countBrowse, countCollect, countComment, countRemain and countTotal are text rather than
	 * ints, so "0", "" and null are distinct states here and none is treated as zero; callers that
	 * add or compare counts must parse them first.
	 */
	private String countBrowse;
	private String countCollect;
	private String countComment;
	private String countRemain;
	private String countTotal;
	private String currentPrice;
	private String deleteTime;
	/**
	 * details holds whatever text is set, with no length limit or escaping, and toString prints it
	 * inline, so a long value makes the whole printed line that long.
	 */
	private String details;
	private String downTime;
	private String expressPrice;
	private String id;
	private String imageUrl;
	/**
	 * Both list fields start as null, not empty, so iterating getInnerListImage() or
	 * getInnerListProp() on an unfilled bean throws a NullPointerException unless the caller
	 * checks first.
	 */
	private List<MeGoodsImage> innerListImage;
	private List<InnerListPropBean> innerListProp;
	private String isAishua;
	private String isCoupon;
	private String isDelete;
	private String isProp;
	private String isTry;
	private String meMerchantId;
	private String name;
	private String originalPrice;
	private String saleType;
	private String special1;
	private String special2;
	private String special3;
	private String status;
	private String upTime;

	public String getAddTime() {
		return addTime;
	}

	public String getAishuaPrice() {
		return aishuaPrice;
	}

	public String getCmBrandId() {
		return cmBrandId;
	}

	public String getCmCategoryId() {
		return cmCategoryId;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getCountCollect() {
		return countCollect;
	}

	public String getCountComment() {
		return countComment;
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

	public String getDetails() {
		return details;
	}

	public String getDownTime() {
		return downTime;
	}

	public String getExpressPrice() {
		return expressPrice;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the same list object that setInnerListImage stored, not a copy, so adding or
	 * removing elements through the returned list changes this bean's contents.
	 */
	public List<MeGoodsImage> getInnerListImage() {
		return innerListImage;
	}

	public List<InnerListPropBean> getInnerListProp() {
		return innerListProp;
	}

	public String getIsAishua() {
		return isAishua;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getIsProp() {
		return isProp;
	}

	public String getIsTry() {
		return isTry;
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

	public String getSaleType() {
		return saleType;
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

	public String getStatus() {
		return status;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAishuaPrice(String aishuaPrice) {
		this.aishuaPrice = aishuaPrice;
	}

	public void setCmBrandId(String cmBrandId) {
		this.cmBrandId = cmBrandId;
	}

	public void setCmCategoryId(String cmCategoryId) {
		this.cmCategoryId = cmCategoryId;
	}

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setCountCollect(String countCollect) {
		this.countCollect = countCollect;
	}

	public void setCountComment(String countComment) {
		this.countComment = countComment;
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

	public void setDetails(String details) {
		this.details = details;
	}

	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}

	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInnerListImage(List<MeGoodsImage> innerListImage) {
		this.innerListImage = innerListImage;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show up here, and passing null clears the field.
	 */
	public void setInnerListProp(List<InnerListPropBean> innerListProp) {
		this.innerListProp = innerListProp;
	}

	public void setIsAishua(String isAishua) {
		this.isAishua = isAishua;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsProp(String isProp) {
		this.isProp = isProp;
	}

	public void setIsTry(String isTry) {
		this.isTry = isTry;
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

	public void setSaleType(String saleType) {
		this.saleType = saleType;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	@Override
	public String toString() {
		// Each list prints through its own toString, which for the standard list classes gives
		// "[a, b]" built from each element's toString, so every InnerListPropBean appears in full;
		// a null list prints as "null".
		return "InnerMeGoodsBean [addTime=" + addTime + ", aishuaPrice="
				+ aishuaPrice + ", cmBrandId=" + cmBrandId + ", cmCategoryId="
				+ cmCategoryId + ", countBrowse=" + countBrowse
				+ ", countCollect=" + countCollect + ", countComment="
				+ countComment + ", countRemain=" + countRemain
				+ ", countTotal=" + countTotal + ", currentPrice="
				+ currentPrice + ", deleteTime=" + deleteTime + ", details="
				+ details + ", downTime=" + downTime + ", expressPrice="
				+ expressPrice + ", id=" + id + ", imageUrl=" + imageUrl
				+ ", innerListImage=" + innerListImage + ", innerListProp="
				+ innerListProp + ", isAishua=" + isAishua + ", isCoupon="
				+ isCoupon + ", isDelete=" + isDelete + ", isProp=" + isProp
				+ ", isTry=" + isTry + ", meMerchantId=" + meMerchantId
				+ ", name=" + name + ", originalPrice=" + originalPrice
				+ ", saleType=" + saleType + ", special1=" + special1
				+ ", special2=" + special2 + ", special3=" + special3
				+ ", status=" + status + ", upTime=" + upTime + "]";
	}

}
