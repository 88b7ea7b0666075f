/*
 * One cart line for a user: it names the user, merchant, goods and goods property by id string,
 * keeps the quantity as text, and can also carry the full MeGoods and MeGoodsProp objects. The ids
 * and the embedded objects are set separately, and nothing keeps them consistent. The class is
 * Serializable, so every non-null field must be serializable too when an instance is written out.
 * UsCartData groups these lines under one merchant.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsProp;

import java.io.Serializable;

public class UsCart implements Serializable {
	/**
	 * Fixed at 14. Changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 14L;
	private String addTime;
	/**
	 * Quantity stored as text. Parse it before doing any arithmetic, and expect null when unset.
	 */
	private String count;
	private String deleteTime;
	private String id;
	/**
	 * Serializing a UsCart with innerMeGoods or innerMeGoodsProp set also requires MeGoods and
	 * MeGoodsProp to be Serializable; otherwise writeObject throws NotSerializableException.
	 */
	private MeGoods innerMeGoods;
	private MeGoodsProp innerMeGoodsProp;
	private String isDelete;
	private String meGoodsId;
	private String meGoodsPropId;
	private String meMerchantId;
	private String special;
	private String usUserId;

	public UsCart() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getCount() {
		return count;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getId() {
		return id;
	}

	public MeGoods getInnerMeGoods() {
		return innerMeGoods;
	}

	public MeGoodsProp getInnerMeGoodsProp() {
		return innerMeGoodsProp;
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

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getSpecial() {
		return special;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerMeGoods(MeGoods innerMeGoods) {
		this.innerMeGoods = innerMeGoods;
	}

	public void setInnerMeGoodsProp(MeGoodsProp innerMeGoodsProp) {
		this.innerMeGoodsProp = innerMeGoodsProp;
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

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Prints ids first and embedded objects last, which differs from declaration order. The
		// embedded objects render through their own toString.
		return "UsCart [id=" + id + ", usUserId=" + usUserId + ", meMerchantId="
				+ meMerchantId + ", meGoodsId=" + meGoodsId + ", meGoodsPropId="
				+ meGoodsPropId + ", special=" + special + ", count=" + count
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + ", innerMeGoods=" + innerMeGoods
				+ ", innerMeGoodsProp=" + innerMeGoodsProp + "]";
	}

}
