/*
 * Bundles the two lists the filter page needs, so one reply fills both. Either list stays null
 * until its setter is called, and the setter keeps the list passed in rather than a copy.
 */
package com.dorrodor.beans.common;

import java.util.List;

/**
 * 分类筛选页的数据: 分类和商圈
 */
public class BusinessData {
	private List<CmCategory> cmCategoryList;
	private List<BusinessArea> businessAreaList;

	public List<CmCategory> getCmCategoryList() {
		return cmCategoryList;
	}

	public List<BusinessArea> getBusinessAreaList() {
		return businessAreaList;
	}

	public void setCmCategoryList(List<CmCategory> cmCategoryList) {
		this.cmCategoryList = cmCategoryList;
	}

	public void setBusinessAreaList(List<BusinessArea> businessAreaList) {
		this.businessAreaList = businessAreaList;
	}
}
