/*
 * Groups a UserTrial, a GoodTry and a GoodsListData with getters and setters and no logic. It
 * holds the same types as TrialReportResult but names the UserTrial field userTry rather than
 * goodsTryReport, so the two classes are not interchangeable by accessor name.
 */
package com.dorrodor.entity;

/**
 * 参加试用信息
 * 
 * @param userTry
 *            参加试用的相关信息
 * @param goodsTry
 *            试用的详细信息
 * @param goods
 *            试用商品的信息
 * 
 */
public class UserTrialResult {

	@Override
	public String toString() {
		return "UserTrialResult [userTry=" + userTry + ", goodsTry=" + goodsTry
				+ ", goods=" + goods + "]";
	}

	/**
	 * Each field stays null until its setter is called.
	 */
	private UserTrial userTry;
	private GoodTry goodsTry;
	private GoodsListData goods;

	public GoodsListData getGoods() {
		return goods;
	}

	public GoodTry getGoodsTry() {
		return goodsTry;
	}

	public UserTrial getUserTry() {
		return userTry;
	}

	public void setGoods(GoodsListData goods) {
		this.goods = goods;
	}

	public void setGoodsTry(GoodTry goodsTry) {
		this.goodsTry = goodsTry;
	}

	public void setUserTry(UserTrial userTry) {
		this.userTry = userTry;
	}
}
