/*
 * Holds one coupon record as nine mutable fields, seven ints and two time values, startTime and
 * expiresTime, kept as strings, each with a getter and setter and no checks.
 */
package com.dorrodor.entity;

public class UserCoupon {
	@Override
	public String toString() {
		// toString prints every field in alphabetical order, unlike the declaration order below.
		return "UserCoupon [bid=" + bid + ", conditionCost=" + conditionCost
				+ ", count=" + count + ", expiresTime=" + expiresTime + ", id="
				+ id + ", money=" + money + ", startTime=" + startTime
				+ ", status=" + status + ", uid=" + uid + "]";
	}

	private int bid;
	/**
	 * conditionCost and money are separate ints; this class never compares them or checks their
	 * sign.
	 */
	private int conditionCost;
	private int count;
	/**
	 * expiresTime and startTime are raw Strings, so ordering them against each other or the
	 * current time needs parsing first; no format is enforced here.
	 */
	private String expiresTime;
	private int id;
	private int money;
	private String startTime;
	private int status;
	private int uid;

	public int getBid() {
		return bid;
	}

	public int getConditionCost() {
		return conditionCost;
	}

	public int getCount() {
		return count;
	}

	public String getExpiresTime() {
		return expiresTime;
	}

	public int getId() {
		return id;
	}

	public int getMoney() {
		return money;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public int getUid() {
		return uid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public void setConditionCost(int conditionCost) {
		this.conditionCost = conditionCost;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
