/*
 * Holds one UserDingDan record in thirteen mutable fields, five ints and eight strings, each with
 * a getter and setter and no checks, so unset strings read as null and unset ints as 0.
 * UserDingDanResult pairs one of these with a list of ListUserOrderExs.
 */
package com.dorrodor.entity;

public class UserDingDan {

	@Override
	public String toString() {
		// toString prints all thirteen fields in alphabetical order, the same order as the
		// declarations below.
		return "UserDingDan [count=" + count + ", expressName=" + expressName
				+ ", expressNumber=" + expressNumber + ", id=" + id + ", oid="
				+ oid + ", price=" + price + ", singleAddress=" + singleAddress
				+ ", singlePerson=" + singlePerson + ", singlePhone="
				+ singlePhone + ", singleZipCode=" + singleZipCode
				+ ", status=" + status + ", time=" + time + ", uid=" + uid
				+ "]";
	}

	private int count;
	private String expressName;
	private String expressNumber;
	private int id;
	/**
	 * oid is a String while id and uid are ints, so comparing two oid values needs equals rather
	 * than ==.
	 */
	private String oid;
	/**
	 * price is an int and cannot hold a fraction; a value like 12.5 would have to be scaled or
	 * rounded before setPrice, and negatives are accepted as given.
	 */
	private int price;
	private String singleAddress;
	private String singlePerson;
	private String singlePhone;
	/**
	 * singleZipCode and singlePhone are Strings, so a value such as "01234" keeps its leading
	 * zero, which an int field would drop.
	 */
	private String singleZipCode;
	private int status;
	/**
	 * time is stored as an unparsed String; any ordering or formatting must parse it first.
	 */
	private String time;
	private int uid;

	public int getCount() {
		return count;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public int getId() {
		return id;
	}

	public String getOid() {
		return oid;
	}

	public int getPrice() {
		return price;
	}

	public String getSingleAddress() {
		return singleAddress;
	}

	public String getSinglePerson() {
		return singlePerson;
	}

	public String getSinglePhone() {
		return singlePhone;
	}

	public String getSingleZipCode() {
		return singleZipCode;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public int getUid() {
		return uid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setSingleAddress(String singleAddress) {
		this.singleAddress = singleAddress;
	}

	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
	}

	public void setSinglePhone(String singlePhone) {
		this.singlePhone = singlePhone;
	}

	public void setSingleZipCode(String singleZipCode) {
		this.singleZipCode = singleZipCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
