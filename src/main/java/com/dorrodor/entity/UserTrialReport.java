/*
 * Holds one report record in eight mutable fields: addTime, details and special as strings, and
 * gid, id, rate, tid and uid as ints, each with a getter and setter and no checks.
 */
package com.dorrodor.entity;

public class UserTrialReport {

	/**
	 * addTime is an unparsed String; nothing here checks its format.
	 */
	private String addTime;
	private String details;
	private int gid;
	private int id;
	/**
	 * rate is a plain int and setRate takes any value, negatives included; no scale is enforced
	 * here.
	 */
	private int rate;
	private String special;
	private int tid;
	private int uid;

	public String getAddTime() {
		return addTime;
	}

	public String getDetails() {
		return details;
	}

	public int getGid() {
		return gid;
	}

	public int getId() {
		return id;
	}

	public int getRate() {
		return rate;
	}

	public String getSpecial() {
		return special;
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

	public void setDetails(String details) {
		this.details = details;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// toString prints all eight fields in declaration order.
		return "UserTrialReport [addTime=" + addTime + ", details=" + details
				+ ", gid=" + gid + ", id=" + id + ", rate=" + rate
				+ ", special=" + special + ", tid=" + tid + ", uid=" + uid + "]";
	}

}
