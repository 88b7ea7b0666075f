/*
 * A named series with an id and its CarBrandBean entries, serializable. The brand picker shows it
 * as a header, which is itself tappable when list is null or empty.
 */
package com.melberia.beans.brand;

import java.io.Serializable;
import java.util.List;

/**
 * 二级车型: 一个车系和它下面的车型
 */
public class SecondCarBrandBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private List<CarBrandBean> list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CarBrandBean> getList() {
		return list;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setList(List<CarBrandBean> list) {
		this.list = list;
	}
}
