/*
 * Holds one record of twenty-eight String values and one nested InnerMeGoodsBean, and is itself
 * held by ResultData as meGoodsTry. The nested bean, with its property list and image list, forms
 * a tree that the toString methods walk from top to bottom, so printing this bean prints
 * everything below it. No value is validated or converted: times, prices, counts and ids are
 * Strings and stay null until their setters run.
 */
package com.dorrodor.beans.mytry;

public class MeGoodsTryBean {
	private String addTime;
	private String cmBrandId;
	private String cmCategoryId;
	private String condition;
	private String countApply;
	private String countBrowse;
	private String countRemain;
	/**
	 * countRemainTv is a separate field from countRemain, and neither setter touches the other, so
	 * keeping the two consistent is up to the caller.
	 */
	private String countRemainTv;
	private String countTotal;
	private String days;
	private String deleteTime;
	private String depositPrice;
	private String details;
	/**
	 * startTime and endTime are plain text, so nothing here checks that start comes before end or
	 * that either one parses as a date; ordering them needs parsing outside this class.
	 */
	private String endTime;
	private String id;
	private String imageUrl;
	private InnerMeGoodsBean innerMeGoods;
	private String isDelete;
	private String isProp;
	/**
	 * meGoodsId and innerMeGoods.getId() are set independently, so nothing here keeps them equal.
	 */
	private String meGoodsId;
	/**
	 * meGoodsPropIds is a single String, not a list, so if it carries several ids, choosing the
	 * separator and splitting them are the caller's concern.
	 */
	private String meGoodsPropIds;
	private String meMerchantId;
	private String name;
	private String question;
	private String startTime;
	private String status;
	private String type;
	private String pickUpAddr;
	private String isRetry;
	

	public String getAddTime() {
		return addTime;
	}

	public String getCmBrandId() {
		return cmBrandId;
	}

	public String getCmCategoryId() {
		return cmCategoryId;
	}

	public String getCondition() {
		return condition;
	}

	public String getCountApply() {
		return countApply;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getCountRemain() {
		return countRemain;
	}

	public String getCountRemainTv() {
		return countRemainTv;
	}

	public String getCountTotal() {
		return countTotal;
	}

	public String getDays() {
		return days;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public String getDetails() {
		return details;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the nested bean by reference, so setters called on the result change what this bean
	 * holds and prints; the result is null until setInnerMeGoods runs.
	 */
	public InnerMeGoodsBean getInnerMeGoods() {
		return innerMeGoods;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getIsProp() {
		return isProp;
	}

	public String getMeGoodsId() {
		return meGoodsId;
	}

	public String getMeGoodsPropIds() {
		return meGoodsPropIds;
	}

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getName() {
		return name;
	}

	public String getQuestion() {
		return question;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}
	
	
	public String getPickUpAddr() {
		return pickUpAddr;
	}

	public String getIsRetry() {
		return isRetry;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCmBrandId(String cmBrandId) {
		this.cmBrandId = cmBrandId;
	}

	public void setCmCategoryId(String cmCategoryId) {
		this.cmCategoryId = cmCategoryId;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setCountApply(String countApply) {
		this.countApply = countApply;
	}

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setCountRemain(String countRemain) {
		this.countRemain = countRemain;
	}

	public void setCountRemainTv(String countRemainTv) {
		this.countRemainTv = countRemainTv;
	}

	public void setCountTotal(String countTotal) {
		this.countTotal = countTotal;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDepositPrice(String depositPrice) {
		this.depositPrice = depositPrice;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInnerMeGoods(InnerMeGoodsBean innerMeGoods) {
		this.innerMeGoods = innerMeGoods;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsProp(String isProp) {
		this.isProp = isProp;
	}

	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setMeGoodsPropIds(String meGoodsPropIds) {
		this.meGoodsPropIds = meGoodsPropIds;
	}

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPickUpAddr(String pickUpAddr) {
		this.pickUpAddr = pickUpAddr;
	}
	
	public void setIsRetry(String isRetry) {
		this.isRetry = isRetry;
	}

	@Override
	public String toString() {
		// The printed order differs from the declaration order: isRetry follows id and pickUpAddr
		// comes last, which matters when matching log output by position; innerMeGoods expands to
		// the nested bean's own toString, or to "null".
		return "MeGoodsTryBean [addTime=" + addTime + ", cmBrandId="
				+ cmBrandId + ", cmCategoryId=" + cmCategoryId
				+ ", condition=" + condition + ", countApply=" + countApply
				+ ", countBrowse=" + countBrowse + ", countRemain="
				+ countRemain + ", countRemainTv=" + countRemainTv
				+ ", countTotal=" + countTotal + ", days=" + days
				+ ", deleteTime=" + deleteTime + ", depositPrice="
				+ depositPrice + ", details=" + details + ", endTime="
				+ endTime + ", id=" + id + ", isRetry=" + isRetry
				+ ", imageUrl=" + imageUrl + ", innerMeGoods=" + innerMeGoods
				+ ", isDelete=" + isDelete + ", isProp=" + isProp
				+ ", meGoodsId=" + meGoodsId + ", meGoodsPropIds="
				+ meGoodsPropIds + ", meMerchantId=" + meMerchantId
				+ ", name=" + name + ", question=" + question + ", startTime="
				+ startTime + ", status=" + status + ", type=" + type
				+ ", pickUpAddr=" + pickUpAddr + "]";
	}

}
