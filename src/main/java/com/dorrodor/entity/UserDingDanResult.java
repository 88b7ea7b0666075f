/*
 * Pairs one UserDingDan, exposed as userOrder, with a list of ListUserOrderExs. The getter hands
 * back the stored list itself, so changes made through it show up in this object.
 */
package com.dorrodor.entity;

import java.util.List;

public class UserDingDanResult {
	private UserDingDan userOrder;
	private List<ListUserOrderExs> listUserOrderExs;

	public List<ListUserOrderExs> getListUserOrderExs() {
		return listUserOrderExs;
	}

	public UserDingDan getUserOrder() {
		return userOrder;
	}

	public void setListUserOrderExs(List<ListUserOrderExs> listUserOrderExs) {
		this.listUserOrderExs = listUserOrderExs;
	}

	public void setUserOrder(UserDingDan userOrder) {
		this.userOrder = userOrder;
	}

	@Override
	public String toString() {
		return "UserDingDanResult [userOrder=" + userOrder
				+ ", listUserOrderExs=" + listUserOrderExs + "]";
	}
}
