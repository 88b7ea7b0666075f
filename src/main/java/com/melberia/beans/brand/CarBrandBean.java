/*
 * Holds one brand record as plain string properties, with a getter and setter for each and no
 * validation, so any field stays null until its setter is called. It is Serializable with a fixed
 * serialVersionUID, and toString lists every field for debugging.
 */
package com.melberia.beans.brand;

import java.io.Serializable;

public class CarBrandBean implements Serializable {
	/**
	 * Fixed at 1L so that compatible field changes can still read streams written earlier;
	 * changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The accessors getParend_id and setParend_id keep this exact spelling, so renaming the field
	 * alone leaves the property name seen through the accessors unchanged.
	 */
	private String parend_id;
	private String name;
	private String spell;
	private String index_spell;
	private String image_url;
	private String key;
	public String getId() {
		return id;
	}
	public String getImage_url() {
		return image_url;
	}
	public String getIndex_spell() {
		return index_spell;
	}
	public String getKey() {
		return key;
	}
	public String getName() {
		return name;
	}
	public String getParend_id() {
		return parend_id;
	}
	public String getSpell() {
		return spell;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public void setIndex_spell(String index_spell) {
		this.index_spell = index_spell;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParend_id(String parend_id) {
		this.parend_id = parend_id;
	}
	public void setSpell(String spell) {
		this.spell = spell;
	}
	@Override
	public String toString() {
		return "CarBrandBean [id=" + id + ", parend_id=" + parend_id
				+ ", name=" + name + ", spell=" + spell + ", index_spell="
				+ index_spell + ", image_url=" + image_url + ", key=" + key
				+ "]";
	}
}
