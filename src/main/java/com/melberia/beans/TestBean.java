/*
 * A group name and its child strings for a two-level list; a null childNames is shown as no
 * children.
 */
package com.melberia.beans;

import java.util.List;

/**
 * 一组: 名称和其下的各项
 */
public class TestBean {
	private String name;
	private List<String> childNames;

	public String getName() {
		return name;
	}

	public List<String> getChildNames() {
		return childNames;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChildNames(List<String> childNames) {
		this.childNames = childNames;
	}
}
