package com.dorrodor.beans;

/**
 * 省/市/区地址数据库中的一行
 * pcode holds the row's own id, which child rows name as their parent_id.
 */
public class AddressItem {
	private String name; // 名称
	private String code; // 编码
	private String pcode;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getPcode() {
		return pcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
