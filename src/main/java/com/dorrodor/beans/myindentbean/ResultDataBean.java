/*
 * Holds the list of ListUsOrders, the middle layer between ResultBean and each order, with direct
 * get and set access.
 */
package com.dorrodor.beans.myindentbean;

import java.io.Serializable;
import java.util.List;

public class ResultDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field shares its name with the ListUsOrders type and has package access, so code in this
	 * package can read or replace it without going through the setter.
	 */
	List<ListUsOrders> ListUsOrders;

	public List<ListUsOrders> getListUsOrders() {
		return ListUsOrders;
	}

	/**
	 * The lower-case parameter is stored in the upper-case field, so the caller's list is kept by
	 * reference.
	 */
	public void setListUsOrders(List<ListUsOrders> listUsOrders) {
		ListUsOrders = listUsOrders;
	}

	@Override
	public String toString() {
		return "ResultDataBean [ListUsOrders=" + ListUsOrders + "]";
	}

}
