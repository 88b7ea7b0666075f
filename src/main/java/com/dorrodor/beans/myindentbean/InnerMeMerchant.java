/*
 * Holds one merchant's details as plain text fields, reached from an order through
 * ListUsOrders.getInnerMeMerchant(). Each field has one getter and one setter that read or write
 * it directly, with no checks or conversion, so null, empty and badly formed values are stored as
 * given. Dates, coordinates, flags and statuses are all kept as String, so any parsing or
 * comparison is left to the caller. The nested file list is the only field that is not a String,
 * and toString prints it through the list's own toString.
 */
package com.dorrodor.beans.myindentbean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class InnerMeMerchant implements Serializable {

	private String addTime;
    private String address;
    private String cityAddr;
    private String cmCityCode;
    private String cmCityId;
    private String email;
    private String id;
    private String imageUrl;
    private String introduce;
    private String isAishua;
    private String isCollect;
    private String linkman;
    private String mobilephone;
    private String name;
    private String postcode;
    private String status;
    private String telephone;
    private String type;
    /**
     * The two coordinates are strings, so a caller needing numbers must parse them and handle null
     * or non-numeric text itself.
     */
    private String x;
    private String y;
    private String zbbStatus;
    private String zbbType;
    /**
     * The element type declares no methods, so code reading this list can only pass elements on or
     * cast them to a concrete type; it stays null until setInnerListMeMerchantFiles is called.
     */
    private List<InnerListMeMerchantFiles> innerListMeMerchantFiles;
    
	public String getAddTime() {
		return addTime;
	}
	public String getAddress() {
		return address;
	}
	public String getCityAddr() {
		return cityAddr;
	}
	public String getCmCityCode() {
		return cmCityCode;
	}
	public String getCmCityId() {
		return cmCityId;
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
	 * Returns the stored list reference itself, so changes a caller makes to it also change this
	 * merchant's list.
	 */
	public List<InnerListMeMerchantFiles> getInnerListMeMerchantFiles() {
		return innerListMeMerchantFiles;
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
	public String getMobilephone() {
		return mobilephone;
	}
	public String getName() {
		return name;
	}
	public String getPostcode() {
		return postcode;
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
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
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
	public void setCityAddr(String cityAddr) {
		this.cityAddr = cityAddr;
	}
	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}
	public void setCmCityId(String cmCityId) {
		this.cmCityId = cmCityId;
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
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * in this bean and in toString.
	 */
	public void setInnerListMeMerchantFiles(List<InnerListMeMerchantFiles> innerListMeMerchantFiles) {
		this.innerListMeMerchantFiles = innerListMeMerchantFiles;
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
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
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
	public void setX(String x) {
		this.x = x;
	}
	public void setY(String y) {
		this.y = y;
	}
	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}
	public void setZbbType(String zbbType) {
		this.zbbType = zbbType;
	}
	/**
	 * Prints every field in declaration order, with unset fields shown as null; the file list is
	 * printed last using each element's own toString.
	 */
	@Override
	public String toString() {
		return "InnerMeMerchant [addTime=" + addTime + ", address=" + address
				+ ", cityAddr=" + cityAddr + ", cmCityCode=" + cmCityCode
				+ ", cmCityId=" + cmCityId + ", email=" + email + ", id=" + id
				+ ", imageUrl=" + imageUrl + ", introduce=" + introduce
				+ ", isAishua=" + isAishua + ", isCollect=" + isCollect
				+ ", linkman=" + linkman + ", mobilephone=" + mobilephone
				+ ", name=" + name + ", postcode=" + postcode + ", status="
				+ status + ", telephone=" + telephone + ", type=" + type
				+ ", x=" + x + ", y=" + y + ", zbbStatus=" + zbbStatus
				+ ", zbbType=" + zbbType + ", innerListMeMerchantFiles="
				+ innerListMeMerchantFiles + "]";
	}

}
