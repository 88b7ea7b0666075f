/*
 * Carries a list of orders, separate integer counts for several order categories, and a list of
 * refund reasons in one object. Each field is set on its own through its setter, and nothing here
 * ties the counts to the list's contents.
 */
package com.dorrodor.beans.order;

import java.util.List;

/**
 * 多对象传递订单分类数量以及订单列表
 */
public class UserIndentBean {
	/**
	 * The setter stores the caller's list reference as passed, so later changes to that list show
	 * through this getter.
	 */
	private List<UsOrder> listUsOrders;
	/**
	 * These counts default to 0 until set, and a caller must fill them to match the orders.
	 */
	private int unPayCount;
	private int unSendCount;
	private int unReceivingCount;
	private int unCommentCount;
	private int refundCount;
	private List<OrderRefundReason> orderRefundReasonList;

	public List<UsOrder> getListUsOrders() {
		return listUsOrders;
	}

	public List<OrderRefundReason> getOrderRefundReasonList() {
		return orderRefundReasonList;
	}

	public int getRefundCount() {
		return refundCount;
	}

	public int getUnCommentCount() {
		return unCommentCount;
	}

	public int getUnPayCount() {
		return unPayCount;
	}

	public int getUnReceivingCount() {
		return unReceivingCount;
	}

	public int getUnSendCount() {
		return unSendCount;
	}

	public void setListUsOrders(List<UsOrder> listUsOrders) {
		this.listUsOrders = listUsOrders;
	}

	public void setOrderRefundReasonList(List<OrderRefundReason> orderRefundReasonList) {
		this.orderRefundReasonList = orderRefundReasonList;
	}

	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}

	public void setUnCommentCount(int unCommentCount) {
		this.unCommentCount = unCommentCount;
	}

	public void setUnPayCount(int unPayCount) {
		this.unPayCount = unPayCount;
	}

	public void setUnReceivingCount(int unReceivingCount) {
		this.unReceivingCount = unReceivingCount;
	}

	public void setUnSendCount(int unSendCount) {
		this.unSendCount = unSendCount;
	}

	@Override
	public String toString() {
		// Concatenating the lists calls each element's toString, so every order prints all its
		// fields, and a null list prints as "null".
		return "UserIndentBean [listUsOrders=" + listUsOrders + ", unPayCount=" + unPayCount + ", unSendCount="
				+ unSendCount + ", unReceivingCount=" + unReceivingCount + ", unCommentCount=" + unCommentCount
				+ ", refundCount=" + refundCount + ", orderRefundReasonList=" + orderRefundReasonList + "]";
	}

}
