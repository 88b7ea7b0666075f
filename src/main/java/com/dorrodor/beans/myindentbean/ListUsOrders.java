/*
 * Holds one order: its codes, prices, statuses and recipient details as text, plus the merchant
 * that owns it and the goods lines it contains. ResultDataBean holds a list of these, so the path
 * runs ResultBean to ResultDataBean to ListUsOrders, then on to InnerMeMerchant and
 * InnerUsGoodsList. Getters and setters read or write fields directly with no checks, and the
 * nested merchant and goods list are stored and returned by reference. toString prints the whole
 * tree, nested objects included.
 */
package com.dorrodor.beans.myindentbean;

import java.io.Serializable;
import java.util.List;

/**
 * Fixing serialVersionUID keeps previously serialized instances readable after compatible field
 * changes, unlike the nested beans, which compute their own.
 */
public class ListUsOrders implements Serializable{
	/**
	 * Changing this value makes older serialized forms of this class fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String addTime;
    private String cmExpressId;
    private String expressCode;
    /**
     * Held next to expressPrice as a separate text field; nothing here links or converts the two.
     */
    private String nexpressPrice;
    private String cmExpressCode;
    private String expressPrice;
    private String id;
    private String isDelete;
    private String meMerchantId;
    private String orderCode;
    private String orderStatus;
    private String payCode;
    /**
     * The price is text, so any sum with expressPrice needs parsing by the caller first.
     */
    private String price;
    /**
     * The recipient name, address, phone and postcode are plain strings, kept separately from
     * usAddressId, and nothing here keeps them in line with each other.
     */
    private String singleAddress;
    private String singleName;
    private String singlePhone;
    private String singlePostcode;
    private String status;
    private String usAddressId;
    private String usUserId;
    private String zbbStatus;
    /**
     * Null until setInnerMeMerchant is called; toString then prints "null" in its place.
     */
    private InnerMeMerchant innerMeMerchant;
    /**
     * Stored by reference; each element's toString is used when this order is printed.
     */
    private List<InnerUsGoodsList> innerUsGoodsList;
    
	/**
	 * Static, so it returns the class constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getCmExpressId() {
		return cmExpressId;
	}
	public String getExpressCode() {
		return expressCode;
	}
	public String getNexpressPrice() {
		return nexpressPrice;
	}
	public String getCmExpressCode() {
		return cmExpressCode;
	}
	public String getExpressPrice() {
		return expressPrice;
	}
	public String getId() {
		return id;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public String getMeMerchantId() {
		return meMerchantId;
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
	public void setNexpressPrice(String nexpressPrice) {
		this.nexpressPrice = nexpressPrice;
	}
	public void setCmExpressCode(String cmExpressCode) {
		this.cmExpressCode = cmExpressCode;
	}
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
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
	
	public InnerMeMerchant getInnerMeMerchant() {
		return innerMeMerchant;
	}
	/**
	 * Returns the stored list itself, so adding or removing goods through it changes this order.
	 */
	public List<InnerUsGoodsList> getInnerUsGoodsList() {
		return innerUsGoodsList;
	}
	public void setInnerMeMerchant(InnerMeMerchant innerMeMerchant) {
		this.innerMeMerchant = innerMeMerchant;
	}
	public void setInnerUsGoodsList(List<InnerUsGoodsList> innerUsGoodsList) {
		this.innerUsGoodsList = innerUsGoodsList;
	}
	/**
	 * Prints cmExpressCode twice, after nexpressPrice and again at the end, and prints the nested
	 * merchant and goods list in full.
	 */
	@Override
	public String toString() {
		return "ListUsOrders [addTime=" + addTime + ", cmExpressId="
				+ cmExpressId + ", expressCode=" + expressCode
				+ ", nexpressPrice=" + nexpressPrice + ", cmExpressCode="
				+ cmExpressCode + ", expressPrice=" + expressPrice + ", id="
				+ id + ", isDelete=" + isDelete + ", meMerchantId="
				+ meMerchantId + ", orderCode=" + orderCode + ", orderStatus="
				+ orderStatus + ", payCode=" + payCode + ", price=" + price
				+ ", singleAddress=" + singleAddress + ", singleName="
				+ singleName + ", singlePhone=" + singlePhone
				+ ", singlePostcode=" + singlePostcode + ", status=" + status
				+ ", usAddressId=" + usAddressId + ", usUserId=" + usUserId
				+ ", zbbStatus=" + zbbStatus + ", innerMeMerchant="
				+ innerMeMerchant + ", innerUsGoodsList=" + innerUsGoodsList
				+ ", cmExpressCode=" + cmExpressCode + "]";
	}

}
