/*
 * Holds one record's values as boxed numbers, strings and one nested MeGoods, moving them in and
 * out only through getter and setter pairs that store and return the very reference given. No
 * method validates, converts or derives anything, so every rule about which values fit together
 * lies with the callers that fill the object. Because it implements Serializable, Java
 * serialization writes every field, including the nested MeGoods object, which must then be
 * serializable itself whenever it is set. The toString method is the only one that reads more than
 * one field, and it reads all of them in declaration order.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

public class MeGoodsTry implements Serializable {

	/**
	 * Java serialization compares this number with the one recorded in a stream, and a mismatch
	 * makes reading fail with InvalidClassException, so changing it makes copies written earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields use wrapper types rather than primitives, so each starts as null until a setter runs;
	 * unboxing a null getter result, as in int n = getCountTotal(), throws NullPointerException.
	 */
	private Integer id;
	private Integer type;
	private Integer cmCityId;
	private String cmCityCode;
	private Integer maMediaId;
	private String maMediaName;
	private String name;
	/**
	 * Related records are referenced only by Integer ids; nothing here loads or checks them, and
	 * meGoodsId is independent of innerMeGoods, which may hold a different object or none.
	 */
	private Integer meMerchantId;
	private Integer meGoodsId;
	private Integer cmBrandId;
	private Integer cmCategoryId;
	private String details;
	private String imageUrl;
	private Integer shipType;
	private String pickUpAddr;
	private Integer pickUpDays;
	/**
	 * Prices are Double values stored exactly as passed, with no rounding, currency handling or
	 * sign check in this class.
	 */
	private Double depositPrice;
	private Double expressPrice;
	/**
	 * Start and end times are plain strings; nothing here parses or orders them, so any comparison
	 * depends on callers agreeing on one text format.
	 */
	private String startTime;
	private String endTime;
	private Integer days;
	private String question;
	private String criteria;
	/**
	 * No setter checks how the counters relate: setCountTotal(3) followed by setCountRemain(5)
	 * keeps both values exactly as given.
	 */
	private Integer countApply;
	private Integer countRemain;
	private Integer countRemainTv;
	private Integer countTotal;
	private Integer countBrowse;
	private Integer countCollect;
	/**
	 * The property, delete, collect and retry flags are Integers, so any integer or null is
	 * accepted and this class attaches no meaning to particular values.
	 */
	private Integer isProp;
	/**
	 * Property ids are held as one String rather than a list; splitting or joining it is left to
	 * callers.
	 */
	private String meGoodsPropIds;
	private Integer status;
	private String addTime;
	private Integer isDelete;
	private String deleteTime;
	private String remark;
	private String usRemark;
	/**
	 * Holds a reference to a separate MeGoods object, whose own toString output is embedded in
	 * this object's toString and which is written along with this object when serialized.
	 */
	private MeGoods innerMeGoods;
	private Integer isCollect;
	private Integer isRetry;
	private String zbbStatus;

	public String getAddTime() {
		return addTime;
	}

	public Integer getCmBrandId() {
		return cmBrandId;
	}

	public Integer getCmCategoryId() {
		return cmCategoryId;
	}

	public String getCmCityCode() {
		return cmCityCode;
	}

	public Integer getCmCityId() {
		return cmCityId;
	}

	public Integer getCountApply() {
		return countApply;
	}

	public Integer getCountBrowse() {
		return countBrowse;
	}

	public Integer getCountCollect() {
		return countCollect;
	}

	public Integer getCountRemain() {
		return countRemain;
	}

	public Integer getCountRemainTv() {
		return countRemainTv;
	}

	public Integer getCountTotal() {
		return countTotal;
	}

	public String getCriteria() {
		return criteria;
	}

	public Integer getDays() {
		return days;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public Double getDepositPrice() {
		return depositPrice;
	}

	public String getDetails() {
		return details;
	}

	public String getEndTime() {
		return endTime;
	}

	public Double getExpressPrice() {
		return expressPrice;
	}

	public Integer getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the same MeGoods reference that was stored, so changes made through it show up in
	 * this object too.
	 */
	public MeGoods getInnerMeGoods() {
		return innerMeGoods;
	}

	public Integer getIsCollect() {
		return isCollect;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public Integer getIsProp() {
		return isProp;
	}

	public Integer getIsRetry() {
		return isRetry;
	}

	public Integer getMaMediaId() {
		return maMediaId;
	}

	public String getMaMediaName() {
		return maMediaName;
	}

	public Integer getMeGoodsId() {
		return meGoodsId;
	}

	public String getMeGoodsPropIds() {
		return meGoodsPropIds;
	}

	public Integer getMeMerchantId() {
		return meMerchantId;
	}

	public String getName() {
		return name;
	}

	public String getPickUpAddr() {
		return pickUpAddr;
	}

	public Integer getPickUpDays() {
		return pickUpDays;
	}

	public String getQuestion() {
		return question;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getShipType() {
		return shipType;
	}

	public String getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getType() {
		return type;
	}

	public String getUsRemark() {
		return usRemark;
	}

	public String getZbbStatus() {
		return zbbStatus;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCmBrandId(Integer cmBrandId) {
		this.cmBrandId = cmBrandId;
	}

	public void setCmCategoryId(Integer cmCategoryId) {
		this.cmCategoryId = cmCategoryId;
	}

	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}

	public void setCmCityId(Integer cmCityId) {
		this.cmCityId = cmCityId;
	}

	public void setCountApply(Integer countApply) {
		this.countApply = countApply;
	}

	public void setCountBrowse(Integer countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setCountCollect(Integer countCollect) {
		this.countCollect = countCollect;
	}

	public void setCountRemain(Integer countRemain) {
		this.countRemain = countRemain;
	}

	public void setCountRemainTv(Integer countRemainTv) {
		this.countRemainTv = countRemainTv;
	}

	public void setCountTotal(Integer countTotal) {
		this.countTotal = countTotal;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDepositPrice(Double depositPrice) {
		this.depositPrice = depositPrice;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExpressPrice(Double expressPrice) {
		this.expressPrice = expressPrice;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Stores the reference without copying; passing null clears the nested goods, and toString
	 * then prints innerMeGoods=null.
	 */
	public void setInnerMeGoods(MeGoods innerMeGoods) {
		this.innerMeGoods = innerMeGoods;
	}

	public void setIsCollect(Integer isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsProp(Integer isProp) {
		this.isProp = isProp;
	}

	public void setIsRetry(Integer isRetry) {
		this.isRetry = isRetry;
	}

	public void setMaMediaId(Integer maMediaId) {
		this.maMediaId = maMediaId;
	}

	public void setMaMediaName(String maMediaName) {
		this.maMediaName = maMediaName;
	}

	public void setMeGoodsId(Integer meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setMeGoodsPropIds(String meGoodsPropIds) {
		this.meGoodsPropIds = meGoodsPropIds;
	}

	public void setMeMerchantId(Integer meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPickUpAddr(String pickUpAddr) {
		this.pickUpAddr = pickUpAddr;
	}

	public void setPickUpDays(Integer pickUpDays) {
		this.pickUpDays = pickUpDays;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShipType(Integer shipType) {
		this.shipType = shipType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUsRemark(String usRemark) {
		this.usRemark = usRemark;
	}

	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	@Override
	public String toString() {
		// String concatenation turns unset fields into the text null instead of throwing, and the
		// nested MeGoods is rendered by its own toString.
		return "MeGoodsTry [id=" + id + ", type=" + type + ", cmCityId=" + cmCityId + ", cmCityCode=" + cmCityCode
				+ ", maMediaId=" + maMediaId + ", maMediaName=" + maMediaName + ", name=" + name + ", meMerchantId="
				+ meMerchantId + ", meGoodsId=" + meGoodsId + ", cmBrandId=" + cmBrandId + ", cmCategoryId="
				+ cmCategoryId + ", details=" + details + ", imageUrl=" + imageUrl + ", shipType=" + shipType
				+ ", pickUpAddr=" + pickUpAddr + ", pickUpDays=" + pickUpDays + ", depositPrice=" + depositPrice
				+ ", expressPrice=" + expressPrice + ", startTime=" + startTime + ", endTime=" + endTime + ", days="
				+ days + ", question=" + question + ", criteria=" + criteria + ", countApply=" + countApply
				+ ", countRemain=" + countRemain + ", countRemainTv=" + countRemainTv + ", countTotal=" + countTotal
				+ ", countBrowse=" + countBrowse + ", countCollect=" + countCollect + ", isProp=" + isProp
				+ ", meGoodsPropIds=" + meGoodsPropIds + ", status=" + status + ", addTime=" + addTime + ", isDelete="
				+ isDelete + ", deleteTime=" + deleteTime + ", remark=" + remark + ", usRemark=" + usRemark
				+ ", innerMeGoods=" + innerMeGoods + ", isCollect=" + isCollect + ", isRetry=" + isRetry + ", zbbStatus="
				+ zbbStatus + "]";
	}

}
