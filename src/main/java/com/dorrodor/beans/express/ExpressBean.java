/*
 * Holds one tracking reply: a message, a state code kept as text, and the track points in data.
 * The data list stays null until it is set.
 */
package com.dorrodor.beans.express;

import java.util.List;

/**
 * 物流查询结果
 * state "3" means signed for.
 */
public class ExpressBean {
	private String message;
	private String state;
	private List<ExpressItem> data;

	public String getMessage() {
		return message;
	}

	public String getState() {
		return state;
	}

	public List<ExpressItem> getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setData(List<ExpressItem> data) {
		this.data = data;
	}
}
