/*
 * Holds one submitted tasting report as a plain serializable bean. It carries ids linking the
 * report to goods, a tasting offer, a tasting application, a user and a goods property, plus the
 * report text, five ratings, engagement counters, a list image, time and delete fields and three
 * attached objects. Each getter or setter passes its value through with no checks or conversion,
 * so nulls, empty strings and non-numeric text are stored as given. Setters keep the exact
 * reference passed in, so a list given to setInnerImages and later changed by the caller changes
 * this report too.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.interaction.UsUserMini;
import com.dorrodor.beans.merchant.MeGoodsTry;

import java.io.Serializable;
import java.util.List;

public class UsTryReport implements Serializable {
	/**
	 * Serialization version identifier; changing it makes instances serialized under the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8L; 
	private String id;// id 
	private String meGoodsId;// 美食ID 
	private String meGoodsTryId;// 美食试吃ID 
	private String usUserId;// 提交报告人ID 
	private String usTryId;// 试吃ID 
	private String meGoodsPropId;// 报告内容美食规格ID 
	private String special;// 特权 
	private String content;// 内容 
	/**
	 * All five rating fields are Strings, so any numeric use needs parsing by the caller; nothing
	 * here checks a range or format.
	 */
	private String rate;// 总体评分 
	private String descRate;// 描述相符
	private String productRate;// 产品评分
	private String expressRate;// 快递评分
	private String serviceRate;// 服务评分
	/**
	 * These five counters are Strings as well. Incrementing one means parse, add and set back, and
	 * a null or empty value makes Integer.parseInt throw NumberFormatException.
	 */
	private String countBrowse;// 浏览量 
	private String countPraise;// 点赞数量 
	private String countComment;// 评论数量 
	private String countShare;// 分享量 
	private String countCollect;// 收藏量 
	private String images;// 用于列表展示的图片 
	private String addTime;// 添加时间 
	/**
	 * isDelete and deleteTime are set separately, so setting one leaves the other unchanged;
	 * nothing here keeps the pair consistent.
	 */
	private String isDelete;// 是否删除 
	private String deleteTime;// 删除时间  
	/**
	 * These three are attached objects rather than plain columns: the image list, a user summary
	 * and the tasting offer. Each stays null until its setter is called.
	 */
	private List<UsGoodsCommentImage> innerImages;
	private UsUserMini innerUserMini; 
	private MeGoodsTry innerMeGoodsTry; 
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
	public String getImages() {
		return images;
	}
	public List<UsGoodsCommentImage> getInnerImages() {
		return innerImages;
	}
	public MeGoodsTry getInnerMeGoodsTry() {
		return innerMeGoodsTry;
	}
	public UsUserMini getInnerUserMini() {
		return innerUserMini;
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
	public void setImages(String images) {
		this.images = images;
	}
	public void setInnerImages(List<UsGoodsCommentImage> innerImages) {
		this.innerImages = innerImages;
	}
	public void setInnerMeGoodsTry(MeGoodsTry innerMeGoodsTry) {
		this.innerMeGoodsTry = innerMeGoodsTry;
	}
	public void setInnerUserMini(UsUserMini innerUserMini) {
		this.innerUserMini = innerUserMini;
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
		// Null fields print as "null" through string concatenation, and the three attached objects
		// are appended through their own toString, so output grows with innerImages. A fresh
		// report prints "UsTryReport [id=null, meGoodsId=null, ...".
		return "UsTryReport [id=" + id + ", meGoodsId=" + meGoodsId + ", meGoodsTryId=" + meGoodsTryId + ", usUserId="
				+ usUserId + ", usTryId=" + usTryId + ", meGoodsPropId=" + meGoodsPropId + ", special=" + special
				+ ", content=" + content + ", rate=" + rate + ", descRate=" + descRate + ", productRate=" + productRate
				+ ", expressRate=" + expressRate + ", serviceRate=" + serviceRate + ", countBrowse=" + countBrowse
				+ ", countPraise=" + countPraise + ", countComment=" + countComment + ", countShare=" + countShare
				+ ", countCollect=" + countCollect + ", images=" + images + ", addTime=" + addTime + ", isDelete="
				+ isDelete + ", deleteTime=" + deleteTime + ", innerImages=" + innerImages + ", innerUserMini="
				+ innerUserMini + ", innerMeGoodsTry=" + innerMeGoodsTry + "]";
	} 
}
