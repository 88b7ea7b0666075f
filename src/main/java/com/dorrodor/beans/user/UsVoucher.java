/*
 * Records one voucher held by a user. It stores the user and voucher ids, the attached MeVoucher
 * object and a code, plus payment details: time, status, phone, order and trade codes, and
 * account. It also holds a count, a final status, a delete flag and a second title. Unlike
 * UsTryReport and UsVoiceFile, it does not implement Serializable. Accessors store and return
 * values unchanged.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.media.MeVoucher;

public class UsVoucher { 
	/**
	 * The ids and status fields are boxed Integers, so they can be null. Unboxing a null one, as
	 * in a switch or in arithmetic, throws NullPointerException.
	 */
	private Integer usVoucherId; 
	private Integer usUserId; 
	private Integer meVoucherId; 
	/**
	 * meVoucher and meVoucherId are independent fields; setting one does not update the other.
	 */
	private MeVoucher meVoucher;
	private String code; 
	private String payTime; 
	private Integer payStatus; 
	private String payPhone; 
	private String orderCode; 
	private String tradeCode; 
	private String payAccount; 
	/**
	 * count is a String, unlike the Integer ids, so it must be parsed before any arithmetic.
	 */
	private String count; 
	private Integer finalStatus; 
	private Integer isDelete; 
	private String secondTitle;
	public String getCode() {
		return code;
	}
	public String getCount() {
		return count;
	}
	public Integer getFinalStatus() {
		return finalStatus;
	}
	public Integer getIsDelete() {
		return isDelete;
	}
	public MeVoucher getMeVoucher() {
		return meVoucher;
	}
	public Integer getMeVoucherId() {
		return meVoucherId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getPayAccount() {
		return payAccount;
	}
	public String getPayPhone() {
		return payPhone;
	}
	public Integer getPayStatus() {
		return payStatus;
	}
	public String getPayTime() {
		return payTime;
	}
	public String getSecondTitle() {
		return secondTitle;
	}
	public String getTradeCode() {
		return tradeCode;
	}
	public Integer getUsUserId() {
		return usUserId;
	}
	public Integer getUsVoucherId() {
		return usVoucherId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setFinalStatus(Integer finalStatus) {
		this.finalStatus = finalStatus;
	}
	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
	public void setMeVoucher(MeVoucher meVoucher) {
		this.meVoucher = meVoucher;
	}
	public void setMeVoucherId(Integer meVoucherId) {
		this.meVoucherId = meVoucherId;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	public void setPayPhone(String payPhone) {
		this.payPhone = payPhone;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}
	public void setUsUserId(Integer usUserId) {
		this.usUserId = usUserId;
	}
	public void setUsVoucherId(Integer usVoucherId) {
		this.usVoucherId = usVoucherId;
	}
	@Override
	public String toString() {
		// meVoucher is printed through its own toString, or as "null" when unset.
		return "UsVoucher [usVoucherId=" + usVoucherId + ", usUserId=" + usUserId + ", meVoucherId=" + meVoucherId
				+ ", meVoucher=" + meVoucher + ", code=" + code + ", payTime=" + payTime + ", payStatus=" + payStatus
				+ ", payPhone=" + payPhone + ", orderCode=" + orderCode + ", tradeCode=" + tradeCode + ", payAccount="
				+ payAccount + ", count=" + count + ", finalStatus=" + finalStatus + ", isDelete=" + isDelete
				+ ", secondTitle=" + secondTitle + "]";
	} 
}
