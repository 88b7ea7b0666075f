/*
 * One tracking step: its text and its time, both kept as text exactly as received, with no
 * parsing.
 */
package com.dorrodor.beans.express;

/**
 * 物流轨迹的一条
 */
public class ExpressItem {
	private String context; // 内容
	private String time; // 时间

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
