/*
 * Holds one record of twenty-three fields: ids, text content, five rate fields, five count fields,
 * timestamps and flags, a list of innerImages and a nested InnerMeGoodsTry. Every scalar, ratings
 * and counts included, is a String, so numeric work needs parsing first. MyTrialReport carries one
 * such record and TryListBean a list of them, and both find it in their own package without an
 * import.
 */
package com.dorrodor.beans.mypersonagetrylist;

import com.dorrodor.beans.mytrylist.InnerMeGoodsTry;

import java.util.List;

/**
 * Shares its simple name with com.dorrodor.beans.mymessage.ResultData, and the two classes have
 * different fields, so check the import before using either.
 */
public class ResultData {

	private String id;
	private String meGoodsId;
	private String meGoodsTryId;
	private String usUserId;
	private String usTryId;
	private String meGoodsPropId;
	private String special;
	private String content;
	/**
	 * rate is stored on its own and is not computed here from descRate, productRate, expressRate
	 * or serviceRate.
	 */
	private String rate;
	private String descRate;
	private String productRate;
	private String expressRate;
	private String serviceRate;
	/**
	 * The counters are text too: adding one to a countBrowse of "12" needs Integer.parseInt first,
	 * and parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String countBrowse;
	private String countPraise;
	private String countComment;
	private String countShare;
	private String countCollect;
	/**
	 * The element type innerImages is not imported, so it resolves to a class in this package; the
	 * field and the type share a name, which Java allows because types and variables live in
	 * separate namespaces.
	 */
	private List<innerImages> innerImages;
	private String addTime;
	private String isDelete;
	/**
	 * deleteTime sits beside the isDelete flag, and this class sets neither one from the other.
	 */
	private String deleteTime;
	/**
	 * InnerMeGoodsTry comes from the mytrylist package, so this record embeds a type from another
	 * bean group.
	 */
	private InnerMeGoodsTry innerMeGoodsTry;

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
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

	public String getCountPraise() {
		return countPraise;
	}

	public String getCountShare() {
		return countShare;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getDescRate() {
		return descRate;
	}

	public String getExpressRate() {
		return expressRate;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored image list itself, null until set, so changes made through it alter this
	 * record.
	 */
	public List<innerImages> getInnerImages() {
		return innerImages;
	}

	public InnerMeGoodsTry getInnerMeGoodsTry() {
		return innerMeGoodsTry;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMeGoodsId() {
		return meGoodsId;
	}

	public String getMeGoodsPropId() {
		return meGoodsPropId;
	}

	public String getMeGoodsTryId() {
		return meGoodsTryId;
	}

	public String getProductRate() {
		return productRate;
	}

	public String getRate() {
		return rate;
	}

	public String getServiceRate() {
		return serviceRate;
	}

	public String getSpecial() {
		return special;
	}

	public String getUsTryId() {
		return usTryId;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setCountPraise(String countPraise) {
		this.countPraise = countPraise;
	}

	public void setCountShare(String countShare) {
		this.countShare = countShare;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDescRate(String descRate) {
		this.descRate = descRate;
	}

	public void setExpressRate(String expressRate) {
		this.expressRate = expressRate;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Keeps the caller's list without copying it.
	 */
	public void setInnerImages(List<innerImages> innerImages) {
		this.innerImages = innerImages;
	}

	public void setInnerMeGoodsTry(InnerMeGoodsTry innerMeGoodsTry) {
		this.innerMeGoodsTry = innerMeGoodsTry;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setMeGoodsPropId(String meGoodsPropId) {
		this.meGoodsPropId = meGoodsPropId;
	}

	public void setMeGoodsTryId(String meGoodsTryId) {
		this.meGoodsTryId = meGoodsTryId;
	}

	public void setProductRate(String productRate) {
		this.productRate = productRate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setUsTryId(String usTryId) {
		this.usTryId = usTryId;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Prints fields in declaration order, which differs from the alphabetical order of the
		// accessors; innerImages prints through List.toString and innerMeGoodsTry through its own
		// toString.
		return "ResultData [id=" + id + ", meGoodsId=" + meGoodsId
				+ ", meGoodsTryId=" + meGoodsTryId + ", usUserId=" + usUserId
				+ ", usTryId=" + usTryId + ", meGoodsPropId=" + meGoodsPropId
				+ ", special=" + special + ", content=" + content + ", rate="
				+ rate + ", descRate=" + descRate + ", productRate="
				+ productRate + ", expressRate=" + expressRate
				+ ", serviceRate=" + serviceRate + ", countBrowse="
				+ countBrowse + ", countPraise=" + countPraise
				+ ", countComment=" + countComment + ", countShare="
				+ countShare + ", countCollect=" + countCollect
				+ ", innerImages=" + innerImages + ", addTime=" + addTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", innerMeGoodsTry=" + innerMeGoodsTry + "]";
	}

}
