package com.melberia.beans;

/**
 * 车源城市
 * key tells letter header rows from city rows in the letter list.
 */
public class CarCityModel {
	private String id;
	private String name;
	private String key;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
