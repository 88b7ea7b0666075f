/*
 * Groups three objects, a GoodsListData, a GoodTry and a UserTrial, behind getters and setters
 * with no logic; each stays null until its setter is called.
 */
package com.dorrodor.entity;

public class TrialReportResult {
	private GoodsListData goods;
	private GoodTry goodsTry;
	private UserTrial goodsTryReport;
	public GoodsListData getGoods() {
		return goods;
	}
	public GoodTry getGoodsTry() {
		return goodsTry;
	}
	public UserTrial getGoodsTryReport() {
		return goodsTryReport;
	}
	public void setGoods(GoodsListData goods) {
		this.goods = goods;
	}
	public void setGoodsTry(GoodTry goodsTry) {
		this.goodsTry = goodsTry;
	}
	public void setGoodsTryReport(UserTrial goodsTryReport) {
		this.goodsTryReport = goodsTryReport;
	}
	@Override
	public String toString() {
		// toString prints goodsTryReport first, reversing the declaration order of the three
		// fields.
		return "TrialReportResult [goodsTryReport=" + goodsTryReport
				+ ", goodsTry=" + goodsTry + ", goods=" + goods + "]";
	}
}
