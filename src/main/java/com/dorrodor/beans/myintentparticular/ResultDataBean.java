/*
 * Wraps one UsOrderBean between ResultBean and the order, adding no logic beyond get, set and
 * toString.
 */
package com.dorrodor.beans.myintentparticular;

public class ResultDataBean {

	UsOrderBean usOrder;

	public UsOrderBean getUsOrder() {
		return usOrder;
	}

	public void setUsOrder(UsOrderBean usOrder) {
		this.usOrder = usOrder;
	}

	@Override
	public String toString() {
		return "ResultDataBean [usOrder=" + usOrder + "]";
	}

}
