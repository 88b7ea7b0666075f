/*
 * Holds one delivery address as plain fields, each with a getter and a setter, so a JSON mapper or
 * a form can fill it field by field. The address text and the three numeric ids are stored
 * separately, and nothing here keeps them in step.
 */
package com.dorrodor.beans;

/**
 * 收货地址
 * cmCityId, cmCityId1 and cmCityId2 are the province, city and district ids; isDefault is 1 for the default address.
 */
public class UsAddress {
	private String id;
	private String name; // 收货人
	private String cellPhone; // 手机
	/**
	 * The ids are ints, so an id that is never set reads as 0, not null.
	 */
	private int cmCityId;
	private int cmCityId1;
	private int cmCityId2;
	private String address; // 省市区
	private String details; // 详细地址
	private String postcode; // 邮编
	/**
	 * An int, so an address whose flag is never set reads as 0 and is not the default.
	 */
	private int isDefault;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public int getCmCityId() {
		return cmCityId;
	}

	public int getCmCityId1() {
		return cmCityId1;
	}

	public int getCmCityId2() {
		return cmCityId2;
	}

	public String getAddress() {
		return address;
	}

	public String getDetails() {
		return details;
	}

	public String getPostcode() {
		return postcode;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setCmCityId(int cmCityId) {
		this.cmCityId = cmCityId;
	}

	public void setCmCityId1(int cmCityId1) {
		this.cmCityId1 = cmCityId1;
	}

	public void setCmCityId2(int cmCityId2) {
		this.cmCityId2 = cmCityId2;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		// The text covers only id, name, address, details and isDefault, and leaves out the phone
		// number, postcode and the three ids.
		return "UsAddress [id=" + id + ", name=" + name + ", address=" + address + ", details=" + details + ", isDefault=" + isDefault + "]";
	}
}
