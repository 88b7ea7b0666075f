/*
 * Holds one auction order for a used car: the bidding user, the car id, the price, the number of
 * bids, two status values and the time it was added. It also holds the full car in innerUsCar.
 * Every value is a String with a plain getter and setter, so nothing is parsed or checked here.
 */
package com.melberia.beans;

/**
 * 二手车的拍卖订单
 *
 */
public class UsAuction {

	private String id;
	private String usUserId;
	private String usCarId;
	private String auctionPrice;
	private String auctionTimes; // 出价次数
	private String status;
	private String addTime;
	private String zbbStatus;

	/**
	 * The whole car object, kept beside usCarId; setting one does not update the other, so whoever
	 * fills the bean keeps them matching.
	 */
	private UsCar innerUsCar;

	public String getAddTime() {
		return addTime;
	}

	public String getAuctionPrice() {
		return auctionPrice;
	}

	public String getAuctionTimes() {
		return auctionTimes;
	}

	public String getId() {
		return id;
	}

	public UsCar getInnerUsCar() {
		return innerUsCar;
	}

	public String getStatus() {
		return status;
	}

	public String getUsCarId() {
		return usCarId;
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

	public void setAuctionPrice(String auctionPrice) {
		this.auctionPrice = auctionPrice;
	}

	public void setAuctionTimes(String auctionTimes) {
		this.auctionTimes = auctionTimes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerUsCar(UsCar innerUsCar) {
		this.innerUsCar = innerUsCar;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsCarId(String usCarId) {
		this.usCarId = usCarId;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as "null" and nests innerUsCar through its own
		// toString.
		return "UsAuction [id=" + id + ", usUserId=" + usUserId + ", usCarId="
				+ usCarId + ", auctionPrice=" + auctionPrice + ", auctionTimes="
				+ auctionTimes + ", status=" + status + ", addTime=" + addTime
				+ ", zbbStatus=" + zbbStatus +  ", innerUsCar="
				+ innerUsCar + "]";
	}

}
