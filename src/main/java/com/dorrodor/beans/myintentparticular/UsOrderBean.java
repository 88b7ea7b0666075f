/*
 * Carries one order record as twenty fields read and written through plain accessors, with
 * toString listing every field for logging. Every scalar, prices and status flags included, is a
 * String, so any arithmetic or comparison needs parsing or string equality in the caller. The
 * goods list is kept by reference: the setter stores the caller's list and the getter hands back
 * that same list.
 */
package com.dorrodor.beans.myintentparticular;

import com.dorrodor.beans.myindentbean.InnerUsGoodsList;

import java.util.List;

public class UsOrderBean {

	/**
	 * All fields start null; a field that is never set stays null, and toString prints it as the
	 * text null.
	 */
	private String addTime;
	private String cmExpressId;
	private String expressCode;
	private String nexpressPrice;
	private String id;
	private String isDelete;
	private String meMerchantId;
	private String orderCode;
	/**
	 * orderStatus, status and zbbStatus are three separate String fields, and this class ties none
	 * of them to another.
	 */
	private String orderStatus;
	private String payCode;
	/**
	 * price and nexpressPrice are Strings, so adding them joins text: "10" + "5" gives "105", so
	 * parse each one, for example to BigDecimal, before summing.
	 */
	private String price;
	private String singleAddress;
	private String singleName;
	private String singlePhone;
	private String singlePostcode;
	private String status;
	private String usAddressId;
	private String usUserId;
	private String zbbStatus;
	/**
	 * Elements are InnerUsGoodsList items from the myindentbean package, not from this package.
	 */
	private List<InnerUsGoodsList> innerUsGoodsList;

	public String getAddTime() {
		return addTime;
	}

	public String getCmExpressId() {
		return cmExpressId;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this order;
	 * it is null if never set.
	 */
	public List<InnerUsGoodsList> getInnerUsGoodsList() {
		return innerUsGoodsList;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getNexpressPrice() {
		return nexpressPrice;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getPrice() {
		return price;
	}

	public String getSingleAddress() {
		return singleAddress;
	}

	public String getSingleName() {
		return singleName;
	}

	public String getSinglePhone() {
		return singlePhone;
	}

	public String getSinglePostcode() {
		return singlePostcode;
	}

	public String getStatus() {
		return status;
	}

	public String getUsAddressId() {
		return usAddressId;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public String getZbbStatus() {
		return zbbStatus;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCmExpressId(String cmExpressId) {
		this.cmExpressId = cmExpressId;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the given list without copying it, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setInnerUsGoodsList(List<InnerUsGoodsList> innerUsGoodsList) {
		this.innerUsGoodsList = innerUsGoodsList;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setNexpressPrice(String nexpressPrice) {
		this.nexpressPrice = nexpressPrice;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSingleAddress(String singleAddress) {
		this.singleAddress = singleAddress;
	}

	public void setSingleName(String singleName) {
		this.singleName = singleName;
	}

	public void setSinglePhone(String singlePhone) {
		this.singlePhone = singlePhone;
	}

	public void setSinglePostcode(String singlePostcode) {
		this.singlePostcode = singlePostcode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsAddressId(String usAddressId) {
		this.usAddressId = usAddressId;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	@Override
	public String toString() {
		// Prints fields in declaration order; the list part uses List.toString, which calls
		// toString on each InnerUsGoodsList element.
		return "UsOrderBean [addTime=" + addTime + ", cmExpressId="
				+ cmExpressId + ", expressCode=" + expressCode
				+ ", nexpressPrice=" + nexpressPrice + ", id=" + id
				+ ", isDelete=" + isDelete + ", meMerchantId=" + meMerchantId
				+ ", orderCode=" + orderCode + ", orderStatus=" + orderStatus
				+ ", payCode=" + payCode + ", price=" + price
				+ ", singleAddress=" + singleAddress + ", singleName="
				+ singleName + ", singlePhone=" + singlePhone
				+ ", singlePostcode=" + singlePostcode + ", status=" + status
				+ ", usAddressId=" + usAddressId + ", usUserId=" + usUserId
				+ ", zbbStatus=" + zbbStatus + ", innerUsGoodsList="
				+ innerUsGoodsList + "]";
	}
}
