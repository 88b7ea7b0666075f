/*
 * One comment on a goods item, optionally a reply through parentId. It records the author, goods
 * and property ids, a type, a rating string, text content, and the images in two forms: a single
 * images string and a list of UsGoodsCommentImage. It can also carry a UsUserMini author summary.
 * Every pair of related fields is set separately and never synchronized here. Because the class is
 * Serializable, the list elements and UsUserMini must be serializable for an instance with them
 * set to be written out.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.interaction.UsUserMini;

import java.io.Serializable;
import java.util.List;

public class UsGoodsComment implements Serializable {
	/**
	 * Fixed at 1. Changing it breaks reading back instances serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String addTime;
	private String content;
	private String deleteTime;
	/**
	 * Rating kept as text. Parse it before comparing or averaging.
	 */
	private String descRate;
	private String id;
	/**
	 * Separate from innerImages: updating one leaves the other unchanged, so callers must choose
	 * which one to read.
	 */
	private String images;
	/**
	 * Stored and returned by reference with no copy. It is null until set.
	 */
	private List<UsGoodsCommentImage> innerImages;
	private String innerUsGoodsId;
	/**
	 * Author summary, independent of usUserId. Nothing checks that they refer to the same user.
	 */
	private UsUserMini innerUserMini;
	private String isDelete;
	private String meGoodsId;
	private String meGoodsPropId;
	/**
	 * Null or any string. This class does not interpret it, so root and reply comments look alike
	 * here.
	 */
	private String parentId;
	private String special;
	private String type;
	private String usUserId;

	public UsGoodsComment() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getDescRate() {
		return descRate;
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

	public String getInnerUsGoodsId() {
		return innerUsGoodsId;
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

	public String getParentId() {
		return parentId;
	}

	public String getSpecial() {
		return special;
	}

	public String getType() {
		return type;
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

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDescRate(String descRate) {
		this.descRate = descRate;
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

	public void setInnerUsGoodsId(String innerUsGoodsId) {
		this.innerUsGoodsId = innerUsGoodsId;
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

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Prints every field, ending with innerUserMini, innerUsGoodsId and innerImages. The list
		// renders via List.toString and each element's toString.
		return "UsGoodsComment [id=" + id + ", parentId=" + parentId
				+ ", usUserId=" + usUserId + ", meGoodsId=" + meGoodsId
				+ ", meGoodsPropId=" + meGoodsPropId + ", special=" + special
				+ ", type=" + type + ", descRate=" + descRate + ", content="
				+ content + ", images=" + images + ", addTime=" + addTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", innerUserMini=" + innerUserMini + ", innerUsGoodsId="
				+ innerUsGoodsId + ", innerImages=" + innerImages + "]";
	}

	
}
