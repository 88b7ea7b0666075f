/*
 * Holds one UserTrial record in eleven mutable fields: id, status, tid and uid as ints, and seven
 * strings for addTime, oid, reason and the four single* values. It is the type stored as
 * goodsTryReport in TrialReportResult and as userTry in UserTrialResult.
 */
package com.dorrodor.entity;

public class UserTrial {

	/**
	 * addTime is an unparsed String; ordering trials by it needs parsing first.
	 */
	private String addTime;
	private int id;
	private String oid;
	private String reason;
	private String singleAddress;
	private String singlePerson;
	/**
	 * singlePhone and singleZipCode are Strings, so leading zeros survive as entered.
	 */
	private String singlePhone;
	private String singleZipCode;
	private int status;
	/**
	 * tid is a plain int; the class does not check it against any GoodTry or other record.
	 */
	private int tid;
	private int uid;

	public String getAddTime() {
		return addTime;
	}

	public int getId() {
		return id;
	}

	public String getOid() {
		return oid;
	}

	public String getReason() {
		return reason;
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

	public int getTid() {
		return tid;
	}

	public int getUid() {
		return uid;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// toString prints all eleven fields in declaration order, with null strings shown as
		// "null".
		return "UserTrial [addTime=" + addTime + ", id=" + id + ", oid=" + oid
				+ ", reason=" + reason + ", singleAddress=" + singleAddress
				+ ", singlePerson=" + singlePerson + ", singlePhone="
				+ singlePhone + ", singleZipCode=" + singleZipCode
				+ ", status=" + status + ", tid=" + tid + ", uid=" + uid + "]";
	}
}
