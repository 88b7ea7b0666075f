/*
 * Holds one merchant's values, nearly all as Strings, even ids, counters, coordinates and flags,
 * plus lists of related comments, activities, files, goods and vouchers. Each field moves in and
 * out through a getter and setter pair that stores and returns the given reference untouched, with
 * no parsing, validation or copying. Callers that need numbers must convert the strings
 * themselves, for example Integer.parseInt(getCountBrowse()), which throws NumberFormatException
 * on null or non-numeric text. The toString method is the one place that reads every field
 * together, and it descends into each list through that list's own toString.
 */
package com.dorrodor.beans.merchant;

import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.beans.user.UsMerchantComment;

import java.io.Serializable;
import java.util.List;

/**
 * 商家信息
 */
public class MeMerchant implements Serializable {

	/**
	 * Serialization checks this value against the one stored in a serialized copy; it differs from
	 * the 1L used by MeGoodsTry, which is allowed because each class is checked on its own.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * The id is a String while MeGoodsTry stores its merchant id as an Integer, so matching the
	 * two needs a conversion, and String.valueOf on a null Integer yields the text null rather
	 * than a null reference.
	 */
	private String id;
	private String cmCategoryId;
	private String name;
	private String type;
	private String businessArea;
	private String maMediaId;
	private String maMediaName;
	private String introduce;
	private String email;

	private String cmCityId;
	private String cmCityCode;
	private String cityAddr;
	private String address;
	private String postcode;
	/**
	 * The x and y values are kept as free text; nothing here parses them or checks any range.
	 */
	private String x;
	private String y;

	private String linkman;
	private String telephone;
	private String mobilephone;
	private String imageUrl;

	/**
	 * Count and flag fields are Strings too, so "12" and " 12" are different values, and numeric
	 * sorting or adding needs parsing first.
	 */
	private String isAishua;
	private String countBrowse;
	private String countComment;
	private String countCollect;
	private String status;
	private String addTime;
	private String zbbType;

	private String zbbBusinessArea;
	private String cmCategoryZh;
	private String zbbStatus;
	private String isCollect;

	/**
	 * Each list field starts as null, not empty, until a setter runs, so code iterating a getter's
	 * result must check for null.
	 */
	private List<CmActivity> innerCmActivityList;
	private List<UsMerchantComment> usMerchantCommentsList;
	private List<UsGoodsComment> usGoodsCommentList;
	
	/** 商家文件 */
	private List<MeMerchantFile> innerListMeMerchantFiles;
	/** 商品 */
	private List<MeGoods> innerListMeGoods;
	/** 代金券 */
	private List<MeVoucher> innerMeVoucher;

	/**
	 * Sorting, score, distance and discount values are stored as given; this class never computes
	 * them from the comments or coordinates it also holds.
	 */
	private String sortByIntelligence;
	/**<br>综合评分<br>*/
	private String scoreComment;
	/**<br>最短距离<br>*/
	private String shortestDistance;
	
	private String discount;

	public String getAddTime() {
		return addTime;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessArea() {
		return businessArea;
	}

	public String getCityAddr() {
		return cityAddr;
	}

	public String getCmCategoryId() {
		return cmCategoryId;
	}

	public String getCmCategoryZh() {
		return cmCategoryZh;
	}

	public String getCmCityCode() {
		return cmCityCode;
	}

	public String getCmCityId() {
		return cmCityId;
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

	public String getDiscount() {
		return discount;
	}

	public String getEmail() {
		return email;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * merchant's list.
	 */
	public List<CmActivity> getInnerCmActivityList() {
		return innerCmActivityList;
	}

	public List<MeGoods> getInnerListMeGoods() {
		return innerListMeGoods;
	}

	public List<MeMerchantFile> getInnerListMeMerchantFiles() {
		return innerListMeMerchantFiles;
	}

	public List<MeVoucher> getInnerMeVoucher() {
		return innerMeVoucher;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIsAishua() {
		return isAishua;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getMaMediaId() {
		return maMediaId;
	}

	public String getMaMediaName() {
		return maMediaName;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public String getName() {
		return name;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getScoreComment() {
		return scoreComment;
	}

	public String getShortestDistance() {
		return shortestDistance;
	}

	public String getSortByIntelligence() {
		return sortByIntelligence;
	}

	public String getStatus() {
		return status;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getType() {
		return type;
	}

	public List<UsGoodsComment> getUsGoodsCommentList() {
		return usGoodsCommentList;
	}

	public List<UsMerchantComment> getUsMerchantCommentsList() {
		return usMerchantCommentsList;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getZbbBusinessArea() {
		return zbbBusinessArea;
	}

	public String getZbbStatus() {
		return zbbStatus;
	}

	public String getZbbType() {
		return zbbType;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessArea(String businessArea) {
		this.businessArea = businessArea;
	}

	public void setCityAddr(String cityAddr) {
		this.cityAddr = cityAddr;
	}

	public void setCmCategoryId(String cmCategoryId) {
		this.cmCategoryId = cmCategoryId;
	}

	public void setCmCategoryZh(String cmCategoryZh) {
		this.cmCategoryZh = cmCategoryZh;
	}

	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}

	public void setCmCityId(String cmCityId) {
		this.cmCityId = cmCityId;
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

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Stores the caller's list without copying, so later changes to that list show up here;
	 * serializing this object succeeds only if the list object and all its elements are
	 * serializable.
	 */
	public void setInnerCmActivityList(List<CmActivity> innerCmActivityList) {
		this.innerCmActivityList = innerCmActivityList;
	}

	public void setInnerListMeGoods(List<MeGoods> innerListMeGoods) {
		this.innerListMeGoods = innerListMeGoods;
	}

	public void setInnerListMeMerchantFiles(List<MeMerchantFile> innerListMeMerchantFiles) {
		this.innerListMeMerchantFiles = innerListMeMerchantFiles;
	}

	public void setInnerMeVoucher(List<MeVoucher> innerMeVoucher) {
		this.innerMeVoucher = innerMeVoucher;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIsAishua(String isAishua) {
		this.isAishua = isAishua;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setMaMediaId(String maMediaId) {
		this.maMediaId = maMediaId;
	}

	public void setMaMediaName(String maMediaName) {
		this.maMediaName = maMediaName;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setScoreComment(String scoreComment) {
		this.scoreComment = scoreComment;
	}

	public void setShortestDistance(String shortestDistance) {
		this.shortestDistance = shortestDistance;
	}

	public void setSortByIntelligence(String sortByIntelligence) {
		this.sortByIntelligence = sortByIntelligence;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsGoodsCommentList(List<UsGoodsComment> usGoodsCommentList) {
		this.usGoodsCommentList = usGoodsCommentList;
	}

	public void setUsMerchantCommentsList(List<UsMerchantComment> usMerchantCommentsList) {
		this.usMerchantCommentsList = usMerchantCommentsList;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setZbbBusinessArea(String zbbBusinessArea) {
		this.zbbBusinessArea = zbbBusinessArea;
	}

	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	public void setZbbType(String zbbType) {
		this.zbbType = zbbType;
	}

	@Override
	public String toString() {
		// Unset fields and lists print as null, while set lists print each element through its own
		// toString, so the output grows with the number of comments, files, goods and vouchers
		// held.
		return "MeMerchant [id=" + id + ", cmCategoryId=" + cmCategoryId + ", name=" + name + ", type=" + type
				+ ", businessArea=" + businessArea + ", maMediaId=" + maMediaId + ", maMediaName=" + maMediaName
				+ ", introduce=" + introduce + ", email=" + email + ", cmCityId=" + cmCityId + ", cmCityCode="
				+ cmCityCode + ", cityAddr=" + cityAddr + ", address=" + address + ", postcode=" + postcode + ", x=" + x
				+ ", y=" + y + ", linkman=" + linkman + ", telephone=" + telephone + ", mobilephone=" + mobilephone
				+ ", imageUrl=" + imageUrl + ", isAishua=" + isAishua + ", countBrowse=" + countBrowse
				+ ", countComment=" + countComment + ", countCollect=" + countCollect + ", status=" + status
				+ ", addTime=" + addTime + ", zbbType=" + zbbType + ", zbbBusinessArea=" + zbbBusinessArea
				+ ", cmCategoryZh=" + cmCategoryZh + ", zbbStatus=" + zbbStatus + ", isCollect=" + isCollect
				+ ", innerCmActivityList=" + innerCmActivityList + ", usMerchantCommentsList=" + usMerchantCommentsList
				+ ", usGoodsCommentList=" + usGoodsCommentList + ", innerListMeMerchantFiles="
				+ innerListMeMerchantFiles + ", innerListMeGoods=" + innerListMeGoods + ", innerMeVoucher="
				+ innerMeVoucher + ", sortByIntelligence=" + sortByIntelligence + ", scoreComment=" + scoreComment
				+ ", shortestDistance=" + shortestDistance + ", discount=" + discount + "]";
	}

}
